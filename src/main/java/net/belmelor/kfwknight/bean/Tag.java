package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * A label of an order in the task list: its text and its background colour ("#RRGGBB").
 */
public class Tag implements Serializable {

    private String val;
    private String color;

    public String getVal() {
        return val;
    }

    public String getColor() {
        return color;
    }
}
