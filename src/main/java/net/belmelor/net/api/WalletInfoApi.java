/*
 * Fetches the wallet summary for one user id. The Response wraps a DataEntity, which carries kind
 * and status and wraps a WalletBean of amounts and counts, so the figures sit two levels below the
 * top.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.hjq.http.config.IRequestApi;

public class WalletInfoApi {


    public static class Response {

        @SerializedName("data")
        private DataEntity data;
    }

    public static class DataEntity {

        @SerializedName("data")
        private WalletBean data;

        @SerializedName("kind")
        private String kind;

        @SerializedName("status")
        private String status;

        /**
         * Returns the WalletBean as read, or null when the reply lacks the inner data key.
         */
        public WalletBean getData() {
            return data;
        }

        public String getKind() {
            return kind;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class WalletBean {
        /**
         * amount, credit, income_sum and expense_wallet are floats and the two counts are ints, so
         * every one of them reads 0 when its key is absent.
         */
        @SerializedName("amount")
        private float amount;

        @SerializedName("accept_count")
        private int accept_count;

        @SerializedName("credit")
        private float credit;

        @SerializedName("income_sum")
        private float income_sum;

        @SerializedName("expense_wallet")
        private float expense_wallet;

        @SerializedName("consume_count")
        private int consume_count;

    }

    public static class Request implements IRequestApi {

        private int user_id;

        /**
         * user_id is fixed at construction, and no setter exists to change it.
         */
        public Request(int user_id) {
            this.user_id = user_id;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getMyWalletX";
        }

    }
}
