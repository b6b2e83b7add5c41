/*
 * Asks for invite QR code data for one user. Request sends user_id to the endpoint, and the
 * reply's data object is read into Response.DataBean, whose getters return the titles, contents,
 * URLs, the qrcode string and the reward. Only the two URLs, the qrcode and the reward have
 * setters, so the titles and contents keep what the reply held.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class QrcodeApi {
    public static class Response extends BaseResponse {
        @SerializedName("data")
        private DataBean dataX;

        public DataBean getData() {
            return dataX;
        }

        public void setDataX(DataBean dataX) {
            this.dataX = dataX;
        }

        public static class DataBean {
            @SerializedName("ivt_c_title")
            private String ivt_c_title;
            @SerializedName("ivt_c_content")
            private String ivt_c_content;
            @SerializedName("ivt_u_content")
            private String ivt_u_content;
            @SerializedName("qrcode")
            private String qrcode;
            @SerializedName("ivt_u_url")
            private String ivt_u_url;
            @SerializedName("reward")
            private String reward;
            @SerializedName("ivt_u_title")
            private String ivt_u_title;
            @SerializedName("ivt_c_url")
            private String ivt_c_url;

            /**
             * Each getter returns the raw parsed string, which stays null when the reply leaves
             * that key out.
             */
            public String getInviteCourierContent() {
                return ivt_c_content;
            }

            public String getInviteCourierTitle() {
                return ivt_c_title;
            }

            public String getInviteCourierUrl() {
                return ivt_c_url;
            }

            public String getInviteUserContent() {
                return ivt_u_content;
            }

            public String getInviteUserTitle() {
                return ivt_u_title;
            }

            public String getInviteUserUrl() {
                return ivt_u_url;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getReward() {
                return reward;
            }

            public void setInviteCourierUrl(String ivt_c_url) {
                this.ivt_c_url = ivt_c_url;
            }

            public void setInviteUserUrl(String ivt_u_url) {
                this.ivt_u_url = ivt_u_url;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }
        }
    }

    public static class Request implements IRequestApi {
        /**
         * user_id is set only here and has no setter, so one Request always targets the user given
         * at construction.
         */
        public Request(int user_id) {
            this.user_id = user_id;
        }

        @SerializedName("user_id")
        private int user_id;


        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/activity/invite/qrcode";
        }
    }
}
