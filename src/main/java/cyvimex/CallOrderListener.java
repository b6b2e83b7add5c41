/*
 * Single-method callback receiving an OrderInfo, implementable as a lambda.
 */
package cyvimex;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

public interface CallOrderListener {
    void onCallOrder(OrderInfo orderInfo);
}
