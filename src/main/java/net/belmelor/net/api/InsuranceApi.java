/*
 * Describes the call that lists the user's insurance policies. Request wraps a user id and names
 * the endpoint path. Response carries status, kind, page_size and a list of MyInsurance entries.
 * Each entry keeps an int id, a float price, and a product number, start and end times and a
 * result as strings, with a getter and setter for every field.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我的保险列表
 */
public class InsuranceApi {
    public static class Response implements Serializable {
        @SerializedName("status") public String status;
        @SerializedName("kind") public String kind;
        /**
         * Taken from the reply as is; a missing key reads as 0.
         */
        @SerializedName("page_size") public int page_size;
        /**
         * Null when the reply has no data key and empty when it sends an empty array; check both
         * before iterating.
         */
        @SerializedName("data") public List<MyInsurance> data;
    }

    public static class MyInsurance implements Serializable{
        @SerializedName("insurance_id") private int insurance_id;

        /**
         * Gson reads this from the key product_iid exactly, so the spelling must match the
         * server's key.
         */
        @SerializedName("product_iid") private String product_iid;

        /**
         * Start and end times stay as the server's strings and are not parsed here.
         */
        @SerializedName("start_time") private String start_time;

        @SerializedName("end_time") private String end_time;

        @SerializedName("result") private String result;

        @SerializedName("price") private float price;

        public String getEnd_time() {
            return end_time;
        }

        public int getInsurance_id() {
            return insurance_id;
        }

        public float getPrice() {
            return price;
        }

        public String getProduct_iid() {
            return product_iid;
        }

        public String getResult() {
            return result;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setInsurance_id(int insurance_id) {
            this.insurance_id = insurance_id;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setProduct_iid(String product_iid) {
            this.product_iid = product_iid;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    public static class Request implements IRequestApi {

        /**
         * user_id is also public with a setter, so it can change after construction and before the
         * call is sent.
         */
        public Request(int user_id) {
            this.user_id = user_id;
        }

        @SerializedName("user_id")
        public int user_id;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/insurance/getMyInsurance";
        }
    }
}
