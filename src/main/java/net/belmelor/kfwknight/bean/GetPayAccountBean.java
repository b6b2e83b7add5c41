/*
 * Reads the payout accounts: getData gives the wrapper that holds the account data and, beside it,
 * the attention list of text lines.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Answer of getPayAccount: {"data":{"data":{zfb, bank, wx}, "attention":[..]}}.
 */
public class GetPayAccountBean extends BaseResponse {

    private GetPayAccount data;

    public GetPayAccount getData() {
        return data;
    }

    public static class GetPayAccount {
        private PayAccountData data;
        private List<String> attention;

        public PayAccountData getData() {
            return data;
        }

        public List<String> getAttention() {
            return attention;
        }
    }
}
