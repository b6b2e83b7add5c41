/*
 * Request sends a user id to a fixed message path. Response adds to BaseResponse a single string
 * read from the JSON key msssage, kept with that spelling.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class MessageApi {
    public static class Response extends BaseResponse {

        @SerializedName("msssage")
        private String msssage;

        public String getMsssage() {
            return msssage;
        }
    }

    public static class Request implements IRequestApi {
        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/courier/message";
        }

        /**
         * Only setUser_id writes this field; if it is never called, the request carries 0.
         */
        private int user_id;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
