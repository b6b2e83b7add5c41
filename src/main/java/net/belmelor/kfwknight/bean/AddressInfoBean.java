/*
 * Holds one address row of the order detail, pickup or delivery, as plain settable fields: the
 * address text, phone, distance, the customer and receiver names, the map position and a "new"
 * flag.
 */
package net.belmelor.kfwknight.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * One address row of the order detail (pickup or delivery), built from the order's l_dist.
 */
public class AddressInfoBean {
    private String address;
    private String phone;
    /** Kilometres from the courier. */
    private float distance;
    /**
     * Kept as text rather than a boolean. It starts as "false", and setNew is the only writer, so
     * getIsNew returns "true" or "false".
     */
    private String isNew = "false";
    private String customerName;
    private String receiverName;
    /**
     * Map position of the address; it stays null until setLatLng is called.
     */
    private LatLng latLng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getIsNew() {
        return isNew;
    }

    /**
     * Takes a boolean but stores its text form through String.valueOf, so setNew(true) makes
     * getIsNew() return "true".
     */
    public void setNew(boolean isNew) {
        this.isNew = String.valueOf(isNew);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
