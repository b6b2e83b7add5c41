/*
 * A single callback that receives the OrderCompat involved after a successful delivery-side call.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;

/**
 * 拨打收货人电话成功后的通知
 */
public interface OrderCallDeliveryListener {
    void onDeliveryPhoneCalled(OrderCompat order);
}
