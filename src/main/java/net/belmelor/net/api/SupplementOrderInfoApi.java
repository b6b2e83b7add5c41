/*
 * Holds the data for the supplement-order-info call. The Request is mutable, and its ship id,
 * type, receiver address, coordinates and mobile are filled through setters. The Response is an
 * empty subclass of BaseResponse. Because getApi always returns the same path, a single Request
 * class serves every call of this kind, and only the field values differ.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class SupplementOrderInfoApi {
    public static class Response extends BaseResponse{
    }

    public static class Request implements IRequestApi {
        /**
         * The Integer and Double fields are boxed, so a field whose setter is never called stays
         * null rather than zero. uid is a primitive int, so it reads 0 instead.
         */
        @SerializedName("idShip")
        private Integer idShip;
        @SerializedName("type")
        private Integer type;
        @SerializedName("recAdd")
        private String recAdd;
        @SerializedName("recLat")
        private Double recLat;
        @SerializedName("recLng")
        private Double recLng;
        @SerializedName("recMob")
        private String recMob;

        @SerializedName("uid")
        private int uid;



        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/supplementOrderInfo";
        }

        public Integer getIdShip() {
            return idShip;
        }

        public String getRecAdd() {
            return recAdd;
        }

        public Double getRecLat() {
            return recLat;
        }

        public Double getRecLng() {
            return recLng;
        }

        public String getRecMob() {
            return recMob;
        }

        public Integer getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public void setIdShip(Integer idShip) {
            this.idShip = idShip;
        }

        public void setRecAdd(String recAdd) {
            this.recAdd = recAdd;
        }

        /**
         * recLat and recLng are set separately, and nothing here checks that both are present or
         * that they fall in any coordinate range.
         */
        public void setRecLat(Double recLat) {
            this.recLat = recLat;
        }

        public void setRecLng(Double recLng) {
            this.recLng = recLng;
        }

        public void setRecMob(String recMob) {
            this.recMob = recMob;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
