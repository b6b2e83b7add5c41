package net.belmelor.kfwknight.bean;

/**
 * Answer to delivering with the finish code (submitOrderCode): the courier's count of orders
 * still running, the delivery distance and whether the order is tracked.
 */
public class SubmitOrderCodeBean extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int count;
        private int is_track;
        private float ship_distance;
        private double income;

        public int getCount() {
            return count;
        }

        public int getIs_track() {
            return is_track;
        }

        public float getShip_distance() {
            return ship_distance;
        }

        public double getIncome() {
            return income;
        }
    }
}
