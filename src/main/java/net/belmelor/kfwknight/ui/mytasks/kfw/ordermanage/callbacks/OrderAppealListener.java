/*
 * OrderAppealer calls onAppeal with no arguments and without a null check.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

public interface OrderAppealListener {
    /**
     * 点击订单申诉按钮后的动作
     */
    void onAppeal();
}
