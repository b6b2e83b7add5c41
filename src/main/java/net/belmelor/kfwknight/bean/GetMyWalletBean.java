/*
 * Reads the wallet figures through three levels: the outer data, the inner data, then WalletBean.
 * WalletBean holds the money amounts as doubles and the two counts as ints.
 */
package net.belmelor.kfwknight.bean;

/**
 * Answer of getMyWalletX: {"data":{"data":{amount, credit, income_sum, accept_count, consume_count, expense_wallet}}}.
 */
public class GetMyWalletBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * The single wrapper level; it holds the wallet under its own data key.
     */
    public static class DataEntity {
        private WalletBean data;

        public WalletBean getData() {
            return data;
        }
    }

    /**
     * The money fields are doubles, so sums of them can carry floating-point rounding;
     * accept_count and consume_count are whole ints.
     */
    public static class WalletBean {
        private double amount;
        private double credit;
        private double income_sum;
        private int accept_count;
        private int consume_count;
        private double expense_wallet;

        public double getAmount() {
            return amount;
        }

        public double getCredit() {
            return credit;
        }

        public double getIncome_sum() {
            return income_sum;
        }

        public int getAccept_count() {
            return accept_count;
        }

        public int getConsume_count() {
            return consume_count;
        }

        public double getExpense_wallet() {
            return expense_wallet;
        }
    }
}
