/*
 * Holds the invite QR data as its own status plus data pair rather than a BaseResponse subclass.
 * Gson's SerializedName maps the short ivt_ keys onto readable field names. The reward text and
 * the six link and share strings are read back only through getters.
 */
package net.belmelor.kfwknight.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the invite QR code path: the reward text, the courier and user invite links and the
 * share titles and texts for both.
 */
public class GetQrcodeBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * reward has no annotation, so its JSON key is the field name itself.
         */
        private String reward;
        /**
         * The annotation ties this field to the ivt_c_url key, so the field can be renamed freely,
         * but the key string must match the JSON.
         */
        @SerializedName("ivt_c_url")
        private String inviteCourierUrl;
        @SerializedName("ivt_u_url")
        private String inviteUserUrl;
        @SerializedName("ivt_c_title")
        private String inviteCourierTitle;
        @SerializedName("ivt_c_content")
        private String inviteCourierContent;
        @SerializedName("ivt_u_title")
        private String inviteUserTitle;
        @SerializedName("ivt_u_content")
        private String inviteUserContent;

        public String getReward() {
            return reward;
        }

        public String getInviteCourierUrl() {
            return inviteCourierUrl;
        }

        public String getInviteUserUrl() {
            return inviteUserUrl;
        }

        public String getInviteCourierTitle() {
            return inviteCourierTitle;
        }

        public String getInviteCourierContent() {
            return inviteCourierContent;
        }

        public String getInviteUserTitle() {
            return inviteUserTitle;
        }

        public String getInviteUserContent() {
            return inviteUserContent;
        }
    }
}
