package net.belmelor.kfwknight.ui.task;

import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption;

/**
 * Told the sort and filter options a task list now uses.
 */
public interface SortFilterListener {
    void onFilterChanged(List<SortFilterOption> itemList);
}
