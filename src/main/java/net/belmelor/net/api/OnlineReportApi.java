/*
 * Request sends a user id and a durations count to a fixed onlineDuration path. Response adds
 * upload and delay ints to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class OnlineReportApi {
    public static class Response extends BaseResponse {
        @SerializedName("upload")
        public int upload;

        @SerializedName("delay")
        public int delay;

        /**
         * Any upload value other than 0 is treated as online.
         */
        public boolean isKnightOffline() {
            return upload == 0;//0表示骑手没正常上线
        }
    }

    public static class Request implements IRequestApi {
        public int uid;
        public int durations;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/courier/onlineDuration";
        }
    }
}
