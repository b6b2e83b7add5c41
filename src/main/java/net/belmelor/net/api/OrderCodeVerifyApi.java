/*
 * Describes the submit-order-code call. Request's public fields carry the order and shipment ids,
 * a code, a finish picture, a flag and the courier's coordinates, and getApi returns a fixed path.
 * Response's data key maps to DataEntity.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class OrderCodeVerifyApi {


    public static class Request implements IRequestApi {
        public String order_id;
        public int ship_id;
        public String finish_pic;
        public String code;
        public int flag;
        /**
         * Coordinates are float, so they keep only about seven significant digits.
         */
        public float courier_lat;
        public float courier_lng;


        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/submitOrderCode";
        }
    }

    public static class Response {
        @SerializedName("data")
        private DataEntity data;
    }


    public static class DataEntity {

        @SerializedName("count")
        private int count;
        @SerializedName("ship_distance")
        private float ship_distance;
        @SerializedName("is_track")
        private int is_track;
        @SerializedName("kind")
        private String kind;
        @SerializedName("status")
        private String status;
    }
}
