/*
 * Requests the courier's order list for a position. The DataBean splits the list into orders to
 * fetch and orders to deliver. The Request's setters return the Request itself, so uid and both
 * coordinates can be set in one chained expression.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.belmelor.net.api.bean.Order;

import com.hjq.http.config.IRequestApi;

public class UnFinishOrderApi {
    public static class Response  {
        @SerializedName("status")
        private String status;
        @SerializedName("kind")
        private String kind;
        @SerializedName("data")
        private DataBean data;

        public String getStatus() {
            return status;
        }

        public String getKind() {
            return kind;
        }

        public DataBean getData() {
            return data;
        }

    }
    public static class DataBean {
        /**
         * Both lists stay null when their key is absent, rather than becoming empty.
         */
        @SerializedName("fetch")
        private ArrayList<Order> fetch;
        @SerializedName("delivery")
        private ArrayList<Order> delivery;

        public ArrayList<Order> getFetch() {
            return fetch;
        }

        public ArrayList<Order> getDelivery() {
            return delivery;
        }

    }

    public static class Request implements IRequestApi {

        private int uid;
        /**
         * The coordinates are floats with about seven significant digits, so a longitude near 116
         * keeps only four or five decimal places.
         */
        private float clng;
        private float clat;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/order/getCourierOrderListX";
        }

        public Request setUid(int uid) {
            this.uid = uid;
            return this;
        }

        public Request setClng(float clng) {
            this.clng = clng;
            return this;
        }
        public Request setClat(float clat) {
            this.clat = clat;
            return this;
        }

    }
}
