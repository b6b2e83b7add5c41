/*
 * A rider's current orders, each as a route from the shop (supplier) point to the receiver point
 * with its delivery status. Every field is read-only here; the points come as separate latitude
 * and longitude doubles, ready to be paired for map markers.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * A rider's current orders, as pickup and delivery points on the map.
 */
public class CourierOrderRoute {
    private List<OrderRoute> data;

    public List<OrderRoute> getData() {
        return data;
    }

    /**
     * One order: the supplier latitude and longitude, then the receiver latitude and longitude.
     */
    public static class OrderRoute {
        private double supplier_lat;
        private double supplier_lng;
        private double receiver_lat;
        private double receiver_lng;
        /**
         * The order's delivery stage as the server's integer code.
         */
        private int delivery_status;

        public double getSupplier_lat() {
            return supplier_lat;
        }

        public double getSupplier_lng() {
            return supplier_lng;
        }

        public double getReceiver_lat() {
            return receiver_lat;
        }

        public double getReceiver_lng() {
            return receiver_lng;
        }

        public int getDelivery_status() {
            return delivery_status;
        }
    }
}
