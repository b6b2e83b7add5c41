/*
 * Event names passed to the analytics call by OrderEventTracker and PushEventTracker respectively.
 */
package tracking;

/**
 * @Description: 自定义事件Key
 */
public interface EventNameKeys {
    String ORDER_EVENT_NAME = "kfw_custom_event_order2";
    String PUSH_EVENT_NAME = "kfw_custom_event_push2";
}
