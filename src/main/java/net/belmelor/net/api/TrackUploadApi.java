/*
 * Uploads a courier position. The Request's public string fields have no annotations, so under
 * Gson their JSON keys are the field names themselves. The Response reads a message and two
 * frequency integers.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class TrackUploadApi {

    public class Response{
       @SerializedName("message")
        public String message;
        @SerializedName("r_frequency")
        public int r_frequency;
        @SerializedName("a_frequency")
        public int a_frequency;
    }

    public static class Request implements IRequestApi {
        public String courier_id;
        public String position;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/add_order_position";
        }
    }
}
