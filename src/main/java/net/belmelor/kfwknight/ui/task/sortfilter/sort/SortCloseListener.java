package net.belmelor.kfwknight.ui.task.sortfilter.sort;

/**
 * Told which header of the sort/filter bar was tapped (0 sort, then merchant, then order type).
 */
public interface SortCloseListener {
    void onSortFilterClick(int index);
}
