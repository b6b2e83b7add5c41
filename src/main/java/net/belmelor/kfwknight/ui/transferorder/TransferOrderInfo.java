/*
 * Holds one mutable ship id, and its toString prints the id under the key ship_id.
 */
package net.belmelor.kfwknight.ui.transferorder;

public class TransferOrderInfo {

    private int shipId;

    public int getShipId() {
        return shipId;
    }

    public void setShipId(int shipId) {
        this.shipId = shipId;
    }

    @Override
    public String toString() {
        return "TransferOrderInfo{" +
                "ship_id=" + shipId +
                '}';
    }
}
