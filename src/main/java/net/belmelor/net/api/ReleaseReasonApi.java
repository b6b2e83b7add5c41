/*
 * Fetches release reasons as reason_type, a map of string keys to string values that stays null
 * when the reply lacks that key.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import com.hjq.http.config.IRequestApi;

public class ReleaseReasonApi {
    public static class Response extends BaseResponse {

        @SerializedName("reason_type")
        public Map<String, String> reason_type;

    }

    public static class Request implements IRequestApi {

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/releaseReason";
        }

    }
}
