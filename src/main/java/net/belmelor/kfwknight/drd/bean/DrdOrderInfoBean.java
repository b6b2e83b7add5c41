/*
 * Plain data holder for one shipment order: sender and receiver names, phones and addresses, goods
 * name, weight and count, freight, settlement, merchant and ship_id, each with a getter and setter
 * and no validation. Numeric fields read 0 and strings read null until set.
 */
package net.belmelor.kfwknight.drd.bean;

public class DrdOrderInfoBean {

    /**
     * goods_weight is a double here, while SddApis.putOrderInfo and postOrderPrice send weight as
     * a String, so callers convert between the two.
     */
    private double goods_weight;
    private String sender_name;
    private String sender_tel;
    private double freight;
    private String receiver_addr;
    private String receiver_name;
    private String sender_addr;
    private String receiver_tel;
    private String goods_name;
    /**
     * goods_numbers is an int, though putOrderInfo sends the count as a String.
     */
    private int goods_numbers;
    /**
     * settlement and merchant are free text; nothing here restricts their values.
     */
    private String settlement;
    private String ship_id;
    private String merchant;

    public double getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(double goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_tel() {
        return sender_tel;
    }

    public void setSender_tel(String sender_tel) {
        this.sender_tel = sender_tel;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public void setReceiver_addr(String receiver_addr) {
        this.receiver_addr = receiver_addr;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getSender_addr() {
        return sender_addr;
    }

    public void setSender_addr(String sender_addr) {
        this.sender_addr = sender_addr;
    }

    public String getReceiver_tel() {
        return receiver_tel;
    }

    public void setReceiver_tel(String receiver_tel) {
        this.receiver_tel = receiver_tel;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_numbers() {
        return goods_numbers;
    }

    public void setGoods_numbers(int goods_numbers) {
        this.goods_numbers = goods_numbers;
    }

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }


}
