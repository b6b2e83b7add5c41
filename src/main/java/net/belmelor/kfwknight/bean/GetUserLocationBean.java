/*
 * Unwraps a courier's last location from one data level. DataEntity is also the base of
 * KnightLocationBean, so a field added here reaches that class too.
 */
package net.belmelor.kfwknight.bean;

/**
 * Where a courier was last located: latitude, longitude (bd09ll) and when (create_time).
 */
public class GetUserLocationBean extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private double latitude;
        private double longitude;
        /**
         * Kept as text and not parsed into a time.
         */
        private String create_time;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
