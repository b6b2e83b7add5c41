/*
 * Fetches a lite order detail. Request carries one s_code and names the endpoint, and the reply's
 * data object is read into OrderInfo through Response.getData. Nothing here ties the s_code that
 * was sent to the order that comes back.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class OrderLiteApi {
    public static class Response extends BaseResponse {
        @SerializedName("data")
        private OrderInfo data;
        public OrderInfo getData() {
            return data;
        }
    }
    public static class Request implements IRequestApi {
        /**
         * Has no SerializedName, so under Gson its Java name s_code is also its JSON key.
         */
        String s_code;

        public Request(String s_code) {
            this.s_code = s_code;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/orderDetailLite";
        }
    }
    public static class OrderInfo {
        @SerializedName("o_id")
        private int o_id;
        @SerializedName("ti")
        private String ti;
        @SerializedName("type")
        private int type;
        /**
         * The JSON key c_id fills courier_id, so the accessors follow the field name while the
         * wire keeps the short key.
         */
        @SerializedName("c_id")
        private int courier_id;
        @SerializedName("info")
        private String info;

        public int getCourier_id() {
            return courier_id;
        }

        public void setCourier_id(int courier_id) {
            this.courier_id = courier_id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getO_id() {
            return o_id;
        }

        public void setO_id(int o_id) {
            this.o_id = o_id;
        }

        public String getTi() {
            return ti;
        }

        public void setTi(String ti) {
            this.ti = ti;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
