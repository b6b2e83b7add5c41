/*
 * Fetches one user's wallet summary. Request takes user_id from its constructor, which setUserId
 * can change later, and getApi names the path. The reply wraps the figures under a data key.
 * Callers call Response.getData() and then read credit, expense_wallet, amount, income_sum,
 * accept_count and consume_count from the WalletBean.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class GetMyWalletApi {
    public static class Request implements IRequestApi {
        /**
         * There is no no-argument constructor, so every Request starts with an explicit user_id.
         */
        public Request(int user_id) {
            this.user_id = user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getMyWalletX";
        }

        public void setUserId(int user_id) {
            this.user_id = user_id;
        }

        //user id
        @SerializedName("user_id")
        private int user_id;

        public int getUserId() {
            return user_id;
        }
    }

    public static class Response implements Serializable {

        @SerializedName("data")
        private WalletBean data;

        public void setData(WalletBean data) {
            this.data = data;
        }

        /**
         * Null when the reply has no data key, so callers must check it before reading the wallet
         * figures.
         */
        public WalletBean getData() {
            return data;
        }
    }

    public static class WalletBean implements Serializable {

        public void setCredit(float credit) {
            this.credit = credit;
        }

        public float getCredit() {
            return credit;
        }

        public void setExpense_wallet(float expense_wallet) {
            this.expense_wallet = expense_wallet;
        }

        public float getExpense_wallet() {
            return expense_wallet;
        }

        public void setAccept_count(int accept_count) {
            this.accept_count = accept_count;
        }

        public int getAccept_count() {
            return accept_count;
        }

        public void setConsume_count(int consume_count) {
            this.consume_count = consume_count;
        }

        public int getConsume_count() {
            return consume_count;
        }

        public void setIncome_sum(float income_sum) {
            this.income_sum = income_sum;
        }

        public float getIncome_sum() {
            return income_sum;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public float getAmount() {
            return amount;
        }

        /**
         * The money figures are floats with about seven significant digits, so 1234567.89 comes
         * back as about 1234567.9 and larger sums lose their cents.
         */
        @SerializedName("credit")
        private float credit;
        @SerializedName("expense_wallet")
        private float expense_wallet;
        /**
         * The counts are ints, and a missing key leaves 0.
         */
        @SerializedName("accept_count")
        private int accept_count;
        @SerializedName("consume_count")
        private int consume_count;
        @SerializedName("income_sum")
        private float income_sum;
        @SerializedName("amount")
        private float amount;
    }
}
