/*
 * Holds freight as a double and merchant, ship_id and settlement as strings, each with a getter
 * and setter. These four match the same-named fields of DrdOrderInfoBean in name and type, so
 * values copy across without conversion.
 */
package net.belmelor.kfwknight.drd.bean;

public class DrdPutOrderInfoBean {


    /**
     * freight : 0.4
     * merchant : 示例商户
     * ship_id : 90003310001
     * settlement:寄付
     */

    private double freight;
    private String merchant;
    private String ship_id;
    private String settlement;

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }
}
