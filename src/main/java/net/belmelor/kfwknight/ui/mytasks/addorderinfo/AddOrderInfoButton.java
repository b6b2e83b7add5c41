/*
 * Names the two actions the order-completion screen forwards to its presenter.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

public enum AddOrderInfoButton {
    SUBMIT,//提交补全信息
    CHOSEN_ADDR//选择地址
}
