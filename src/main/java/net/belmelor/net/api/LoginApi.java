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

import o1.d;

import z5.l_2;
import z5.m_2;

public final class LoginApi {
    public static final class Request implements d {
        @m_2
        private String mobile;

        @m_2
        private String password;

        @m_2
        private String device_token;

        /**
         * Longitude and latitude are primitive doubles. A request built without calling their
         * setters therefore carries 0.0 for each rather than an absent value.
         */
        private double user_lng;

        private double user_lat;

        @m_2
        private String city;

        @m_2
        private String district;

        /**
         * The path is a constant, so every Request instance targets the same endpoint whatever its
         * fields hold.
         */
        @l_2
        @Override
        public String getApi() {
            return "/flow/v1_1/user/login";
        }

        @m_2
        public final String getMobile() {
            return mobile;
        }

        public final void setMobile(@m_2 String mobile) {
            this.mobile = mobile;
        }

        @m_2
        public final String getPassword() {
            return password;
        }

        public final void setPassword(@m_2 String password) {
            this.password = password;
        }

        @m_2
        public final String getDevice_token() {
            return device_token;
        }

        public final void setDevice_token(@m_2 String device_token) {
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

        @m_2
        public final String getCity() {
            return city;
        }

        public final void setCity(@m_2 String city) {
            this.city = city;
        }

        @m_2
        public final String getDistrict() {
            return district;
        }

        public final void setDistrict(@m_2 String district) {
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
        @m_2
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

        @m_2
        @SerializedName("mobile")
        private String mobile;

        @m_2
        @SerializedName("name")
        private String name;

        @m_2
        @SerializedName("nickname")
        private String nickname;

        /**
         * Kept under its key spw as it stands; only a plain getter and setter touch it.
         */
        @m_2
        @SerializedName("spw")
        private String spw;

        @SerializedName("user_id")
        private int userId;

        @m_2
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

        @m_2
        public final String getInvite_code() {
            return invite_code;
        }

        public final void setInvite_code(@m_2 String invite_code) {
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

        @m_2
        public final String getHeadUrl() {
            return headUrl;
        }

        public final void setHeadUrl(@m_2 String headUrl) {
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

        @m_2
        public final String getName() {
            return name;
        }

        public final void setName(@m_2 String name) {
            this.name = name;
        }

        @m_2
        public final String getMobile() {
            return mobile;
        }

        public final void setMobile(@m_2 String mobile) {
            this.mobile = mobile;
        }

        @m_2
        public final String getNickname() {
            return nickname;
        }

        public final void setNickname(@m_2 String nickname) {
            this.nickname = nickname;
        }

        public final int getUserId() {
            return userId;
        }

        public final void setUserId(int userId) {
            this.userId = userId;
        }

        @m_2
        public final String getSpw() {
            return spw;
        }

        public final void setSpw(@m_2 String spw) {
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
