package net.belmelor.kfwknight.view.pickerview.adapter;

/**
 * The items of one picker wheel: how many, the item at an index, and the index of an item.
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
