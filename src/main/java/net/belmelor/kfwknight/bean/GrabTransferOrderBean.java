package net.belmelor.kfwknight.bean;

/**
 * Answer to taking an order offered for transfer (switchOrder): type 0 is a courier order, opened
 * by its order and ship ids.
 */
public class GrabTransferOrderBean {
    private int type;
    private String order_id;
    private int ship_id;

    public int getType() {
        return type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getShip_id() {
        return ship_id;
    }
}
