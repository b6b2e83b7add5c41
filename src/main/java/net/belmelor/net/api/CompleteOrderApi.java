/*
 * Describes one paged query for finished orders and the JSON it returns. Request holds year,
 * month, day, user_id and page as ints, each 0 until its setter runs, and getApi names the path.
 * The reply nests twice under a key called data. Response.data is a DataEntity, whose own data is
 * a list of DataDataEntity groups, and each group pairs a val string with its HistoryEntity
 * records.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.hjq.http.config.IRequestApi;

public class CompleteOrderApi {
    public static class Request implements IRequestApi {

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

        public void setYear(int year) {
            this.year = year;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/order/getMonthOrdersX";
        }

        private int year;
        private int month;
        private int day;
        private int user_id;
        private int page;
    }

    public static class Response implements Serializable {
        @SerializedName("data")
        private DataEntity data;
    }

    public static class DataEntity implements Serializable {
        @SerializedName("status")
        private String status;
        @SerializedName("page_size")
        private int page_size;
        @SerializedName("data")
        private List<DataDataEntity> data;
        @SerializedName("kind")
        private String kind;
    }

    public static class DataDataEntity implements Serializable {
        @SerializedName("val")
        private String val;
        @SerializedName("history")
        private List<HistoryEntity> history;
    }

    public static class HistoryEntity implements Serializable {
        @SerializedName("order_info")
        private String order_info;
        @SerializedName("ship_expense")
        private String ship_expense;
        @SerializedName("finish_time")
        private String finish_time;
        @SerializedName("order_id")
        private String order_id;
        /**
         * ship_id and delay_status are ints while the other history fields are strings, so a
         * non-numeric value in either key makes Gson fail the whole parse.
         */
        @SerializedName("ship_id")
        private int ship_id;
        @SerializedName("delay_status")
        private int delay_status;
        @SerializedName("order_no")
        private String order_no;
        @SerializedName("status")
        private String status;
        @SerializedName("delivery_addr")
        private String delivery_addr;
        @SerializedName("pay_type")
        private String pay_type;
    }
}
