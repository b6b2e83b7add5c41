/*
 * Binds a payout account: Request collects the bank fields, the pay id and name, a pay type and
 * the user id through chained setters, then returns its fixed path.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class BindAccountApi {
    public static class Request implements IRequestApi {
        /**
         * These fields have no SerializedName, so under Gson the JSON keys are exactly the field
         * names, e.g. bank_khh.
         */
        private String bank_khh;
        private String bank_khh_address;
        private String pay_id;
        private String pay_name;
        private int pay_type;
        private int user_id;

        /**
         * Each setter returns this, so the whole request can be built in one chained expression.
         * Fields left unset stay null or 0.
         */
        public Request setBank_khh(String bank_khh) {
            this.bank_khh = bank_khh;
            return this;
        }

        public Request setBank_khh_address(String bank_khh_address) {
            this.bank_khh_address = bank_khh_address;
            return this;
        }

        public Request setPay_id(String pay_id) {
            this.pay_id = pay_id;
            return this;
        }

        public Request setPay_name(String pay_name) {
            this.pay_name = pay_name;
            return this;
        }

        public Request setPay_type(int pay_type) {
            this.pay_type = pay_type;
            return this;
        }

        public Request setUser_id(int user_id) {
            this.user_id = user_id;
            return this;
        }


        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/bindingAccount";
        }
    }

}
