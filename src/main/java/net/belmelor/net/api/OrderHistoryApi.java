/*
 * Models the paged history call for one user and date. Request carries user id, year, month, day
 * and page, and getApi names a fixed endpoint. Response returns page_size and a list of groups,
 * each pairing a val string with the HistoryEntity records under it. All response types implement
 * Serializable, so a parsed history can be passed on through Java serialization intact.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.hjq.http.config.IRequestApi;

public class OrderHistoryApi {

    public static class Request implements IRequestApi {

        @SerializedName("year")
        public int year;
        @SerializedName("month")
        public int month;
        @SerializedName("day")
        public int day;
        @SerializedName("user_id")
        public int user_id;
        @SerializedName("page")
        public int page;


        /**
         * The parameter order is user_id, month, year, day, page, with month before year, unlike
         * the field order; all five are int, so swapped arguments compile without any warning.
         */
        public Request(int user_id, int month, int year, int day, int page) {
            this.user_id = user_id;
            this.month = month;
            this.year = year;
            this.day = day;
            this.page = page;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_1/order/getMonthOrdersX";
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return
                    month;
        }

        public int getPage() {
            return
                    page;
        }

        public int getUser_id() {
            return
                    user_id;
        }

        public int getYear() {
            return
                    year;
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

        public void setYear(int year) {
            this.year = year;
        }
    }


    public static class Response implements Serializable {

        @SerializedName("kind")
        public String kind;
        @SerializedName("status")
        public String status;
        /**
         * page_size is taken from the reply itself; nothing here checks it against the size of
         * data.
         */
        @SerializedName("page_size")
        public int page_size;
        @SerializedName("data")
        public List<DataDataEntity> data;

    }

    /**
     * One group in the reply: val labels the group and history holds its records; either is null
     * when its key is missing.
     */
    public static class DataDataEntity implements Serializable {

        @SerializedName("val")
        public String val;
        @SerializedName("history")
        public List<HistoryEntity> history;


    }

    public static class HistoryEntity implements Serializable {
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("order_no")
        public String order_no;
        @SerializedName("finish_time")
        public String finish_time;
        @SerializedName("pay_type")
        public String pay_type;
        @SerializedName("order_info")
        public String order_info;
        @SerializedName("status")
        public String status;
        /**
         * ship_expense, like the time and payment values, arrives as a string and is kept
         * unparsed, so formatting and arithmetic are left to callers.
         */
        @SerializedName("ship_expense")
        public String ship_expense;
        @SerializedName("delivery_addr")
        public String delivery_addr;
        /**
         * ship_id and delay_status are the only numeric fields; each defaults to 0 when its key is
         * missing, which cannot be told apart from a real 0.
         */
        @SerializedName("ship_id")
        public int ship_id;
        @SerializedName("delay_status")
        public int delay_status;

        /**
         * These getters and setters mirror the public fields, so reading or writing through either
         * path reaches the same storage.
         */
        public int getDelay_status() {
            return delay_status;
        }

        public String getDelivery_addr() {
            return delivery_addr;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_info() {
            return order_info;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getShip_expense() {
            return ship_expense;
        }

        public int getShip_id() {
            return ship_id;
        }

        public String getStatus() {
            return status;
        }

        public void setDelay_status(int delay_status) {
            this.delay_status = delay_status;
        }

        public void setDelivery_addr(String delivery_addr) {
            this.delivery_addr = delivery_addr;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_info(String order_info) {
            this.order_info = order_info;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setShip_expense(String ship_expense) {
            this.ship_expense = ship_expense;
        }

        public void setShip_id(int ship_id) {
            this.ship_id = ship_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


}
