/*
 * Wraps a single public ship_id string as a Serializable value.
 */
package net.belmelor.kfwknight.bean;

import java.io.Serializable;

public class ExcelOrderId implements Serializable {

    public String ship_id;

    public ExcelOrderId(String ship_id) {
        this.ship_id = ship_id;
    }
}
