/*
 * Describes a request to the bank-list path with no parameters, and its reply.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * The bank names a card can be bound to: {"data":{"data":["..", ..]}}.
 */
public class BankListApi {

    /**
     * The request has no fields, so only the path is sent.
     */
    public static class Request implements IRequestApi {

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/getBankList";
        }
    }

    public static class Response implements Serializable {

        /**
         * This holds the inner data array of the reply as plain bank-name strings.
         */
        @SerializedName("data")
        public List<String> data;
    }
}
