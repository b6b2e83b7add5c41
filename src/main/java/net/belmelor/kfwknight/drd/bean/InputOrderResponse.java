/*
 * A single string read through one getter. When it is absent it reads as null.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * 录单结果，msg 为新运单号
 */
public class InputOrderResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
