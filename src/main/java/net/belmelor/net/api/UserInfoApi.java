/*
 * Fetches a user profile. The Request has no fields, so every request object is identical. The
 * Response maps the profile keys onto private fields that are exposed only through getters, so
 * callers can read them but not change them. Several Java names differ from their JSON keys, so
 * the annotations, not the field names, decide what is read.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class UserInfoApi {

    public static class Response {

        /**
         * gender is a primitive int, so an absent gender reads as 0 and cannot be told apart from
         * a sent 0.
         */
        @SerializedName("gender")
        private int gender;
        @SerializedName("kind")
        private String kind;
        @SerializedName("mobile")
        private String mobile;
        /**
         * Both order counts are primitives too, so a missing key reads as 0 rather than null.
         */
        @SerializedName("order_total_count")
        private int orderTotalCount;
        @SerializedName("order_cancel_count")
        private int orderCancelCount;
        @SerializedName("status")
        private String status;
        /**
         * The key head_portrait_url fills headUrl, and the addr_ keys fill address, addressArea
         * and addressMobile. Renaming a Java field is harmless, but changing an annotation value
         * stops that key from being read.
         */
        @SerializedName("head_portrait_url")
        private String headUrl;
        @SerializedName("addr_area")
        private String addressArea;
        @SerializedName("addr_addr")
        private String address;
        @SerializedName("addr_mobile")
        private String addressMobile;
        @SerializedName("name")
        private String name;

        public String getAddress() {
            return address;
        }

        public String getAddressArea() {
            return addressArea;
        }

        public String getAddressMobile() {
            return addressMobile;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getKind() {
            return kind;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getOrderCancelCount() {
            return orderCancelCount;
        }

        public int getOrderTotalCount() {
            return orderTotalCount;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class Request implements IRequestApi {

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/customer/profile";
        }
    }
}
