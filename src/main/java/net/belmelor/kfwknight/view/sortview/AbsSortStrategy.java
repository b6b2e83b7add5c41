package net.belmelor.kfwknight.view.sortview;

import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

/**
 * Sorts the data in place by the chosen item, then hands the list to the listener.
 */
public abstract class AbsSortStrategy {
    protected final SortItem item;
    protected final List<? extends ISortData> data;

    public AbsSortStrategy(SortItem item, List<? extends ISortData> data) {
        this.item = item;
        this.data = data;
    }

    public abstract void sort(OnSortListener listener);
}
