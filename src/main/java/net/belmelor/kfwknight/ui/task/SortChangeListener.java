package net.belmelor.kfwknight.ui.task;

import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

/**
 * Told the sort a task list now uses.
 */
public interface SortChangeListener {
    void onSortChanged(SortItem sortItem);
}
