/*
 * Checks for an app update by sending an agent string. The Response gives a version number, a
 * download url, a description and an int mode.
 */
package net.belmelor.net.api;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class VersionUpdaApi {

    public static class Response  extends BaseResponse{
        @SerializedName("version")
        public int version;
        @SerializedName("url")
        public String url;
        @SerializedName("desc")
        public String desc;
        @SerializedName("mode")
        public int mode;
    }

    public static class Request implements IRequestApi {
        @SerializedName("agent")
        private String agent;

        /**
         * This constructor takes any agent string as given, while the no-argument constructor
         * builds the string from the device.
         */
        public Request(String agent){
            this.agent=agent;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/lbs/v1_0/update/checkUpdate";
        }

        // Agent is "<android release>/<device model>"
        public Request(){
            // For example, release 13 on a device whose model is ABC gives "13/ABC".
            this.agent=Build.VERSION.RELEASE+"/"+Build.MODEL;
        }
    }
}
