/*
 * Holds two strings, read through getters only. A field missing from the answer reads as null.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * 代用户支付：支付凭据 charge 与交易号
 */
public class DrdHelpChargeBean {

    private String trade_no;
    private String charge;

    public String getTrade_no() {
        return trade_no;
    }

    public String getCharge() {
        return charge;
    }
}
