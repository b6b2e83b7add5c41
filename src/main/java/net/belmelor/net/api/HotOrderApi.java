/*
 * Describes the call for the order hot diagram. Request carries a user id, set through its only
 * setter, and names the endpoint path. Response adds one text field to BaseResponse, read under
 * the JSON key msssage, which must match the server's key exactly.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

public class HotOrderApi {
    public static class Request implements IRequestApi {

        private int user_id;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/order/order_hot_diagram";
        }
    }

    public static class Response extends BaseResponse {
        @SerializedName("msssage") private String msssage;

        public String getMsssage() {
            return msssage;
        }
    }
}
