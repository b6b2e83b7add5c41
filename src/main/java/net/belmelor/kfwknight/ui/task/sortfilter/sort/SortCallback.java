package net.belmelor.kfwknight.ui.task.sortfilter.sort;

/**
 * Told when a sort choice is picked in the sort popup, and when the popup closes after a pick.
 */
public interface SortCallback {
    void onSortCheckedChange(SortItem sortItem);

    void onClose(SortItem sortItem);
}
