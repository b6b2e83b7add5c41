/*
 * Describes the order-switch call and its reply. A Request is built with a type and a ship id, and
 * the remaining fields are then filled through setters. getApi picks one of two paths from the
 * type. The reply extends BaseResponse with a GrabTransferData holding a ship id, an order id and
 * a type.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

public class GrabTransferOrderApi {
    public static class Request implements IRequestApi {

        @SerializedName("mobile")
        private String mobile;
        @SerializedName("userid")
        private int userid;
        @SerializedName("set_id")
        private int set_id;
        @SerializedName("ship_id")
        private int ship_id;
        /**
         * Has no SerializedName and chooses the endpoint in getApi.
         */
        private int type;
        /**
         * c_lat and c_lng are floats, which keep about seven significant digits, so a coordinate
         * like 31.2304416 is stored near 31.230442.
         */
        @SerializedName("c_lat")
        private float c_lat;
        @SerializedName("c_lng")
        private float c_lng;

        /**
         * Sets only type and ship_id. mobile, userid, set_id and the coordinates stay null or 0
         * until their setters are called.
         */
        public Request(int type, int ship_id) {
            this.type = type;
            this.ship_id = ship_id;
        }


        @NonNull
        @Override
        public String getApi() {
            // type 0 picks switchOrder, and any other value, for example 1 or -1, picks
            // switchMOrder. The empty starting string is always overwritten.
            String apiUrl = "";
            if (type == 0) {
                apiUrl = "/flow/v1_0/order/switchOrder";
            } else {
                apiUrl = "/flow/v1_0/order/switchMOrder";
            }
            return apiUrl;
        }


        public float getC_lat() {
            return c_lat;
        }

        public float getC_lng() {
            return c_lng;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSet_id() {
            return set_id;
        }

        public int getShip_id() {
            return ship_id;
        }

        public int getType() {
            return type;
        }

        public int getUserid() {
            return userid;
        }

        public void setC_lat(float c_lat) {
            this.c_lat = c_lat;
        }

        public void setC_lng(float c_lng) {
            this.c_lng = c_lng;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSet_id(int set_id) {
            this.set_id = set_id;
        }

        public void setShip_id(int ship_id) {
            this.ship_id = ship_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }

    public static class Response extends BaseResponse {

        /**
         * Package-private and read through getData; it is null when the reply has no data key.
         */
        @SerializedName("data") GrabTransferData data;

        public GrabTransferData getData() {
            return data;
        }
    }

    /**
     * The reply's type and ship_id are separate from the request's values and are not checked
     * against them here.
     */
    public static class GrabTransferData {

        @SerializedName("ship_id")
        private int ship_id;
        @SerializedName("order_id")
        private String order_id;
        @SerializedName("type")
        private int type;

        public String getOrder_id() {
            return order_id;
        }

        public int getShip_id() {
            return ship_id;
        }

        public int getType() {
            return type;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setShip_id(int ship_id) {
            this.ship_id = ship_id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
