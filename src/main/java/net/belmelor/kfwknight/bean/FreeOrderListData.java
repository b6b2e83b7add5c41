/*
 * Read-only holder for the nearby-order answer; getData returns the stored list itself, so a
 * caller that changes it changes this object's list.
 */
package net.belmelor.kfwknight.bean;

import java.util.ArrayList;

/**
 * The nearby-orders answer: {status, kind, data: [NewOrder...]}.
 */
public class FreeOrderListData {
    private String status;
    private String kind;
    private ArrayList<NewOrder> data;

    public String getStatus() {
        return status;
    }

    public String getKind() {
        return kind;
    }

    public ArrayList<NewOrder> getData() {
        return data;
    }
}
