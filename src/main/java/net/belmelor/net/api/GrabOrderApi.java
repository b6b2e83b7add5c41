/*
 * Describes the call by which a courier grabs an order. Request holds the order id, user id and
 * ship id with the courier's float coordinates, and names the endpoint. Response reads kind,
 * status and count from the reply. Request has no constructor, so callers assign its public fields
 * directly.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GrabOrderApi {
    public static class Request implements IRequestApi {
        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/grabOrder";
        }

        public String order_id;
        public int user_id;
        public int ship_id;
        public float courier_lat;
        public float courier_lng;
    }

    public static class Response implements Serializable {

        @SerializedName("kind") public String kind;

        @SerializedName("status") public String status;

        @SerializedName("count") public int count;
    }
}
