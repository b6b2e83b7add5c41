/*
 * Reads a month of wallet records in three levels: the outer data with the month totals, a list of
 * day groups, and each day's records. The month totals are numbers, while each day's income and
 * each record's income are Strings as received, so the two kinds cannot be compared without
 * parsing.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Income / expense records of a month grouped by day:
 * {"data":{"data":[{val, income, history:[{title, income, date}]}], count_month, income_month, expense_month}}.
 */
public class GetWalletHistoryBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<DataDataEntity> data;
        /**
         * count_month is an int and the two sums are doubles; fields that are never set read 0 and
         * 0.0.
         */
        private int count_month;
        private double income_month;
        private double expense_month;

        public List<DataDataEntity> getData() {
            return data;
        }

        public int getCount_month() {
            return count_month;
        }

        public double getIncome_month() {
            return income_month;
        }

        public double getExpense_month() {
            return expense_month;
        }
    }

    public static class DataDataEntity {
        /**
         * val labels the day group.
         */
        private String val;
        private String income;
        private List<HistoryEntity> history;

        public String getVal() {
            return val;
        }

        public String getIncome() {
            return income;
        }

        public List<HistoryEntity> getHistory() {
            return history;
        }
    }

    public static class HistoryEntity {
        private String title;
        private String income;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getIncome() {
            return income;
        }

        public String getDate() {
            return date;
        }
    }
}
