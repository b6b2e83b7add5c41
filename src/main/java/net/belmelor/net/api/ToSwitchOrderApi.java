/*
 * Asks for an order to be switched. The Request wraps one ship id, which can be changed later
 * through setShipId, and the Response carries a single data string.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class ToSwitchOrderApi {

    public static class Response extends BaseResponse{
       /**
        * data is kept as a raw string, and any structure inside it is left for the caller to read.
        */
       @SerializedName("data")
        public String data;
    }

    public static class Request implements IRequestApi {
        @SerializedName("ship_id")
        private int ship_id;

        public Request(int ship_id){

            this.ship_id=ship_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/toSwitchOrder";
        }

        public int getShipId() {
            return ship_id;
        }

        public void setShipId(int shipId) {
            this.ship_id = shipId;
        }
    }
}
