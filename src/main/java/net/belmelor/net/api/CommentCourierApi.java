/*
 * Pages through the ratings of one courier. Request sends courier_id, ctype and page_num, and
 * Response returns the page number with a DataBean holding a total number, the page's records and
 * tag counts. Each record carries a score, text, name and id, and each tag carries a count, a
 * level and a name. Read the data through Response.getData, then getRecords or getTags.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.hjq.http.config.IRequestApi;

public class CommentCourierApi {
    public static class Request implements IRequestApi {
        @SerializedName("courier_id")
        private int courier_id;
        @SerializedName("ctype")
        private int ctype;
        @SerializedName("page_num")
        private int page_num;

        /**
         * All three values are fixed at construction, so moving to another page means building a
         * new Request with a different page_num.
         */
        public Request(int courier_id, int ctype, int page_num) {
            this.courier_id = courier_id;
            this.ctype = ctype;
            this.page_num = page_num;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/comment/courier";
        }
    }


    public static class Response extends BaseResponse {
        /**
         * Null when the reply has no data key, so getData can return null and should be checked
         * before getRecords.
         */
        @SerializedName("data")
        private DataBean data;
        /**
         * The page number echoed in the reply, kept apart from the DataBean contents.
         */
        @SerializedName("page_num")
        private int page_num;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

    }

    public static class DataBean implements Serializable {
        @SerializedName("number")
        private int number;
        /**
         * Stays null rather than empty when the reply lacks the records key, so an empty page and
         * an absent key look different to callers.
         */
        @SerializedName("records")
        private List<RecordsBean> records;
        @SerializedName("tags")
        private List<TagsBean> tags;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }


    }

    public static class RecordsBean {
        /**
         * score is a float, so fractional ratings such as 4.5 are kept as read.
         */
        @SerializedName("score")
        private float score;
        @SerializedName("content")
        private String content;
        @SerializedName("name")
        private String name;
        @SerializedName("record_id")
        private int record_id;

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }
    }

    /**
     * Shape of one tag summary. number and level are ints that default to 0 when missing.
     */
    public static class TagsBean {
        @SerializedName("number")
        private int number;
        @SerializedName("level")
        private int level;
        @SerializedName("name")
        private String name;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
