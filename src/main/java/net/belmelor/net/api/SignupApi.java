/*
 * Registers a user. Request fills device_token when built and leaves mobile, password, pin, city
 * and district null for the caller to set. Response reads the reply directly, giving the status,
 * new user id, invite code, courier status and kind.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import net.belmelor.net.util.DeviceUtils;

import com.hjq.http.config.IRequestApi;

public class SignupApi {
    public static class Request implements IRequestApi {

        public String device_token;
        public String mobile;
        public String password;
        public String pin;
        public String city;
        public String district;

        public Request() {
            // Read once at construction, so a later change in what DeviceUtils.getIMEI returns
            // does not reach an existing Request.
            this.device_token = DeviceUtils.getIMEI();
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/signup";
        }


    }

    public static class Response {
        @SerializedName(value = "status")
        public String status;
        @SerializedName(value = "user_id")
        public int userId;
        @SerializedName(value = "invite_code")
        public String inviteCode;
        @SerializedName(value = "courier_status")
        public int courierStatus;
        @SerializedName(value = "kind")
        public String kind;
    }
}
