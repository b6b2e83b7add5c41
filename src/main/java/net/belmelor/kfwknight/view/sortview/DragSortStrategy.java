/*
 * Orders the inherited data in place by ascending drag order, then passes the list (or null when
 * there is none) to the listener if one is set.
 */
package net.belmelor.kfwknight.view.sortview;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

/**
 * @ClassName DragSortStrategy
 */
public class DragSortStrategy extends AbsSortStrategy {

    public DragSortStrategy(SortItem item, List<? extends ISortData> data) {
        super(item, data);
    }

    @Override
    public void sort(OnSortListener listener) {

        if (data != null) {
            Collections.sort(data, new Comparator<ISortData>() {
                @Override
                public int compare(ISortData dataFirst, ISortData dataSecond) {
                    // Smaller drag order comes first; e.g. 2 and 1001 return -999, so the entry
                    // with 2 leads.
                    return dataFirst.getDragOrder() - dataSecond.getDragOrder();
                }
            });
        }
        if (listener != null) {
            listener.onSortResult(data);
        }

    }
}
