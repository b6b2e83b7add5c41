package net.belmelor.kfwknight.bean;

/**
 * Answer of entering an order for a merchant (addMerOrder): the new order's id and ship id.
 */
public class EntryOrderResultBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String order_id;
        private int ship_id;

        public String getOrder_id() { return order_id; }
        public int getShip_id() { return ship_id; }
    }
}
