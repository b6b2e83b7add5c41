/*
 * Describes one HTTP call built on the EasyHttp IRequestApi interface: Request supplies a fixed
 * relative path plus two integer identifiers, and Response is the Gson-mapped result. Response
 * extends BaseResponse, adds a nested data object of reward figures and one top-level string, and
 * DataBean holds those figures with plain getters and setters.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

public class IntroduceRuleApi {
    /**
     * getApi is the only member the interface requires here; the path is returned unchanged, so
     * any base URL comes from the HTTP configuration.
     */
    public static class Request implements IRequestApi {

        /**
         * Both fields are set only by the constructor and have no getters, so anything that sends
         * them must read the fields directly by reflection.
         */
        private int uid;
        private int group_id;


        public Request (int uid,int group_id){

            this.uid = uid;
            this.group_id = group_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/activity/invite/config";
        }
    }

    /**
     * Gson fills this class by field name annotations, not through the setters; setData exists
     * only for code that builds a Response by hand.
     */
    public static class Response extends BaseResponse {

        /**
         * If the JSON has no "data" key, this stays null, so callers of getData must check for
         * null before reading amounts.
         */
        @SerializedName("data")
        private DataBean data;

        /**
         * This key is read from the top level of the response, alongside "data", not from inside
         * it.
         */
        @SerializedName("head_portrait_url")
        public String head_portrait_url;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Any key missing from the JSON leaves its field at 0 or 0.0, so a zero cannot be told
         * apart from an absent value.
         */
        public static class DataBean {
            @SerializedName("user_reg_amount")
            private double user_reg_amount;
            /**
             * This amount is an int while the other amounts are doubles; a JSON value such as 5.5
             * fails Gson parsing here instead of being rounded.
             */
            @SerializedName("company_auth_amount")
            private int company_auth_amount;
            @SerializedName("user_order_amount")
            private double user_order_amount;
            /**
             * The two *_order_number fields are counts and are ints, unlike the *_order_amount
             * fields beside them, which are doubles.
             */
            @SerializedName("user_order_number")
            private int user_order_number;
            @SerializedName("merchant_auth_amount")
            private double merchant_auth_amount;
            @SerializedName("courier_auth_amount")
            private double courier_auth_amount;
            @SerializedName("courier_order_amount")
            private double courier_order_amount;
            @SerializedName("courier_order_number")
            private int courier_order_number;

            public double getUser_reg_amount() {
                return user_reg_amount;
            }

            public void setUser_reg_amount(double user_reg_amount) {
                this.user_reg_amount = user_reg_amount;
            }

            public int getCompany_auth_amount() {
                return company_auth_amount;
            }

            public void setCompany_auth_amount(int company_auth_amount) {
                this.company_auth_amount = company_auth_amount;
            }

            public double getUser_order_amount() {
                return user_order_amount;
            }

            public void setUser_order_amount(double user_order_amount) {
                this.user_order_amount = user_order_amount;
            }

            public int getUser_order_number() {
                return user_order_number;
            }

            public void setUser_order_number(int user_order_number) {
                this.user_order_number = user_order_number;
            }

            public double getMerchant_auth_amount() {
                return merchant_auth_amount;
            }

            public void setMerchant_auth_amount(double merchant_auth_amount) {
                this.merchant_auth_amount = merchant_auth_amount;
            }

            public double getCourier_auth_amount() {
                return courier_auth_amount;
            }

            public void setCourier_auth_amount(double courier_auth_amount) {
                this.courier_auth_amount = courier_auth_amount;
            }

            public double getCourier_order_amount() {
                return courier_order_amount;
            }

            public void setCourier_order_amount(double courier_order_amount) {
                this.courier_order_amount = courier_order_amount;
            }

            public int getCourier_order_number() {
                return courier_order_number;
            }

            public void setCourier_order_number(int courier_order_number) {
                this.courier_order_number = courier_order_number;
            }
        }
    }

}
