/*
 * Requests the province list. Request has no fields and only names the endpoint, and each Province
 * holds one entry's id, provid and province name.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class ProvinceApi {
    public static class Request implements IRequestApi {
        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/other/province";
        }

    }
    public static class Province {
        @SerializedName("id")
        public int id;
        @SerializedName("provid")
        public String provid;
        @SerializedName("province")
        public String province;
    }
}
