package order;

import model.OrderItem;
import net.belmelor.net.api.OrderDetailApi;

/**
 * One row of the pushed-order list: the pushed order and its detail once loaded (null while it
 * loads).
 */
public class OrderHolder {

    private final OrderItem item;
    private OrderDetailApi.OrderDetailBean orderDetail;

    public OrderHolder(OrderItem item) {
        this.item = item;
    }

    public OrderItem getItem() {
        return item;
    }

    public OrderDetailApi.OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailApi.OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }
}
