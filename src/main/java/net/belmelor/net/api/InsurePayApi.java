/*
 * Describes the insurance recharge call. Request holds a pay channel, an int price and a fixed
 * device string, and names the endpoint. Response adds a charge string and a message to
 * BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

/**
 * 获取保险充值
 */
public class InsurePayApi {
    public static class Response extends BaseResponse {

        /**
         * charge comes back as a string and is not parsed here.
         */
        @SerializedName("charge")
        private String charge;
        @SerializedName("msg")
        private String msg;

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

    public static class Request implements IRequestApi {

        private String pay_channel;
        /**
         * price is an int, so a fractional amount cannot be passed; callers must convert to whole
         * units before building the Request.
         */
        private int price;
        /**
         * Every instance starts with this device value; the constructor does not change it and no
         * setter exists.
         */
        private String device = "android_knight";

        public Request(String pay_channel, int price) {
            this.pay_channel = pay_channel;
            this.price = price;


        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/courier/insurance_recharge";
        }
    }
}
