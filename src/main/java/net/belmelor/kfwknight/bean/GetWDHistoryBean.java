/*
 * Reads the withdrawal history in three levels: the outer data, a list of month groups, and each
 * month's list of withdrawal records. val labels a month group; every record field, the amount
 * included, stays a String as received.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Withdrawals grouped by month: {"data":{"data":[{val, history:[{amount, date, color, w_status}]}]}}.
 */
public class GetWDHistoryBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<DataDataEntity> data;

        public List<DataDataEntity> getData() {
            return data;
        }
    }

    public static class DataDataEntity {
        private String val;
        private List<HistoryEntity> history;

        public String getVal() {
            return val;
        }

        public List<HistoryEntity> getHistory() {
            return history;
        }
    }

    public static class HistoryEntity {
        /**
         * amount is text, so summing withdrawals needs parsing first; a value that is not a number
         * fails there, not here.
         */
        private String amount;
        private String date;
        private String color;
        private String w_status;

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getColor() {
            return color;
        }

        public String getW_status() {
            return w_status;
        }
    }
}
