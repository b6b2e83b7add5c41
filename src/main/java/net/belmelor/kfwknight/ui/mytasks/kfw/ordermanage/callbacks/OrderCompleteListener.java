/*
 * A single callback that is handed the SubmitOrderCodeBean returned when finishing an order
 * succeeds.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;

/**
 * 完成订单成功后的通知
 */
public interface OrderCompleteListener {
    void onFinishSuccess(SubmitOrderCodeBean codeBean);
}
