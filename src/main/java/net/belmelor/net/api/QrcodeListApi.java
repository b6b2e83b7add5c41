/*
 * Pages through invite reward records. Request packs filter and paging values into six fields for
 * the records endpoint, and Response.DataBean splits the reply into a CollectBean summary and a
 * RecordsBean list. A caller builds a new Request for each page, changing page_num, then reads
 * getCollect for totals and getRecords for the rows. Every field starts at its Java default and
 * changes only through parsing or a setter.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public class QrcodeListApi {
    public static class Response extends BaseResponse {

        @SerializedName("data")
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * Holds the summary values and stays null when the reply has no collect object, so
             * check it before reading person or the rewards.
             */
            @SerializedName("collect")
            private CollectBean collect;
            /**
             * Stays null, not empty, when the records key is missing; an empty JSON array gives an
             * empty list instead.
             */
            @SerializedName("records")
            private List<RecordsBean> records;

            public CollectBean getCollect() {
                return collect;
            }

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setCollect(CollectBean collect) {
                this.collect = collect;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            public static class CollectBean {
                @SerializedName("person")
                private int person;
                /**
                 * Both reward values are parsed as double, so a figure like 0.1 is held only
                 * approximately, and adding 0.1 and 0.2 gives 0.30000000000000004 rather than 0.3.
                 */
                @SerializedName("reward_order")
                private double reward_order;
                @SerializedName("reward_total")
                private double reward_total;

                public int getPerson() {
                    return person;
                }

                public double getReward_order() {
                    return reward_order;
                }

                public double getReward_total() {
                    return reward_total;
                }

                public void setPerson(int person) {
                    this.person = person;
                }

                public void setReward_order(double reward_order) {
                    this.reward_order = reward_order;
                }

                public void setReward_total(double reward_total) {
                    this.reward_total = reward_total;
                }
            }
            public static class RecordsBean {
                @SerializedName("amount")
                private double amount;
                @SerializedName("name")
                private String name;
                @SerializedName("phone")
                private String phone;
                /**
                 * rid is the only int in a record; rtime and rtype are kept as raw strings and are
                 * not parsed here.
                 */
                @SerializedName("rid")
                private int rid;
                @SerializedName("rtime")
                private String rtime;
                @SerializedName("rtype")
                private String rtype;

                public double getAmount() {
                    return amount;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public int getRid() {
                    return rid;
                }

                public String getRtime() {
                    return rtime;
                }

                public String getRtype() {
                    return rtype;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setRid(int rid) {
                    this.rid = rid;
                }

                public void setRtime(String rtime) {
                    this.rtime = rtime;
                }

                public void setRtype(String rtype) {
                    this.rtype = rtype;
                }
            }
        }
    }

    public static class Request implements IRequestApi {

        /**
         * Arguments run is_collect, qdate, user_id, qtype, page_num, page_size, so positional
         * calls must keep that order. Each one is stored as given, with no check on page_num or
         * page_size.
         */
        public Request(int is_collect, String qdate, int user_id, int qtype, int page_num, int page_size) {
            this.is_collect = is_collect;
            this.qdate = qdate;
            this.user_id = user_id;
            this.qtype = qtype;
            this.page_num = page_num;
            this.page_size = page_size;
        }

        /**
         * Every field's SerializedName matches its own name, so renaming a Java field leaves the
         * wire key unchanged.
         */
        @SerializedName("is_collect")
        private int is_collect;
        @SerializedName("qdate")
        private String qdate;
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("qtype")
        private int qtype;
        @SerializedName("page_num")
        private int page_num;
        @SerializedName("page_size")
        private int page_size;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/activity/invite/records";
        }

    }
}
