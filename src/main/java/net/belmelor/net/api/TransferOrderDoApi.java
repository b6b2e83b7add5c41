/*
 * Applies to switch an order, optionally offering an extra price. The Response echoes the switch
 * record: type, status, price, order and ship ids, and creation time.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class TransferOrderDoApi {

    public static class Response extends BaseResponse{
        @SerializedName("switch_type")
        public int switch_type;
        @SerializedName("switch_status")
        public int switch_status;
        @SerializedName("extra_price")
        public int extra_price;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("ship_id")
        public int ship_id;
        @SerializedName("create_time")
        public String create_time;

    }

    public static class Request implements IRequestApi {
        @SerializedName("ship_id")
        private int ship_id;
        @SerializedName("extra_price")
        private int extra_price;

        /**
         * The one-argument constructor sets extra_price to 0 explicitly, so Request(5) and
         * Request(5, 0) build the same request.
         */
        public Request(int ship_id){
            this.ship_id=ship_id;
            this.extra_price=0;
        }

        /**
         * extra_price is stored exactly as given; no range check is made, so a negative value is
         * sent unchanged.
         */
        public Request(int ship_id,int extra_price){
           this.ship_id=ship_id;
           this.extra_price=extra_price;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/orderSwitch/switchOrderApply";
        }
    }

}
