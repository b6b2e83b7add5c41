/*
 * Describes the call that lists insurance products for a user, and the reply Gson decodes. Request
 * carries the user id and names the endpoint path. Response adds these fields to BaseResponse: the
 * product list, an insured flag, a validity window kept as two strings, and two URLs, each with a
 * plain getter and setter. Product holds one entry's number, price and description.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取保险产品列表
 */
public class GetProductListApi {
    public static class Response extends BaseResponse {

        /**
         * Stays null when the reply has no data key; an empty JSON array gives an empty list
         * instead, so check both cases before iterating.
         */
        @SerializedName("data")
        private List<Product> data;
        /**
         * Kept as an int, not a boolean, so it holds whatever number the server sends, and a
         * missing key reads as 0.
         */
        @SerializedName("is_insurance")
        private int isInsurance;
        /**
         * Start and end are stored as the raw strings from the reply and are not parsed into dates
         * here, so any comparison needs parsing by the caller.
         */
        @SerializedName("valid_start_time")
        private String validStartTime;
        @SerializedName("valid_end_time")
        private String validEndTime;
        @SerializedName("url")
        private String url;
        @SerializedName("url_process")
        private String urlProcess;

        public List<Product> getData() {
            return data;
        }

        public void setData(List<Product> data) {
            this.data = data;
        }

        public int getIsInsurance() {
            return isInsurance;
        }

        public void setIsInsurance(int isInsurance) {
            this.isInsurance = isInsurance;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlProcess() {
            return urlProcess;
        }

        public void setUrlProcess(String urlProcess) {
            this.urlProcess = urlProcess;
        }

        public static class Product implements Serializable {

            @SerializedName("product_no")
            private String productNo;
            /**
             * Parsed as a float, so a JSON price of 19.99 is held as the nearest float value
             * rather than exactly; round or format it before display.
             */
            @SerializedName("price")
            private float price;
            @SerializedName("desc")
            private String desc;

            public String getProductNo() {
                return productNo;
            }

            public void setProductNo(String productNo) {
                this.productNo = productNo;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    public static class Request implements IRequestApi {
        /**
         * Set only through the constructor; there is no getter or setter for it.
         */
        private String user_id;

        public Request(String userId) {
            user_id = userId;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/insurance/getProductList";
        }
    }
}
