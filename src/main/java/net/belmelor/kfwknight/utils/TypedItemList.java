/*
 * Pairs a list of strings with an int type; the list is stored and returned by reference, so
 * changes made through either side are seen by the other.
 */
package net.belmelor.kfwknight.utils;

import java.util.List;

public class TypedItemList {

    private List<String> items;
    private int type;

    public TypedItemList(List<String> items, int type) {
        this.items = items;
        this.type = type;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
