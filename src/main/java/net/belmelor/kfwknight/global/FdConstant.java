package net.belmelor.kfwknight.global;

/**
 * Fixed values of the chat reward (red packet): the lucky amounts offered, and the pay channels as
 * shown and as sent to the server (index-aligned).
 */
public final class FdConstant {
    private FdConstant() {
    }

    public static final String[] LUCKY_NUMBER_ARRAY = {"1.68", "5.20", "6.66", "8.88", "16.80", "18.88", "66.66", "88.88"};
    public static final String[] PAY_CHANNELS_SHOW = {"微信支付", "支付宝", "钱包"};
    public static final String[] PAY_CHANNELS_ACTUAL = {"wx", "alipay", "wallet"};
}
