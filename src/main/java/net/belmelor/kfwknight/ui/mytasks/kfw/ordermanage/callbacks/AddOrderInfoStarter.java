/*
 * Receives the order that AddOrderInfoOrderHandler passes on for adding its information.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;

/**
 * 添加订单信息的执行人
 */
public interface AddOrderInfoStarter {
    void startAddOrderInfo(OrderCompat order);
}
