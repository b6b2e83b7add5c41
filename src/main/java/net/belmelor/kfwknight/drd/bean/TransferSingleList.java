/*
 * Holds a single ship_id string with a plain getter and setter; it is null until set.
 */
package net.belmelor.kfwknight.drd.bean;

public class TransferSingleList {


    /**
     * ship_id : 900033100050
     */

    private String ship_id;

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }
}
