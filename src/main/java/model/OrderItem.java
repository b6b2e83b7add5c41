package model;

import net.belmelor.net.api.NewTaskListApi;

/**
 * A pushed order: its message id (KMessageOld.equals compares by it), the order it names and, once
 * listed, the order bean the push lists bind.
 */
public class OrderItem {
    public int msgId;
    public OrderInfo info;
    public NewTaskListApi.OrdersBean order;

    public boolean isAppointment() {
        return order != null && order.isAppointmentOrder();
    }
}
