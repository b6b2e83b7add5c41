/*
 * Pairs a request and a response in the same shape as the other API classes. getApi returns the
 * literal string ApiConstant as its path, and Response adds one xxxxxx string to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class CopyApi {
    public static class Request implements IRequestApi{
        @Override
        @NonNull
        public String getApi() {
            return "ApiConstant";
        }

        private int xxxx1;
        private int xxxx2;
        private int xxxx3;
        private String ssssss1;
        private String ssssss2;
        private String ssssss3;
        private String ssssss4;
    }

    public static class Response extends BaseResponse {

        @SerializedName("xxxxxx")
        private String xxxxxx;
    }
}
