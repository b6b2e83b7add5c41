/*
 * Sorts a list of ISortData in place by one of three time fields, chosen by the SortItem's itemId,
 * and then hands the list to the OnSortListener. Time values are compared as strings ignoring
 * case, and the item's positive flag selects ascending or reversed order.
 */
package net.belmelor.kfwknight.view.sortview;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

public class TimeSortStrategy extends AbsSortStrategy {

    public TimeSortStrategy(SortItem item, List<? extends ISortData> data) {
        super(item, data);
    }

    /**
     * Only itemIds 201, 202 and 203 are handled; for any other id the list is left as it is and
     * the listener is not called.
     */
    @Override
    public void sort(OnSortListener listener) {
        //按揽位时间/创建时间排序;
        if (this.item.itemId == 201) {
            sortedByStart(this.item, data, listener);
        }
        //按接单时间排序
        else if (this.item.itemId == 202) {
            sortedByPickup(this.item, data, listener);
        }
        //按送达时间排序
        else if (this.item.itemId == 203) {
            sortedByFinish(this.item, data, listener);
        }
    }


    // 揽位时间
    private void sortedByStart(SortItem item, List<? extends ISortData> data, OnSortListener listener) {
        if (data != null) {
            Collections.sort(data, new Comparator<ISortData>() {
                @Override
                public int compare(ISortData o, ISortData t1) {
                    // Records with a larger isNew come first, then those with a larger spm,
                    // whatever positive says. For example, o.isNew 1 against t1.isNew 0 gives 0 -
                    // 1 = -1, so o sorts first. Only the start-time tie-break is reversed when
                    // positive is false.
                    int value = t1.getIsNew() - o.getIsNew();
                    if (value == 0) value = t1.getSpm() - o.getSpm();
                    if (value == 0) {
                        value = o.getStartTime().compareToIgnoreCase(t1.getStartTime());
                        if (!item.positive) value = (-1) * value;
                    }
                    return value;
                }
            });
        }
        // Called even when data is null, so the listener can receive null.
        if (listener != null) listener.onSortResult(data);
    }

    // 接单时间
    private void sortedByPickup(SortItem item, List<? extends ISortData> data, OnSortListener listener) {
        if (data != null) {
            Collections.sort(data, new Comparator<ISortData>() {
                @Override
                public int compare(ISortData o, ISortData t1) {
                    // A text comparison, so the order follows the characters rather than parsed
                    // times; a null pickup time on o throws.
                    int result = o.getPickupTime().compareToIgnoreCase(t1.getPickupTime());
                    if (!item.positive) result = (-1) * result;
                    return result;
                }
            });
        }
        if (listener != null) listener.onSortResult(data);
    }

    // 到达时间
    private void sortedByFinish(SortItem item, List<? extends ISortData> data, OnSortListener listener) {
        if (data != null) {
            Collections.sort(data, new Comparator<ISortData>() {
                @Override
                public int compare(ISortData o, ISortData t1) {
                    // Same rule as the pickup sort, applied to the finish time.
                    int result = o.getFinishTime().compareToIgnoreCase(t1.getFinishTime());
                    if (!item.positive) result = (-1) * result;
                    return result;
                }
            });
        }
        if (listener != null) listener.onSortResult(data);
    }

}
