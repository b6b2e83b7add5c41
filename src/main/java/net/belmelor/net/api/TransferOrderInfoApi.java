/*
 * Asks whether a ship's order may be switched. The Request holds only the ship id. The Response
 * reports allow_switch together with a reason, a deadline, the total minutes and the remaining
 * times.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class TransferOrderInfoApi {

    public static class Response extends BaseResponse {
        /**
         * allow_switch is an int rather than a boolean, so its meaning rests entirely on the
         * values the server sends.
         */
        @SerializedName("allow_switch")
        public int allow_switch;
        @SerializedName("reason")
        public String reason;
        @SerializedName("deadline")
        public String deadline;
        @SerializedName("total_minutes")
        public int total_minutes;
        @SerializedName("remaining_times")
        public int remaining_times;
    }

    public static class Request implements IRequestApi {
        @SerializedName("ship_id")
        private int ship_id;


        public Request(int ship_id) {
            this.ship_id = ship_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/orderSwitch/switchOrderAllow";
        }
    }

}
