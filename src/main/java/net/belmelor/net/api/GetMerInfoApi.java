/*
 * Fetches merchant details for one user within a group. Request is fixed at construction with
 * user_id and group_id. Response adds a list of Merchant records to BaseResponse. Each Merchant
 * holds an id, price, coordinates, text fields and its own list of PayType options, and PayType
 * maps one-letter JSON keys onto readable field names. Getters return stored references, so any
 * list handed out is the live one.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.hjq.http.config.IRequestApi;

public class GetMerInfoApi {
    public static class Request implements IRequestApi {
        @Override
        @NonNull
        public String getApi() {
            return "/flow/v1_0/courier/getMerInfo";
        }

        @SerializedName("user_id")
        private int user_id;
        @SerializedName("group_id")
        private int group_id;

        /**
         * This is the only constructor, so every Request has both ids. The order is user, then
         * group, and swapping them compiles without warning because both are int.
         */
        public Request(int user_id, int group_id) {
            this.user_id = user_id;
            this.group_id = group_id;
        }

    }

    public static class Response extends BaseResponse {


        /**
         * Declared as ArrayList, so Gson builds an ArrayList for it. The field stays null if
         * merchants is absent from the reply.
         */
        @SerializedName("merchants")
        private ArrayList<Merchant> merchants;

        public ArrayList<Merchant> getMerchants() {
            return merchants;
        }

        public void setMerchants(ArrayList<Merchant> merchants) {
            this.merchants = merchants;
        }
    }

    public static class Merchant {

        @SerializedName("s_id")
        private int s_id;
        /**
         * s_price and the coordinates are doubles, left at 0.0 when their key is missing.
         */
        @SerializedName("s_price")
        private double s_price;
        @SerializedName("pay")
        private ArrayList<PayType> pay;
        @SerializedName("s_lat")
        private double s_lat;
        @SerializedName("s_lng")
        private double s_lng;

        /**
         * Text fields start as empty strings. Gson creates Merchant through its no-argument
         * constructor, so these initializers run and a key absent from the JSON leaves "" in
         * place. A key present with JSON null still overwrites it with null.
         */
        @SerializedName("s_name")
        private String s_name = "";
        @SerializedName("s_mobile")
        private String s_mobile = "";
        @SerializedName("s_address")
        private String s_address = "";
        @SerializedName("s_city")
        private String s_city = "";
        @SerializedName("s_district")
        private String s_district = "";
        @SerializedName("s_area")
        private String s_area = "";
        @SerializedName("s_title")
        private String s_title = "";

        /**
         * Returns the stored list, which is null if the pay key was absent, since unlike the text
         * fields it has no initializer.
         */
        public ArrayList<PayType> getPay() {
            return pay;
        }

        public void setPay(ArrayList<PayType> pay) {
            this.pay = pay;
        }

        public String getS_address() {
            return s_address;
        }

        public String getS_area() {
            return s_area;
        }

        public String getS_city() {
            return s_city;
        }

        public String getS_district() {
            return s_district;
        }

        public int getS_id() {
            return s_id;
        }

        public double getS_lat() {
            return s_lat;
        }

        public double getS_lng() {
            return s_lng;
        }

        public String getS_mobile() {
            return s_mobile;
        }

        public String getS_name() {
            return s_name;
        }

        public double getS_price() {
            return s_price;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_address(String s_address) {
            this.s_address = s_address;
        }

        public void setS_area(String s_area) {
            this.s_area = s_area;
        }

        public void setS_city(String s_city) {
            this.s_city = s_city;
        }

        public void setS_district(String s_district) {
            this.s_district = s_district;
        }

        public void setS_lat(double s_lat) {
            this.s_lat = s_lat;
        }

        public void setS_lng(double s_lng) {
            this.s_lng = s_lng;
        }

        public void setS_mobile(String s_mobile) {
            this.s_mobile = s_mobile;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public void setS_price(double s_price) {
            this.s_price = s_price;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }
    }

    /**
     * One payment option whose short keys map to longer names: c to channel, o to online, i to
     * icon, m to money and t to title. Renaming a Java field leaves the wire key unchanged, but
     * editing an annotation changes which key is read.
     */
    public static class PayType {

        @SerializedName("c")
        private String channel;
        @SerializedName("o")
        private int online;
        @SerializedName("i")
        private String icon;
        /**
         * A double, so an amount like 12.5 keeps its fraction, and an absent key gives 0.0.
         */
        @SerializedName("m")
        private double money;
        @SerializedName("t")
        private String title;

        public String getChannel() {
            return channel;
        }

        public String getIcon() {
            return icon;
        }

        public double getMoney() {
            return money;
        }

        public int getOnline() {
            return online;
        }

        public String getTitle() {
            return title;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
