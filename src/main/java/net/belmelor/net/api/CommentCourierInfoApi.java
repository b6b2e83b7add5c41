/*
 * Fetches one courier's rating summary: Request sends only courier_id. Response wraps a DataBean
 * holding avator, score, service_times, level, job_number, name and is_black.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class CommentCourierInfoApi {
    public static class Request implements IRequestApi {
        @SerializedName("courier_id")
        private int courier_id;


        public Request(int courier_id) {
            this.courier_id = courier_id;

        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/comment/courier/info";
        }
    }


    public static class Response extends BaseResponse {


        /**
         * Public and null when the reply lacks data, so read it only after a null check.
         */
        @SerializedName("data")
        public DataBean data;

    }

    public static class DataBean implements Serializable {
        /**
         * The SerializedName text must match the reply key exactly, and any other spelling leaves
         * this field null.
         */
        @SerializedName("avator")
        private String avator;
        @SerializedName("score")
        private float score;
        @SerializedName("service_times")
        private int service_times;
        @SerializedName("level")
        private int level;
        /**
         * Held as a String, so leading zeros survive, e.g. 007 stays 007.
         */
        @SerializedName("job_number")
        private String job_number;
        @SerializedName("name")
        private String name;
        /**
         * The only public field in DataBean, so it can be read directly or through isIs_black.
         * Both see the same value, which defaults to false when the key is absent.
         */
        @SerializedName("is_black")
        public boolean is_black;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getService_times() {
            return service_times;
        }

        public void setService_times(int service_times) {
            this.service_times = service_times;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public boolean isIs_black() {
            return is_black;
        }

        public void setIs_black(boolean is_black) {
            this.is_black = is_black;
        }

        public String getJob_number() {
            return job_number;
        }

        public void setJob_number(String job_number) {
            this.job_number = job_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
