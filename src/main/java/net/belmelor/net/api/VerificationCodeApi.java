/*
 * Requests an SMS code for a mobile number, sending along an image code and a uu_id given at
 * construction. The Response carries back a head_portrait_url string.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class VerificationCodeApi {

    public static class Response extends BaseResponse{
        @SerializedName("head_portrait_url")
        public String head_portrait_url;

    }

    public static class Request implements IRequestApi {
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("imageCode")
        private String imageCode;
        @SerializedName("uu_id")
        private String uu_id;

        /**
         * All three values are stored as given, with no null or format checks, and no setters
         * exist to change them afterwards.
         */
        public Request(String mobile,String imageCode,String uu_id){
            this.mobile=mobile;
            this.imageCode=imageCode;
            this.uu_id=uu_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_2/user/smsimgcode";
        }
    }
}
