/*
 * Reports an order exception. Request bundles the ship, reason text, menu reason, type and
 * coordinates for the reportabnormal endpoint, and Response adds nothing to BaseResponse.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

/**
 * 异常上报Api
 */

public class ReportAbnormalApi {
    public static class Response extends BaseResponse {

    }

    public static class Request implements IRequestApi {
        /**
         * Derived from report_type by both the constructor and setReportType; for example,
         * report_type 3 becomes "3".
         */
        @SerializedName("abnormal_type")
        private String abnormal_type;
        @SerializedName("report_lat")
        private double report_lat;
        @SerializedName("report_reason")
        private String report_reason;
        @SerializedName("report_lng")
        private double report_lng;
        @SerializedName("ship_id")
        private int ship_id;
        @SerializedName("report_menu_reson")
        private String report_menu_reson;
        @SerializedName("report_type")
        private int report_type;

        /**
         * Arguments run ship_id, report_reason, report_menu_reson, report_type, then longitude
         * before latitude. That is the reverse of the usual lat, lng order, so swapping the last
         * two places the report at other coordinates.
         */
        public Request(int ship_id, String report_reason, String report_menu_reson, int report_type,double report_lng, double report_lat) {
            this.ship_id = ship_id;
            this.report_reason = report_reason;
            this.report_menu_reson = report_menu_reson;
            this.report_type = report_type;
            // Copies the type as text so both keys start out equal; for example, 2 gives
            // abnormal_type "2" and report_type 2.
            this.abnormal_type = String.valueOf(report_type);
            this.report_lng = report_lng;
            this.report_lat = report_lat;
        }

        public String getAbnormalType() {
            return abnormal_type;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/order/reportabnormal";
        }

        public double getReportLat() {
            return report_lat;
        }

        public double getReportLng() {
            return report_lng;
        }

        public String getReportMenuReson() {
            return report_menu_reson;
        }

        public String getReportReason() {
            return report_reason;
        }

        public int getReportType() {
            return report_type;
        }

        public int getShipId() {
            return ship_id;
        }

        /**
         * Sets abnormal_type alone, so after this call it can differ from report_type until
         * setReportType runs again.
         */
        public void setAbnormalType(String abnormal_type) {
            this.abnormal_type = abnormal_type;
        }

        public void setReportLat(double report_lat) {
            this.report_lat = report_lat;
        }

        public void setReportLng(double report_lng) {
            this.report_lng = report_lng;
        }

        public void setReportMenuReson(String report_menu_reson) {
            this.report_menu_reson = report_menu_reson;
        }

        public void setReportReason(String report_reason) {
            this.report_reason = report_reason;
        }

        /**
         * Resets abnormal_type from the new type, overwriting any value set earlier through
         * setAbnormalType.
         */
        public void setReportType(int report_type) {
            this.report_type = report_type;
            this.abnormal_type = String.valueOf(this.report_type);
        }

        public void setShipId(int ship_id) {
            this.ship_id = ship_id;
        }
    }
}
