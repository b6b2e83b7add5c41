/*
 * Cancels an order switch for one ship_id. Response wraps a nested Data object holding message,
 * switch_status and ship_id.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class CancelTransferOrderApi {

    public static class Request implements IRequestApi {
        @SerializedName("ship_id")
        private int ship_id;

        public Request(int ship_id) {
            this.ship_id = ship_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/orderSwitch/switchOrderCancel";
        }
    }


    public static class Response extends BaseResponse {
        /**
         * Stays null if the reply has no data key, so check it for null before reading
         * switch_status.
         */
        @SerializedName("data")
        public Data data;
    }

    public static class Data {
        @SerializedName("message")
        public String message;
        @SerializedName("switch_status")
        public int switch_status;
        @SerializedName("ship_id")
        public int ship_id;
    }
}
