/*
 * Holds the courier's orders in five separate lists, one per state, all carried in the data object
 * and each read by its own getter. An order's list depends only on the key it came under, and a
 * list that was never filled stays null rather than empty.
 */
package net.belmelor.kfwknight.bean;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * The courier's orders by state (getCourierOrderList): to fetch, on the way, done, owing details, cancelled.
 */
public class OrderListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ArrayList<Order> fetch;
        private ArrayList<Order> delivery;
        private ArrayList<Order> done;
        private ArrayList<Order> arrear;
        private ArrayList<Order> cancel;

        public ArrayList<Order> getFetch() {
            return fetch;
        }

        public ArrayList<Order> getDelivery() {
            return delivery;
        }

        public ArrayList<Order> getDone() {
            return done;
        }

        public ArrayList<Order> getArrear() {
            return arrear;
        }

        public ArrayList<Order> getCancel() {
            return cancel;
        }
    }
}
