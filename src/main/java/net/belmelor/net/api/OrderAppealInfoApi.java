/*
 * Models the appeal-information call for one shipment. Request carries uid, device, ship id and
 * app version, and getApi returns a fixed path. Response adds a data object holding the appeal's
 * result code and text, its reason and two picture values. Wire names come from the
 * @SerializedName keys, so a Java field can be renamed without altering the payload, while editing
 * a key changes it.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class OrderAppealInfoApi {

    public static class Request implements IRequestApi {

        @SerializedName("uid")
        private String uid;
        @SerializedName("device")
        private String device;
        @SerializedName("ship_id")
        private int ship_id;
        @SerializedName("version")
        private String version;

        /**
         * Convenience constructor: device gets the fixed "android_knight" tag and version is read
         * from the running app's version name through AppUtils, so callers supply only the user
         * and the shipment.
         */
        public Request(String uid, int ship_id) {
            this.device = "android_knight";
            this.uid = uid;
            this.ship_id = ship_id;
            this.version = AppUtils.getAppVersionName();
        }

        /**
         * Full constructor for callers that provide their own version and device; nothing is
         * defaulted here, so null arguments stay null.
         */
        public Request(String uid, int ship_id, String version, String device) {
            this.uid = uid;
            this.ship_id = ship_id;
            this.version = version;
            this.device = device;
        }

        @NonNull
        @Override
        public String getApi() {
            // Constant path starting with a slash; every instance returns the same value whatever
            // its fields hold.
            return "/flow/v1_0/order/orderAppeal";
        }

        public String getDevice() {
            return device;
        }

        public int getShipId() {
            return ship_id;
        }

        public String getUid() {
            return uid;
        }

        public String getVersion() {
            return version;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setShipId(int ship_id) {
            this.ship_id = ship_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class Response extends BaseResponse {

        @SerializedName("data")
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Gson leaves this object null when the reply has no data key, so callers of getData must
         * check for null before reading the appeal fields.
         */
        public static class DataBean {
            @SerializedName("fetch_pic")
            private String fetch_pic;
            @SerializedName("finish_pic")
            private String finish_pic;
            @SerializedName("reason")
            private String reason;
            /**
             * The outcome arrives as a plain int and defaults to 0 when the key is missing; its
             * display text is result_text, exposed through getResultText rather than a snake_case
             * accessor.
             */
            @SerializedName("result")
            private int result;
            @SerializedName("result_text")
            private String result_text;

            public String getFetch_pic() {
                return fetch_pic;
            }

            public String getFinish_pic() {
                return finish_pic;
            }

            public String getReason() {
                return reason;
            }

            public int getResult() {
                return result;
            }

            public String getResultText() {
                return result_text;
            }

            public void setFetch_pic(String fetch_pic) {
                this.fetch_pic = fetch_pic;
            }

            public void setFinish_pic(String finish_pic) {
                this.finish_pic = finish_pic;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public void setResultText(String result_text) {
                this.result_text = result_text;
            }

        }
    }
}
