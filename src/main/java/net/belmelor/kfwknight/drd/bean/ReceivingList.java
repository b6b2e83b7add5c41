/*
 * Holds one shipment's sender details: merchant, sender name, mobile and address, ship_id,
 * creation time and sender coordinates. Unlike the other beans here, every field starts with a
 * value, empty strings and 0 coordinates, so getters return non-null text until a setter is handed
 * null.
 */
package net.belmelor.kfwknight.drd.bean;

public class ReceivingList {


    /**
     * merchant_name :
     * sender_mobile :
     * sender_lng :
     * sender_name :
     * sender_addr :
     * ship_id : 91013010181
     * create_time : 2018-08-26 17:01:49
     * sender_lat :
     */

    private String merchant_name = "";
    private String sender_mobile = "";
    /**
     * Coordinates are floats that start at 0, so a missing position and a real 0 read the same;
     * check both before treating them as a location.
     */
    private float sender_lng = 0;
    private String sender_name = "";
    private String sender_addr = "";
    private String ship_id = "";
    /**
     * create_time stays as raw text; nothing here parses it.
     */
    private String create_time = "";
    private float sender_lat = 0;

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public float getSender_lng() {
        return sender_lng;
    }

    public void setSender_lng(float sender_lng) {
        this.sender_lng = sender_lng;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_addr() {
        return sender_addr;
    }

    public void setSender_addr(String sender_addr) {
        this.sender_addr = sender_addr;
    }

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public float getSender_lat() {
        return sender_lat;
    }

    public void setSender_lat(float sender_lat) {
        this.sender_lat = sender_lat;
    }
}
