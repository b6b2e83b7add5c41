package model;

/**
 * A pushed order as the old push message compares it: by its message id (KMessageOld.equals).
 */
public class OrderItem {
    public int msgId;
}
