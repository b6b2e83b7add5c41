/*
 * Builds an order appeal request whose fields are all set once in the constructor and have no
 * setters. The response's data object holds kind and status strings.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

/**
 * 订单对比标准申诉
 */
public class OrderAppealApi {

    public static class Request implements IRequestApi {
        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/order/orderAppeal";
        }

        /**
         * version is read from the running app at construction time and device is always the fixed
         * string android_knight, so the caller chooses neither. uid is a String here, although
         * other requests in this package send user ids as ints. fetchPic and finishPic are stored
         * under the fetch_pic and finish_pic keys.
         */
        public Request(String uid, int ship_id, int fetch, int finish, String reason, String fetchPic, String finishPic) {
            this.uid = uid;
            this.ship_id = ship_id;
            this.version = AppUtils.getAppVersionName();
            this.device = "android_knight";
            this.fetch = fetch;
            this.finish = finish;
            this.reason = reason;
            this.fetch_pic = fetchPic;
            this.finish_pic = finishPic;
        }

        @SerializedName("uid")
        private String uid;

        @SerializedName("ship_id")
        private int ship_id;

        @SerializedName("version")
        private String version;

        @SerializedName("device")
        private String device;

        @SerializedName("fetch")
        private int fetch;

        @SerializedName("finish")
        private int finish;

        @SerializedName("reason")
        private String reason;

        @SerializedName("fetch_pic")
        private String fetch_pic;

        @SerializedName("finish_pic")
        private String finish_pic;
    }

    public static class Response extends BaseResponse {
        /**
         * data stays null when the key is absent, so callers of getData must check it.
         */
        @SerializedName("data")
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            @SerializedName("kind")
            private String kind;

            @SerializedName("status")
            private String status;

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
