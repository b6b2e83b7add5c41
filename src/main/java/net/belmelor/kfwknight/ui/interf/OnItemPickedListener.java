/*
 * Reports which entry was picked, by its index and its text.
 */
package net.belmelor.kfwknight.ui.interf;

public interface OnItemPickedListener {

    void onItemPicked(int pickedIndex, String pickedItem);
}
