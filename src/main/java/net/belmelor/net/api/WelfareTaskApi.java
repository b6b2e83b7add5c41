/*
 * Reports a task completion. cid and gid are set on the Request through setters, and the Response
 * returns completed_counts.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class WelfareTaskApi {

    public static class Response extends BaseResponse{
        @SerializedName("completed_counts")
        private int completed_counts;

        /**
         * The count is an int, so it reads 0 when the key is absent.
         */
        public int getCompleted_counts() {
            return completed_counts;
        }
    }

    public static class Request implements IRequestApi {

        /**
         * cid and gid start at 0. Their setters return nothing, so they are set in separate
         * statements rather than chained.
         */
        private int cid;
        private int gid;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/task/task_completed";
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }
    }



}
