/*
 * Carries a pushed order to the popup. Each setter stores one public field and returns the same
 * object, so calls can be chained. Several fields have both a bare setter and a set-prefixed one
 * that only forwards to it. orderId, shipId, type and rush have only the bare form, and orderType
 * only setOrderType.
 */
package net.belmelor.kfwknight.ui.rushorder;

import net.belmelor.kfwknight.bean.OrderDetailBean;

/**
 * What the rush popup needs to show a pushed order: the order (or its ids to load it), the push
 * ids, and for a dispatcher's assignment the seconds left to refuse. Built by the message
 * processors, handed to OrderDispatcher.
 */
public class OrderParam {
    public String gtTaskId;
    public String gtMessageId;
    public int msgId;
    public String orderId;
    public int shipId;
    public int type;
    public int orderType;
    /**
     * May stay null; then orderId and shipId are what identify the order.
     */
    public OrderDetailBean.DataBean orderDetail;
    public String status;
    public boolean booking;
    public boolean rush;
    /**
     * Set only by refuseTime and never cleared, so it stays false for an ordinary push.
     */
    public boolean assign;
    /**
     * Zero unless refuseTime has set it.
     */
    public int refuseSeconds;

    public OrderParam gtTaskId(String gtTaskId) {
        this.gtTaskId = gtTaskId;
        return this;
    }

    public OrderParam setGtTaskId(String gtTaskId) {
        return gtTaskId(gtTaskId);
    }

    public OrderParam gtMessageId(String gtMessageId) {
        this.gtMessageId = gtMessageId;
        return this;
    }

    public OrderParam setGtMessageId(String gtMessageId) {
        return gtMessageId(gtMessageId);
    }

    public OrderParam msgId(int msgId) {
        this.msgId = msgId;
        return this;
    }

    public OrderParam setMsgId(int msgId) {
        return msgId(msgId);
    }

    public OrderParam orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderParam shipId(int shipId) {
        this.shipId = shipId;
        return this;
    }

    public OrderParam type(int type) {
        this.type = type;
        return this;
    }

    /**
     * Unlike its neighbours, this stores the field directly and has no bare-named twin.
     */
    public OrderParam setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public OrderParam orderDetail(OrderDetailBean.DataBean orderDetail) {
        this.orderDetail = orderDetail;
        return this;
    }

    public OrderParam setOrderData(OrderDetailBean.DataBean orderDetail) {
        return orderDetail(orderDetail);
    }

    public OrderParam status(String status) {
        this.status = status;
        return this;
    }

    public OrderParam setStatus(String status) {
        return status(status);
    }

    public OrderParam booking(boolean booking) {
        this.booking = booking;
        return this;
    }

    public OrderParam setBookingOrder(boolean booking) {
        return booking(booking);
    }

    public OrderParam rush(boolean rush) {
        this.rush = rush;
        return this;
    }

    /** An assignment: the courier accepts or refuses within refuseSeconds. */
    public OrderParam refuseTime(int refuseSeconds) {
        this.assign = true;
        this.refuseSeconds = refuseSeconds;
        return this;
    }
}
