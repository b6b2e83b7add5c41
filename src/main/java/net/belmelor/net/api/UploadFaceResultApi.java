/*
 * Uploads a picture file through the Request's public pic field. Unlike most responses here, the
 * Response implements Serializable directly instead of extending BaseResponse, and it reports
 * kind, status and courier_status strings.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class UploadFaceResultApi {

    public static class Response implements Serializable {
        @SerializedName("kind")
        public String kind;
        @SerializedName("status")
        public String status;
        @SerializedName("courier_status")
        public String courier_status;
    }

    public static class Request implements IRequestApi {
        /**
         * pic is a File reference, and nothing here opens it or checks that it exists.
         */
        public File pic;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/courier/frockPicAdd";
        }
    }
}
