package net.belmelor.kfwknight.bean;

import java.util.List;


/**
 * One entry of the nearby-orders answer: a single order (order_data) or an order set (order_list).
 */
public class NewOrder {
    private Order order_data;
    private List<Order> order_list;

    public Order getOrder_data() {
        return order_data;
    }

    public List<Order> getOrder_list() {
        return order_list;
    }
}
