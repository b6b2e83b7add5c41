/*
 * Confirms an order switch for one ship id. The Request holds only that id, fixed at construction.
 * The Response reads back the switch record: ids, type, period, extra price, both courier ids and
 * the accept time.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class SwitchOrderConfirmApi {

    public static class Response extends BaseResponse{
        /**
         * ship_id is read here as a long, wider than the int that the Request classes carry.
         */
        @SerializedName("ship_id")
        public long ship_id;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("switch_type")
        public int switch_type;
        @SerializedName("order_period")
        public int order_period;
        @SerializedName("extra_price")
        public int extra_price;
        @SerializedName("from_courier_id")
        public int from_courier_id;
        @SerializedName("to_courier_id")
        public int to_courier_id;
        @SerializedName("accept_time")
        public String accept_time;
    }

    public static class Request implements IRequestApi {
        @SerializedName("ship_id")
        private int ship_id;

        /**
         * No setter exists, so the ship id cannot change once the Request is built.
         */
        public Request(int ship_id){
            this.ship_id = ship_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/orderSwitch/switchOrderConfirm";
        }
    }

}
