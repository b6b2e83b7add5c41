/*
 * Describes the call that fetches a user's payout accounts, and the shape Gson fills from its JSON
 * reply. A Request built from a user id names the endpoint path. The reply decodes into Response,
 * whose data holds up to three AccountBean entries under the keys bank, wx and zfb.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPayAccountApi {

    /**
     * One payout account. A key missing from the JSON leaves its field null, or false for
     * account_default.
     */
    public static class AccountBean implements Serializable{
        @SerializedName("id")
        public String id;

        @SerializedName("khh")
        public String khh;

        @SerializedName("name")
        public String name;

        @SerializedName("address")
        public String address;

        @SerializedName("account_default")
        public boolean account_default;

    }

    /**
     * Each of the three slots stays null when the reply leaves out its key, so callers must check
     * a slot before reading it.
     */
    public static class PayAccountData implements Serializable{
        @SerializedName("bank")
        public AccountBean bank;
        @SerializedName("wx")
        public AccountBean wx;
        @SerializedName("zfb")
        public AccountBean zfb;

    }

    public static class Request implements IRequestApi {

        public Request(int user_id) {
            this.user_id = user_id;
        }

        public int user_id;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getPayAccount";
        }
    }

    public static class Response implements Serializable {

        @SerializedName("status") public String status;
        @SerializedName("kind") public String kind;
        @SerializedName("data") public PayAccountData data;
        /**
         * Unlike the other reply fields, attention is private and is read only through
         * getAttention. It stays null when the key is missing.
         */
        @SerializedName("attention")
        private List<String> attention;

        public List<String> getAttention() {
            return attention;
        }

        public PayAccountData getData() {
            return data;
        }

        public String getKind() {
            return kind;
        }

        public String getStatus() {
            return status;
        }
    }

}
