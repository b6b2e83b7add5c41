/*
 * Pairs a response that holds a timestamp string and a latitude/longitude pair with a request that
 * sends a user_id to a fixed geoQuery path. The response gets its remaining fields by extending
 * BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class KnightLocApi {
    public static class Response extends BaseResponse {
        private String create_time;
        private double latitude;
        private double longitude;

        public String getCreate_time() {
            return create_time;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    public static class Request implements IRequestApi {
        /**
         * The field is public and has no setter, so callers assign it directly. A request where it
         * is never assigned sends 0.
         */
        public int user_id;

        @NonNull
        @Override
        public String getApi() {
            return "/lbs/v1_0/location/geoQuery";
        }

    }
}
