package net.belmelor.kfwknight.bean;

import java.util.ArrayList;

/**
 * The merchants a courier may enter orders for (getMerInfo), each with its address, position,
 * price and the pay types it accepts.
 */
public class EntryMerchantBean {

    private ArrayList<Merchant> merchants;

    public ArrayList<Merchant> getMerchants() {
        return merchants;
    }

    public static class Merchant {
        private long s_id;
        private String s_name;
        private String s_title;
        private String s_mobile;
        private String s_address;
        private String s_area;
        private String s_city;
        private String s_district;
        private double s_lat;
        private double s_lng;
        private float s_price;
        private ArrayList<PayType> pay;

        public long getS_id() { return s_id; }
        public String getS_name() { return s_name; }
        public String getS_title() { return s_title; }
        public String getS_mobile() { return s_mobile; }
        public String getS_address() { return s_address; }
        public String getS_area() { return s_area; }
        public String getS_city() { return s_city; }
        public String getS_district() { return s_district; }
        public double getS_lat() { return s_lat; }
        public double getS_lng() { return s_lng; }
        public float getS_price() { return s_price; }
        public ArrayList<PayType> getPay() { return pay; }
    }

    /** A way the merchant pays for the delivery: its title, channel and whether it is online. */
    public static class PayType {
        private String title;
        private String channel;
        private int online;

        public String getTitle() { return title; }
        public String getChannel() { return channel; }
        public int getOnline() { return online; }
    }
}
