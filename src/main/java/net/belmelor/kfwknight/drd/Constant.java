/*
 * Shared string keys (role, captain flag, payment result, scan lists, batch data, take-order flag)
 * and integer payment-channel codes. As interface fields they are implicitly public static final
 * compile-time constants, so code that uses them keeps the old value until it is recompiled.
 */
package net.belmelor.kfwknight.drd;

public interface Constant {

    /**
     * 员工角色
     */
    String role = "role";
    /**
     * 队长权限
     */
    String isCaptain = "is_captain";

    /**
     * 记录支付结果的键
     */
    String PAY_RESULT = "pay_result";
    /**
     * 支付成功
     */
    String PAY_SUCCESS = "success";
    /**
     * 支付失败
     */
    String PAY_FAIL = "fail";
    /**
     * 单扫的扫描列表key
     */
    String SINGLE_SCAN = "single_scan";
    /**
     * 接单的扫描列表key
     */
    String RECEIVE_LIST = "receive_list";
    /**
     * 多扫的批量提交模式需提交的数据key
     */
    String MUL = "mul";
    /**
     * 代接单标识的key
     */
    String HELP_TAKE_ORDER = "help_take_order";

    /**
     * 支付宝
     */
    int aliPay = 5;
    /**
     * 支付宝二维码
     */
    int aliPay_qr = 6;
    /**
     * 微信支付
     */
    int wxPay = 8;
    /**
     * 微信二维码
     */
    int wxPay_qr = 9;
}
