/*
 * Holds the invite-records answer as a status string plus data, and data splits into collect, the
 * running totals, and records, the entries of this page. The totals and the page are separate
 * objects read through separate getters, and there are no setters, so values stay as read.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Data of the invite records path: the totals (people, rewards in cents) and one page of records,
 * paged by rid.
 */
public class RecordeBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CollectBean collect;
        private List<RecordsBean> records;

        public CollectBean getCollect() {
            return collect;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class CollectBean {
            private int person;
            private double reward_order;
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
        }

        public static class RecordsBean {
            private int rid;
            /**
             * A record's amount is a long while the totals are doubles, so comparing or summing
             * them needs a conversion.
             */
            private long amount;
            private String name;
            private String phone;
            /**
             * The time and the type of a record stay as unparsed text.
             */
            private String rtime;
            private String rtype;

            public int getRid() {
                return rid;
            }

            public long getAmount() {
                return amount;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getRtime() {
                return rtime;
            }

            public String getRtype() {
                return rtype;
            }
        }
    }
}
