/*
 * Sends only a name, passed to the constructor under the key name, to the same basicInfo path that
 * ModifyUserInfoApi uses. The response adds a head portrait URL to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class NickNameApi {
    public static class Response extends BaseResponse {

        @SerializedName("head_portrait_url")
        public String head_portrait_url;//头像

    }

    public static class Request implements IRequestApi {

        public Request(String name) {
            this.name = name;
        }

        @SerializedName("name")
        private String name;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/customer/basicInfo";
        }
    }
}
