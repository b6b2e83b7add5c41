package net.belmelor.kfwknight.push;

import java.util.Iterator;
import java.util.List;

import model.OrderItem;
import net.belmelor.kfwknight.UserSession;

/**
 * The pushed-order list page's side of the rush list: drops an order gone (grabbed or canceled)
 * by its ship id, and hides the page.
 */
public final class PushOrderManager {

    private static final PushOrderManager INSTANCE = new PushOrderManager();

    public static PushOrderManager getInstance() {
        return INSTANCE;
    }

    public void removeOrder(int shipId) {
        List<OrderItem> list = UserSession.getInstance().pendingOrders().getValue();
        if (list == null) {
            return;
        }
        for (Iterator<OrderItem> it = list.iterator(); it.hasNext(); ) {
            OrderItem item = it.next();
            if (item.info != null && item.info.shipId == shipId) {
                it.remove();
            }
        }
        UserSession.getInstance().pendingOrders().setValue(list);
    }

    public void hideRushOrder() {
        UserSession.getInstance().getRushOrderVisible().setValue(false);
    }
}
