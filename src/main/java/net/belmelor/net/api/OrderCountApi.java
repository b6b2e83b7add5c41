/*
 * Describes the count-info call. Request has no fields and only supplies its endpoint path.
 * Response holds a total count, count_p and count_d, plus kind and status strings.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class OrderCountApi {

    public static class Request implements IRequestApi {


        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getCountInfo";
        }
    }

    /**
     * Response is an inner class, not a static one, so creating it directly needs an enclosing
     * OrderCountApi instance; count_p and count_d have no accessors and are read as public fields.
     */
    public class Response{
        @SerializedName("count")
        private int count;
        @SerializedName("count_p")
        public int count_p;
        @SerializedName("count_d")
        public int count_d;

        @SerializedName("kind")
        private String kind;
        @SerializedName("status")
        private String status;

        public int getCount() {
            return count;
        }

        public String getKind() {
            return kind;
        }

        public String getStatus() {
            return status;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
