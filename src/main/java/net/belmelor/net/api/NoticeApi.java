/*
 * NoticeItem is a Serializable holder for a notice's id, title and url, mapped from the notice_id,
 * title and url JSON keys. Request carries a group id for the fixed notice path.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class NoticeApi {

    public static class NoticeItem implements Serializable {

        @SerializedName("notice_id")
        private int noticeId;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Request implements IRequestApi {

        public Request(int group_id) {
            this.group_id = group_id;
        }

        /**
         * Set by the constructor, but public, so it can be changed after construction.
         */
        @SerializedName("group_id")
        public int group_id;

        @Override
        public @NonNull
        String getApi() {
            return "/flow/v1_0/courier/notice";
        }
    }
}
