package net.belmelor.kfwknight.view.sortview;

/**
 * Gets the server's sort type code of the choice made in SortView2.
 */
public interface OnSortListener2 {
    void onSortItemSelect(int sortType);
}
