/*
 * Requests rider module menu entries. Request sends status_enum and is_show to the queryList
 * endpoint, and Response holds one entry's fields as public values. Response does not extend
 * BaseResponse and is Serializable, so each parsed entry can be kept or handed on by itself.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class QueryMenuListApi {
    public static class Request implements IRequestApi {

        @SerializedName("status_enum")
        public String status_enum;
        @SerializedName("is_show")
        public int is_show;

        /**
         * Both values are required at construction and stored without checks; because the fields
         * are public, callers can still change them before the request goes out.
         */
        public Request(String status_enum, int is_show) {
            this.status_enum = status_enum;
            this.is_show = is_show;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/riderModule/queryList";
        }

    }

    public static class Response implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("describe")
        public String describe;
        @SerializedName("status_enum")
        public String status_enum;
        @SerializedName("type")
        public int type;
        /**
         * has_draft, publish_status and is_show are plain ints, and nothing here checks their
         * allowed values.
         */
        @SerializedName("has_draft")
        public int has_draft;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("update_time")
        public String update_time;
        @SerializedName("pid")
        public int pid;
        @SerializedName("publish_status")
        public int publish_status;
        @SerializedName("publish_time")
        public String publish_time;
        @SerializedName("is_show")
        public int is_show;
        @SerializedName("content")
        public String content;
        @SerializedName("sort")
        public int sort;
        @SerializedName("icon")
        public String icon;
        @SerializedName("article_id")
        public int article_id;
        @SerializedName("content_type")
        public int content_type;
    }
}
