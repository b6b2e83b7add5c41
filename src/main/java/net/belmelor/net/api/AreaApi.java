/*
 * Looks up the areas of one city: Request sends the cityid to the area path. Area gives the shape
 * of one returned entry, and no wrapper response class is declared.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class AreaApi {
    public static class Request implements IRequestApi {
        @SerializedName("cityid")
        private String cityid;

        public Request(String cityid) {
            this.cityid = cityid;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/other/area";
        }
    }

    public static class Area {
        @SerializedName("area")
        public String area;
        @SerializedName("cityid")
        public String cityid;
        @SerializedName("areaid")
        public String areaid;
        @SerializedName("id")
        public int id;
    }
}
