/*
 * Three strings read through getters only, with no setters. A field missing from the answer reads
 * as null, url included, so check before building the QR code.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * 用户扫码支付：二维码内容 url 与交易号
 */
public class DrdChargeBean {

    private String trade_no;
    private String charge;
    private String url;

    public String getTrade_no() {
        return trade_no;
    }

    public String getCharge() {
        return charge;
    }

    public String getUrl() {
        return url;
    }
}
