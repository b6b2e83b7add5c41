/*
 * Describes the call that fetches a courier's income summary. Request wraps a user id and names
 * the endpoint, and the reply nests one IncomeInfo under data. IncomeInfo holds today's and this
 * month's income and order counts, a score and an assign switch.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeApi {
    public static class Request implements IRequestApi {

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/courier/grabData";
        }


        @SerializedName("user_id")
        private int user_id;


        public Request(int user_id) {
            this.user_id = user_id;
        }

    }

    public static class Response implements Serializable {
        @SerializedName("data")
        private IncomeInfo data;

        /**
         * Returns null when the reply has no data key, so check it before reading any figure.
         */
        public IncomeInfo getData() {
            return data;
        }

        public void setData(IncomeInfo data) {
            this.data = data;
        }
    }

    /**
     * Income amounts are floats and counts are ints. courier_score arrives as a string and is not
     * numeric until parsed. assign_switch is an int and reads as 0 when its key is missing.
     */
    public static class IncomeInfo implements Serializable {
        @SerializedName("income_month")
        public float incomeMonth;
        @SerializedName("income_today")
        public float incomeToday;
        @SerializedName("count_today")
        public int countToday;
        @SerializedName("count_month")
        public int countMonth;
        @SerializedName("courier_score")
        public String courierScore;
        @SerializedName("assign_switch")
        public int assignSwitch;

    }
}
