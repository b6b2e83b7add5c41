/*
 * Sends coordinates, ship_id and flag to the finishFetch endpoint. Request's public fields start
 * at zero and are set by the caller, and Response reads the reply directly rather than through
 * BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class ReportCome2DoorApi {
    public static class Response implements Serializable {
        /**
         * The short keys a and r fill arrived and reason.
         */
        @SerializedName("a")
        public int arrived;
        @SerializedName("is_track")
        public int is_track;
        @SerializedName("r")
        public String reason;
        @SerializedName("entity_name")
        public String entity_name;
        @SerializedName("service_id")
        public int service_id;
    }

    public static class Request implements IRequestApi{
        public double c_lat;
        public double c_lng;
        public int ship_id;
        public int flag;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/order/finishFetch";
        }
    }
}
