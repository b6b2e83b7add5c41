package net.belmelor.kfwknight.push.processor.known;

import android.net.Uri;

import model.OrderItem;

/**
 * A push of a known code (MO_001 new order, ASSIGN_001 assigned order, ...) with the order it
 * names, the sound it is announced with and the time (ms) after which it is no longer shown.
 */
public class KnownMessage {

    private final String code;
    private final OrderItem orderItem;
    private final Uri soundUri;
    private final long expireAt;

    public KnownMessage(String code, OrderItem orderItem, Uri soundUri, long expireAt) {
        this.code = code;
        this.orderItem = orderItem;
        this.soundUri = soundUri;
        this.expireAt = expireAt;
    }

    public String getCode() {
        return code;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public Uri getSoundUri() {
        return soundUri;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
