package net.belmelor.kfwknight.ui.task.sortfilter;

/**
 * One header of the new-task sort/filter bar (the sort choice, the merchant filter or the order
 * type filter): its title, and whether it narrows the list beyond the default.
 */
public interface SortFilterOption {
    String getTitle();

    boolean hasSelectOption();
}
