package order;

import net.belmelor.kfwknight.push.processor.known.KnownMessage;
import net.belmelor.net.api.OrderDetailApi;

/**
 * The pushed order the rush page shows now: the push message and, once loaded, the order's detail
 * (null until then, and for the empty order a page is reset to). The value of UserSession.nowOrder.
 */
public class NowOrder {

    private final KnownMessage message;
    private final OrderDetailApi.OrderDetailBean orderDetail;

    public NowOrder(KnownMessage message) {
        this(message, null);
    }

    public NowOrder(KnownMessage message, OrderDetailApi.OrderDetailBean orderDetail) {
        this.message = message;
        this.orderDetail = orderDetail;
    }

    public KnownMessage getMessage() {
        return message;
    }

    public OrderDetailApi.OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    /** Time left before the push expires, 0 once it has (or when it has no expiry). */
    public long getRemainingMillis() {
        return Math.max(0, message.getExpireAt() - System.currentTimeMillis());
    }
}
