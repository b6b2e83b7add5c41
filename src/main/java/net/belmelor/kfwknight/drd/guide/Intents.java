/*
 * Shared string keys, payment channel codes and request and result codes, kept as interface
 * constants.
 */
package net.belmelor.kfwknight.drd.guide;

public interface Intents {

    String SKIP = "skip";
    String MERCHANTNAME = "merchant_name";
    String INTENT = "intent";
    String STATUS = "status";

    String SHIP_ID = "ship_id";
    String PAY_CHANNEL_ALIPAY = "alipay";
    String PAY_CHANNEL_WX = "wx";
    /**
     * Both arrays put the WeChat entry first and the alipay entry second, so one index picks a
     * display label and its channel code.
     */
    String[] PAY_CHANNELS_SHOW = {"微信支付","支付宝支付"};
    String[] PAY_CHANNELS_ACTUAL = {"wx","alipay"};


    int REQUEST_CODE = 1;
    int RESULT_CODE_SUCCESS = 2;
    int RESULT_CODE_FAIL = 3;
}
