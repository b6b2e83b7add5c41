/*
 * Builds the account-cancel request from a user id, a version string and a gid, and the reply is
 * read as a plain BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class AccountCancelApi {
    public static class Request implements IRequestApi {
        @SerializedName("uid")
        private int uid;
        @SerializedName("device_token")
        private String device_token;
        @SerializedName("device")
        private String device;
        @SerializedName("version")
        private String version;
        @SerializedName("gid")
        private int gid;

        public Request(int uid, String version, int gid) {
            this.uid = uid;
            // The constructor always sends device_token as an empty string and device as a fixed
            // literal. There are no setters, so neither value can change after construction.
            this.device_token = "";
            this.device = "android_knight";
            this.version = version;
            this.gid = gid;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/account_cancel";
        }
    }

    public static class Response extends BaseResponse{

    }
}
