/*
 * Checks for an update: Request holds only an agent string and its path. Response exposes version,
 * mode, url, desc, appMd5 and kind as public fields.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.belmelor.net.util.DeviceUtils;

import com.hjq.http.config.IRequestApi;

public class AppUpdateApi {
    public static class Request implements IRequestApi {
        /**
         * Read once from DeviceUtils.getDeviceInfo() when each Request is constructed, so a reused
         * instance keeps the value from when it was created.
         */
        private String agent = DeviceUtils.getDeviceInfo();

        @NonNull
        @Override
        public String getApi() {
            return "/lbs/v1_0/update/checkUpdate";
        }
    }

    public static class Response implements Serializable {

        @SerializedName("version")
        public int version;
        @SerializedName("mode")
        public int mode;
        @SerializedName("url")
        public String url;
        @SerializedName("desc")
        public String desc;
        @SerializedName("appMd5")
        public String appMd5;
        @SerializedName("kind")
        public String kind;
    }
}
