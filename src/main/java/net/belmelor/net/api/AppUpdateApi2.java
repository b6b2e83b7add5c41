/*
 * Checks the version against the knight_version path. Request sends two fixed strings, and
 * Response reports is_update, latest_version, two download links and a description.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class AppUpdateApi2 {
    public static class Request implements IRequestApi {
        public String device_id = "android_knight";
        /**
         * A hard-coded literal that is not read from the build, so it stays the same for every
         * caller unless a caller overwrites the public field.
         */
        public String app_version = "2.8.0.3";

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/app/knight_version";
        }
    }

    public static class Response implements Serializable {

        @SerializedName("is_update")
        public int is_update;
        @SerializedName("latest_version")
        public String latest_version;
        @SerializedName("url")
        public String url;
        @SerializedName("pgy_url")
        public String pgy_url;
        @SerializedName("desc")
        public String desc;
        @SerializedName("kind")
        public String kind;

    }
}
