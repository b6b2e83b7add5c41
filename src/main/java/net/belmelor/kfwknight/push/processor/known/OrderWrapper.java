package net.belmelor.kfwknight.push.processor.known;

import model.OrderItem;

/**
 * An order held without a push code, sound or expiry (the empty order a rush page is reset to).
 */
public class OrderWrapper extends KnownMessage {

    public OrderWrapper(OrderItem orderItem) {
        super(null, orderItem, null, 0);
    }
}
