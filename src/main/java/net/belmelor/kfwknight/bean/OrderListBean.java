package net.belmelor.kfwknight.bean;

import java.io.Serializable;
import java.util.List;

import net.belmelor.net.api.bean.Order;

/**
 * The courier's orders by state (getCourierOrderList): to fetch, on the way, done, owing details, cancelled.
 */
public class OrderListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<Order> fetch;
        private List<Order> delivery;
        private List<Order> done;
        private List<Order> arrear;
        private List<Order> cancel;

        public List<Order> getFetch() {
            return fetch;
        }

        public List<Order> getDelivery() {
            return delivery;
        }

        public List<Order> getDone() {
            return done;
        }

        public List<Order> getArrear() {
            return arrear;
        }

        public List<Order> getCancel() {
            return cancel;
        }
    }
}
