package net.belmelor.kfwknight.push;

import java.util.List;

import model.OrderItem;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.push.processor.known.OrderWrapper;
import order.NowOrder;

/**
 * Closes pushed rush orders shown one at a time (UserSession.nowOrder over the rush list): removing
 * the shown one leaves the rest listed, the page hides once none is left.
 */
public final class PushManager4 {

    private static final PushManager4 INSTANCE = new PushManager4();

    public static PushManager4 getInstance() {
        return INSTANCE;
    }

    public void removeCurrent() {
        UserSession session = UserSession.getInstance();
        NowOrder now = session.getNowOrder().getValue();
        List<OrderItem> list = session.getOrderList().getValue();
        if (now != null && list != null) {
            list.remove(now.getMessage().getOrderItem());
            session.getOrderList().setValue(list);
        }
        if (list == null || list.isEmpty()) {
            session.getRushOrderVisible().setValue(false);
        }
        session.getNowOrder().setValue(new NowOrder(new OrderWrapper(new OrderItem())));
    }

    public void clearAll() {
        UserSession session = UserSession.getInstance();
        List<OrderItem> list = session.getOrderList().getValue();
        if (list != null) {
            list.clear();
            session.getOrderList().setValue(list);
        }
        resetState();
        session.getNowOrder().setValue(new NowOrder(new OrderWrapper(new OrderItem())));
    }

    /** The rush page is gone: nothing shows until the next push opens it. */
    public void resetState() {
        UserSession.getInstance().getRushOrderVisible().setValue(false);
    }
}
