/*
 * Action-key strings; PUSH_ORDER_POP is the key under which PushEventTracker.reportOrderPop sends
 * its JSON payload.
 */
package tracking;

/**
 * @Description: 报单Key
 */
public interface OrderActionKeys {
    /**
     * 处理中
     */
    String ORDER_ACTION_FETCH = "k_order_action_fetch";

    /**
     * 取货中
     */
    String ORDER_ACTION_PICKUP = "k_order_action_pickup";

    /**
     * 推单接受
     */
    String PUSH_ORDER_RECEIVED = "k_push_order_received";

    String PUSH_ORDER_POP = "k_push_order_pop";
}
