/*
 * Requests a code for a mobile number, with an int voice value given at construction. The Response
 * carries a head_portrait_url string.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class YuYinCodeApi {

    public static class Response extends BaseResponse{

        @SerializedName("head_portrait_url")
        public String head_portrait_url;
    }

    public static class Request implements IRequestApi {
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("voice")
        private int voice;

        /**
         * Both values are stored as given, and no setter changes them afterwards.
         */
        public Request(String mobile,int voice){
            this.mobile=mobile;
            this.voice=voice;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/user/smscode";
        }
    }
}
