/*
 * Starts a work certification: Request carries a user_id and an out_register_no, set either
 * through the two-argument constructor or the chained setters. Response returns a message and a
 * user_id beside the inherited fields. Both ids are strings here, while BuildCertifyUrlApi.Request
 * sends user_id as an int.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class AlipayStartWorkApi {
    public static class Request implements IRequestApi {
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("out_register_no")
        private String out_register_no;

        /**
         * Leaves both fields null until the setters run.
         */
        public Request() {
        }

        public Request(String user_id, String out_register_no) {
            this.user_id = user_id;
            this.out_register_no = out_register_no;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_2/courier/certify/start_work";
        }

        public String getOut_register_no() {
            return out_register_no;
        }

        /**
         * Returns this so setters can chain after the no-argument constructor.
         */
        public Request setOut_register_no(String out_register_no) {
            this.out_register_no = out_register_no;
            return this;
        }

        public String getUser_id() {
            return user_id;
        }

        public Request setUser_id(String user_id) {
            this.user_id = user_id;
            return this;
        }
    }


    public static class Response extends BaseResponse implements Serializable {
        /**
         * Gson can fill the private fields after this no-argument constructor runs, because they
         * carry SerializedName keys.
         */
        public Response() {

        }
        @SerializedName("message")
        private String message;
        @SerializedName("user_id")
        private String user_id;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

}
