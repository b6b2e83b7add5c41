/*
 * Fetches a user's withdrawal history. The Response holds a list of groups, each with a val label
 * and HistoryEntity rows of amount, date, color and w_status strings. None of these fields carry
 * SerializedName, so under Gson each JSON key must equal the Java field name exactly. Unlike the
 * other responses here, these beans also have setters.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public class WithdrawHistoryApi {

    public static class Response extends BaseResponse{
        /**
         * With no annotation, the key read is data itself, and the list stays null if that key is
         * absent.
         */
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
        public void setVal(String val) {
            this.val = val;
        }
        public List<HistoryEntity> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryEntity> history) {
            this.history = history;
        }

    }

    public static class HistoryEntity {
        /**
         * amount is a string, so any arithmetic on it needs parsing first.
         */
        private String amount;
        private String date;
        private String color;
        private String w_status;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getW_status() {
            return w_status;
        }

        public void setW_status(String w_status) {
            this.w_status = w_status;
        }

    }
    public static class Request implements IRequestApi {

        private int user_id;

        /**
         * user_id is set only here, and no setter exists to change it.
         */
        public Request(int user_id){
            this.user_id=user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getWDHistoryX";
        }
    }

}
