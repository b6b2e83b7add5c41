package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * A grab's result: status "ok" when the order is now the courier's, and the count of the
 * courier's unfinished orders.
 */
public class GrabOrderData implements Serializable {
    private String status;
    private int count;
    private String order_id;
    private int ship_id;

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getShip_id() {
        return ship_id;
    }
}
