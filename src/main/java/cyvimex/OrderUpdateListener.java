/*
 * Base order callback, extended by the change and complete-fetch listeners.
 */
package cyvimex;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;

public interface OrderUpdateListener {
    void onOrderUpdated(OrderInfo order);
}
