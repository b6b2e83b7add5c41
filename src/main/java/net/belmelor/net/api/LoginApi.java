/*
 * Defines the request sent to the fixed login path and the response read back from it. Request
 * holds the credentials, the device token, the coordinates and the city and district, each set
 * through a plain setter before use. Response is a Serializable holder whose @SerializedName
 * annotations tie each field to its JSON key, and several Java names differ from the keys they
 * read. Nothing here validates values: every field keeps whatever was set or decoded.
 */
package net.belmelor.net.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginApi {
    public static final class Request implements IRequestApi {
        @Nullable
        private String mobile;

        @Nullable
        private String password;

        @Nullable
        private String device_token;

        /**
         * Longitude and latitude are primitive doubles. A request built without calling their
         * setters therefore carries 0.0 for each rather than an absent value.
         */
        private double user_lng;

        private double user_lat;

        @Nullable
        private String city;

        @Nullable
        private String district;

        /**
         * The path is a constant, so every Request instance targets the same endpoint whatever its
         * fields hold.
         */
        @NotNull
        @Override
        public String getApi() {
            return "/flow/v1_1/user/login";
        }

        @Nullable
        public final String getMobile() {
            return mobile;
        }

        public final void setMobile(@Nullable String mobile) {
            this.mobile = mobile;
        }

        @Nullable
        public final String getPassword() {
            return password;
        }

        public final void setPassword(@Nullable String password) {
            this.password = password;
        }

        @Nullable
        public final String getDevice_token() {
            return device_token;
        }

        public final void setDevice_token(@Nullable String device_token) {
            this.device_token = device_token;
        }

        public final double getUser_lng() {
            return user_lng;
        }

        public final void setUser_lng(double user_lng) {
            this.user_lng = user_lng;
        }

        public final double getUser_lat() {
            return user_lat;
        }

        public final void setUser_lat(double user_lat) {
            this.user_lat = user_lat;
        }

        @Nullable
        public final String getCity() {
            return city;
        }

        public final void setCity(@Nullable String city) {
            this.city = city;
        }

        @Nullable
        public final String getDistrict() {
            return district;
        }

        public final void setDistrict(@Nullable String district) {
            this.district = district;
        }
    }

    /**
     * Being Serializable lets a decoded login result be stored or passed as one object through
     * Java serialization. No field is transient, so all of them, including mobile and spw, go with
     * it.
     */
    public static final class Response implements Serializable {

        /**
         * The Java name headUrl differs from the JSON key head_portrait_url. Renaming the field
         * keeps decoding intact, but changing the annotation value does not.
         */
        @Nullable
        @SerializedName("head_portrait_url")
        private String headUrl;

        /**
         * Read from is_captain. Its accessors follow the bean pattern for booleans, so they are
         * isCaptain and setCaptain rather than get and set.
         */
        @SerializedName("is_captain")
        private boolean isCaptain;

        @SerializedName("group_id")
        private int groupId;

        @SerializedName("courier_id")
        private int courierId;

        @Nullable
        @SerializedName("mobile")
        private String mobile;

        @Nullable
        @SerializedName("name")
        private String name;

        @Nullable
        @SerializedName("nickname")
        private String nickname;

        /**
         * Kept under its key spw as it stands; only a plain getter and setter touch it.
         */
        @Nullable
        @SerializedName("spw")
        private String spw;

        @SerializedName("user_id")
        private int userId;

        @Nullable
        @SerializedName("invite_code")
        private String invite_code;

        /**
         * courier_status, merchant_status and gender decode as plain ints. A key missing from the
         * JSON leaves its field at 0, which a caller cannot tell apart from a 0 that was sent.
         */
        @SerializedName("courier_status")
        private int courierStatus;

        @SerializedName("count")
        private int count;

        /**
         * The JSON key is fillin_flag, but the field and its accessors are named authFlag. A
         * search for the key will not find getAuthFlag.
         */
        @SerializedName("fillin_flag")
        private int authFlag;

        @SerializedName("merchant_status")
        private int merchantStatus;

        @SerializedName("gender")
        private int gender;

        @Nullable
        public final String getInvite_code() {
            return invite_code;
        }

        public final void setInvite_code(@Nullable String invite_code) {
            this.invite_code = invite_code;
        }

        public final int getAuthFlag() {
            return authFlag;
        }

        public final void setAuthFlag(int authFlag) {
            this.authFlag = authFlag;
        }

        public final int getMerchantStatus() {
            return merchantStatus;
        }

        public final void setMerchantStatus(int merchantStatus) {
            this.merchantStatus = merchantStatus;
        }

        public final int getCourierStatus() {
            return courierStatus;
        }

        public final void setCourierStatus(int courierStatus) {
            this.courierStatus = courierStatus;
        }

        public final int getGender() {
            return gender;
        }

        public final void setGender(int gender) {
            this.gender = gender;
        }

        @Nullable
        public final String getHeadUrl() {
            return headUrl;
        }

        public final void setHeadUrl(@Nullable String headUrl) {
            this.headUrl = headUrl;
        }

        public final boolean isCaptain() {
            return isCaptain;
        }

        public final void setCaptain(boolean isCaptain) {
            this.isCaptain = isCaptain;
        }

        public final int getGroupId() {
            return groupId;
        }

        public final void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public final int getCourierId() {
            return courierId;
        }

        public final void setCourierId(int courierId) {
            this.courierId = courierId;
        }

        @Nullable
        public final String getName() {
            return name;
        }

        public final void setName(@Nullable String name) {
            this.name = name;
        }

        @Nullable
        public final String getMobile() {
            return mobile;
        }

        public final void setMobile(@Nullable String mobile) {
            this.mobile = mobile;
        }

        @Nullable
        public final String getNickname() {
            return nickname;
        }

        public final void setNickname(@Nullable String nickname) {
            this.nickname = nickname;
        }

        public final int getUserId() {
            return userId;
        }

        public final void setUserId(int userId) {
            this.userId = userId;
        }

        @Nullable
        public final String getSpw() {
            return spw;
        }

        public final void setSpw(@Nullable String spw) {
            this.spw = spw;
        }

        public final int getCount() {
            return count;
        }

        public final void setCount(int count) {
            this.count = count;
        }
    }
}
