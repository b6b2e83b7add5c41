package net.belmelor.kfwknight.bean;

/**
 * Answer of the delivery price quote (getServicePrice): the delivery fee and the distance in km.
 */
public class GetServicePriceBean extends BaseResponse {

    private ServicePrice data;

    public ServicePrice getData() {
        return data;
    }

    public static class ServicePrice {
        private float ship_expense;
        private float distance;

        public float getShip_expense() { return ship_expense; }
        public float getDistance() { return distance; }
    }
}
