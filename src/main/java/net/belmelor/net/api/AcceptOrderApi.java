/*
 * Accepts an order: Request collects the user, ship and order ids and the courier's coordinates
 * through chained setters, and getApi returns a fixed path. Response carries the kind, count and
 * status read back from the reply.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class AcceptOrderApi {
    public static class Request implements IRequestApi {
        private int user_id;
        private int ship_id;
        private String order_id;
        /**
         * Coordinates are float, so near a longitude of 116 the smallest step is about 0.0000076
         * degrees, and values are rounded to that grid.
         */
        private float courier_lng;
        private float courier_lat;

        /**
         * Each setter returns this so calls chain, e.g. new Request().setUser_id(1).setShip_id(2).
         */
        public Request setUser_id(int user_id) {
            this.user_id = user_id;
            return this;
        }

        public Request setShip_id(int ship_id) {
            this.ship_id = ship_id;
            return this;
        }

        public Request setOrder_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Request setCourier_lng(float courier_lng) {
            this.courier_lng = courier_lng;
            return this;
        }

        public Request setCourier_lat(float courier_lat) {
            this.courier_lat = courier_lat;
            return this;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/acceptOrder";
        }
    }

    /**
     * Does not extend BaseResponse; it declares its own kind and status keys next to count.
     */
    public static class Response implements Serializable {
        @SerializedName("kind")
        private String kind;
        @SerializedName("count")
        private int count;
        @SerializedName("status")
        private String status;

        public int getCount() {
            return count;
        }

        public String getKind() {
            return kind;
        }

        public String getStatus() {
            return status;
        }
    }
}
