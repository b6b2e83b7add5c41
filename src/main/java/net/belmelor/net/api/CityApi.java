/*
 * Looks up the cities of one province: Request sends provid to the city path, and City maps one
 * returned entry.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class CityApi {
    public static class Request implements IRequestApi {
        @SerializedName("provid")
        private String provid;

        public Request(String provid) {
            this.provid = provid;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/other/city";
        }
    }

    public static class City {
        @SerializedName("city")
        public String city;
        /**
         * provid and cityid are strings while id is an int. cityid has the same String type that
         * AreaApi.Request takes.
         */
        @SerializedName("provid")
        public String provid;
        @SerializedName("cityid")
        public String cityid;
        @SerializedName("id")
        public int id;
    }
}
