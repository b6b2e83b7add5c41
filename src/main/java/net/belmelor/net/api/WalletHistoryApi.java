/*
 * Fetches wallet history, with one Request class serving both expense and income records. The type
 * given at construction picks the path in getApi, and chained setters fill the user, date and page
 * fields. The reply nests three levels. Response holds a DataEntity with monthly totals and a page
 * count. Its list of DataDataEntity groups each carry a val, an income and their own HistoryEntity
 * rows.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public class WalletHistoryApi {


    /**
     * TYPE_ZC is 1 and TYPE_SR is 2, but the constructor accepts any int, so passing 0 or 3 is not
     * rejected.
     */
    public static final int TYPE_ZC = 1;
    public static final int TYPE_SR = 2;

    public static class Response {

        @SerializedName("data")
        private DataEntity data;

    }

    public static class DataEntity {

        /**
         * The monthly totals are floats, while the per-row income values below are strings, so
         * totals and rows must be read differently.
         */
        @SerializedName("income_month")
        private float income_month;
        @SerializedName("expense_month")
        private float expense_month;
        @SerializedName("kind")
        private String kind;
        @SerializedName("data")
        private List<DataDataEntity> data;
        @SerializedName("page_count")
        private int page_count;
        @SerializedName("status")
        private String status;
        @SerializedName("count_month")
        private int count_month;



    }

    public static class DataDataEntity {
        @SerializedName("val")
        private String val;
        @SerializedName("income")
        private String income;
        @SerializedName("history")
        private List<HistoryEntity> history;


    }

    public static class HistoryEntity {
        /**
         * The JSON key is "data" but the field is date. Since the annotation decides, each row's
         * date is read from the key named data.
         */
        @SerializedName("data")
        private String date;
        @SerializedName("title")
        private String title;
        @SerializedName("income")
        private String income;


    }

    public static class Request implements IRequestApi {

        private int user_id;

        private int month;

        private int day;

        /**
         * page, year, month and day default to 0 until their setters are called. Nothing here
         * checks that month lies in 1 to 12 or that day is valid for the month.
         */
        private int page;
        private int year;
        private int type;

        /**
         * Only type is fixed at construction, and the rest is chained. For example, new
         * Request(TYPE_ZC).setUser_id(7).setPage(1) targets the expense path and leaves month, day
         * and year at 0.
         */
        public Request(int type) {
            this.type = type;
        }

        // TYPE_ZC selects the expense records, any other type the income records
        @NonNull
        @Override
        public String getApi() {
            if (type == TYPE_ZC)
                return "/flow/v1_1/user/getWalletERec";
            return "/flow/v1_1/user/getWalletIRec";

        }

        public Request setDay(int day) {
            this.day = day;
            return this;
        }

        public Request setPage(int page) {
            this.page = page;
            return this;
        }

        public Request setYear(int year) {
            this.year = year;
            return this;
        }

        public Request setMonth(int month) {
            this.month = month;
            return this;
        }

        public Request setUser_id(int user_id) {
            this.user_id = user_id;
            return this;
        }



    }
}
