/*
 * Fetches the courier deposit. Request sends nothing but its path. Response adds a whole-number
 * deposit_amount and a list of DepositInfo entries to BaseResponse, and each entry carries one
 * content string. getInfos returns the stored list itself, so changes a caller makes to it show in
 * the Response.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public class CourierDepositApi {
    public static class Request implements IRequestApi {

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/courier/deposit";
        }
    }

    public static class Response extends BaseResponse {

        /**
         * An int, so a fractional amount in the JSON makes Gson fail the parse rather than round
         * it, and the field stays 0 when the key is absent.
         */
        @SerializedName("deposit_amount")
        private int deposit_amount;

        @SerializedName("infos")
        private List<DepositInfo> infos;


        public int getDepositAmount() {
            return deposit_amount;
        }

        public List<DepositInfo> getInfos() {
            return infos;
        }

        public void setDepositAmount(int deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public void setInfos(List<DepositInfo> infos) {
            this.infos = infos;
        }

        public static class DepositInfo {
            @SerializedName("content")
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
