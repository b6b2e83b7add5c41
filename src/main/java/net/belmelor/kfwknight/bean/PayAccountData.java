package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * The courier's payout accounts by kind: {zfb, bank, wx}; a kind not bound is an empty account.
 */
public class PayAccountData implements Serializable {

    private AccountBean zfb = new AccountBean();
    private AccountBean bank = new AccountBean();
    private AccountBean wx = new AccountBean();

    public AccountBean getZfb() {
        return zfb;
    }

    public AccountBean getBank() {
        return bank;
    }

    public AccountBean getWx() {
        return wx;
    }
}
