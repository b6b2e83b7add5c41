/*
 * Implementers must handle both onOrderChanged and the inherited onOrderUpdated.
 */
package cyvimex;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

public interface OrderChangeListener extends OrderUpdateListener{
    void onOrderChanged(OrderInfo order);
}
