package net.belmelor.kfwknight.drd.bean;

/**
 * 支付状态：0 未支付，1 支付成功，2 支付失败
 */
public class DrdPayStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
