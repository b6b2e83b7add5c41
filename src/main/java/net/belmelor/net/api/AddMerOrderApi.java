/*
 * Creates a merchant order. Request is a flat set of public fields covering order details,
 * receiver, courier, payment and supplier data, and the caller fills them directly before sending
 * to the fixed path from getApi. Response adds the new order_id and ship_id to the inherited kind
 * and status, and toString prints all four.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class AddMerOrderApi {
    public static class Request implements IRequestApi {
        @SerializedName("user_id")
        public int user_id;
        @SerializedName("order_info")
        public String order_info;
        @SerializedName("order_expense")
        public float order_expense;
        @SerializedName("expected_time")
        public String expected_time;
        @SerializedName("ship_distance")
        public float ship_distance;

        @SerializedName("receiver_phone")
        public String receiver_phone;
        @SerializedName("receiver_address")
        public String receiver_address;
        @SerializedName("receiver_lng")
        public float receiver_lng;
        @SerializedName("receiver_lat")
        public float receiver_lat;
        @SerializedName("receiver_area")
        public String receiver_area;
        /**
         * Defaults to "android" and changes only if a caller overwrites the public field.
         */
        @SerializedName("order_source")
        public String order_source = "android";
        @SerializedName("courier_id")
        public int courier_id;
        @SerializedName("courier_name")
        public String courier_name;
        /**
         * Courier and supplier coordinates are boxed Double, while receiver coordinates are
         * primitive float. An unset Double stays null, which Gson's default settings leave out of
         * the JSON, but an unset float is written as 0.0.
         */
        @SerializedName("courier_lng")
        public Double courier_lng;
        @SerializedName("courier_lat")
        public Double courier_lat;

        @SerializedName("is_sure")
        public int is_sure;
        @SerializedName("type")
        public int type;
        @SerializedName("pay_channel")
        public String pay_channel;

        @SerializedName("supplier_city")
        public String supplier_city;
        @SerializedName("supplier_district")
        public String supplier_district;

        @SerializedName("supplier_address")
        public String supplier_address;
        @SerializedName("supplier_lat")
        public Double supplier_lat;
        @SerializedName("supplier_lng")
        public Double supplier_lng;
        @SerializedName("supplier_phone")
        public String supplier_phone;
        @SerializedName("supplier_area")
        public String supplier_area;
        @SerializedName("order_pics")
        public String order_pics;
        @SerializedName("supplier_pay_res")
        public int supplier_pay_res;
        @SerializedName("supplier_pay_type")
        public int supplier_pay_type;
        @SerializedName("waimai_pid")
        public String waimai_pid;
        @SerializedName("waimai_id")
        public String waimai_id;
        @SerializedName("group_id")
        public int group_id;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/courier/addMerOrder";
        }
    }

    public static class Response extends BaseResponse {

        /**
         * The fields are public and also have getters and setters, so either route reads and
         * writes the same value.
         */
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("ship_id")
        public int ship_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getShip_id() {
            return ship_id;
        }

        public void setShip_id(int ship_id) {
            this.ship_id = ship_id;
        }

        /**
         * Produces one line such as {kind='k', status='s', ship_id=7, order_id='A1'}. Kind and
         * status come from the inherited getters, and a missing order_id prints as 'null' inside
         * the quotes.
         */
        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "kind='" + getKind() + '\'' +
                    ", status='" + getStatus() + '\'' +
                    ", ship_id=" + ship_id +
                    ", order_id='" + order_id + '\'' +
                    '}';
        }
    }
}
