/*
 * Describes the wallet-record calls and the paged reply Gson decodes from them. One Request class
 * serves four endpoints: getApi picks the path from the which value, while user_id, year, month,
 * day and page choose the period and the page. Response holds monthly totals and counts plus a
 * list of DataDataEntity groups, and each group has its own list of HistoryEntity rows, so records
 * come nested two levels deep. Amounts inside groups and rows are strings, while the monthly
 * totals are floats.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 月账单数据接口
 */
public class GetWalletHistoryApi {
    public static class Request implements IRequestApi {
        @NonNull
        @Override
        public String getApi() {
            // The getWalletIRec path is the default. The which values 2, 3 and 4 replace it, and
            // any other value, such as 0, 1 or 5, keeps it. For which = 3 the path becomes
            // /flow/v1_0/user/getWalletBRec. The version segment is v1_1 for the default and case
            // 2, but v1_0 for cases 3 and 4.
            String api = "/flow/v1_1/user/getWalletIRec";
            switch (which){
                case 2:
                    api = "/flow/v1_1/user/getWalletERec";
                    // Each break stops fall-through. Without it, case 2 would run on into case 3
                    // and end on the getWXTRec path.
                    break;
                case 3:
                    api = "/flow/v1_0/user/getWalletBRec";
                    break;
                case 4:
                    api = "/flow/v1_0/user/getWXTRec";
                    break;
            }
            return api;
        }

        @SerializedName("user_id") private int user_id;
        @SerializedName("day") private int day;
        @SerializedName("month") private int month;
        @SerializedName("year") private int year;
        @SerializedName("page") private int page;
        /**
         * Unlike the other fields, it has no SerializedName. getApi reads it to pick the endpoint.
         */
        private int which;

        /**
         * The parameters run user_id, month, year, day, page, which, so month comes before year.
         * All six are ints, so swapping any two still compiles.
         */
        public Request(int user_id, int month,int year, int day, int page,int which) {
            this.user_id = user_id;
            this.month = month;
            this.year=year;
            this.day = day;
            this.page = page;
            this.which = which;

        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getPage() {
            return page;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getWhich() {
            return which;
        }

        public int getYear() {
            return year;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setWhich(int which) {
            this.which = which;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    public static class Response implements Serializable {
        @SerializedName("kind") private String kind;
        @SerializedName("status") private String status;
        /**
         * count_month, income_month and expense_month are monthly figures as sent; they are not
         * summed from data here.
         */
        @SerializedName("count_month") private int count_month;
        @SerializedName("income_month") private float income_month;
        @SerializedName("expense_month") private float expense_month;
        /**
         * Paging figures as sent by the server; a missing key reads as 0.
         */
        @SerializedName("total_count") private int total_count;
        @SerializedName("page_count") private int page_count;
        @SerializedName("data") private List<DataDataEntity> data;

        public int getCount_month() {
            return count_month;
        }

        public List<DataDataEntity> getData() {
            return data;
        }

        public float getExpense_month() {
            return expense_month;
        }

        public float getIncome_month() {
            return income_month;
        }

        public String getKind() {
            return kind;
        }

        public int getPage_count() {
            return page_count;
        }

        public String getStatus() {
            return status;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setCount_month(int count_month) {
            this.count_month = count_month;
        }

        public void setData(List<DataDataEntity> data) {
            this.data = data;
        }

        public void setExpense_month(float expense_month) {
            this.expense_month = expense_month;
        }

        public void setIncome_month(float income_month) {
            this.income_month = income_month;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


    /**
     * One group of records with an income string, a val string and its history rows. Only income
     * has a setter here; val and history are read through getters.
     */
    public static class DataDataEntity {
        public String getIncome() {
            return income;
        }

        public String getVal() {
            return val;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        /**
         * income is a string, so any test on it compares text, not numbers.
         */
        @SerializedName("income") private String income;
        @SerializedName("val") private String  val;
        @SerializedName("history") private List<HistoryEntity> history;

        public List<HistoryEntity> getHistory() {
            return history;
        }

    }


    /**
     * One record row. Title, income and date all stay as the raw strings from the reply.
     */
    public static class HistoryEntity {
        @SerializedName("title") private String title;
        @SerializedName("income") private String income;
        @SerializedName("date") private String date;

        public String getDate() {
            return date;
        }

        public String getIncome() {
            return income;
        }

        public String getTitle() {
            return title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
