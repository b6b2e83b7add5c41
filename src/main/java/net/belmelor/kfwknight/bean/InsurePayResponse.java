package net.belmelor.kfwknight.bean;

/**
 * Answer of the insurance recharge path: the message of a wallet payment, or the charge handed to
 * the payment SDK for the other channels.
 */
public class InsurePayResponse {

    public String msg;
    public String charge;
}
