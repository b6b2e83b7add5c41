package net.belmelor.kfwknight.ui.mytasks.enums;

/**
 * 点击了子条目中的按钮
 */
public enum OrderItemButton {
    /**
     * Identifies which button inside an order item was tapped.
     */
    CALL,//拨打电话
    AGENCY,//代收
    SUBMIT//提交状态
}
