package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Data of the courier deposit path: the deposit to pay in cents and the notes shown under it.
 */
public class CourierDeposit {

    private int deposit_amount;
    private List<DepositInfo> infos;

    public int getDepositAmount() {
        return deposit_amount;
    }

    public List<DepositInfo> getInfos() {
        return infos;
    }

    public static class DepositInfo {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
