/*
 * Sorts the inherited data in place by a distance chosen from the inherited item's itemId, then
 * hands the list to the listener. Both comparators rank by spm first and use the distance only to
 * break ties, with item.positive choosing the tie direction.
 */
package net.belmelor.kfwknight.view.sortview;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

/**
 * @ClassName DistanceSortStrategy
 */
public class DistanceSortStrategy extends AbsSortStrategy {

    public DistanceSortStrategy(SortItem item, List<? extends ISortData> data) {
        super(item, data);
    }

    private void sortedByPickup(SortItem item, List<? extends ISortData> data, OnSortListener listener) {

        if (data != null) {
            Collections.sort(data, new Comparator<ISortData>() {
                @Override
                public int compare(ISortData dataFirst, ISortData dataSecond) {
                    // Second minus first puts higher spm first; e.g. spm 3 and 1 give -2, so the
                    // spm-3 entry leads.
                    int result = dataSecond.getSpm() - dataFirst.getSpm();
                    // On equal spm, positive puts the nearer pickup first (0.8 before 1.5), and
                    // the -1 factor reverses that.
                    return result == 0 ? Double.compare(dataFirst.getPickupDistance(),
                            dataSecond.getPickupDistance()) * (item.positive ?
                            1 : -1) : result;
                }
            });
        }
        // Called even when data is null, so the listener may receive null.
        if (listener != null) {
            listener.onSortResult(data);
        }
    }

    private void sortedByReceive(SortItem item, List<? extends ISortData> data, OnSortListener listener) {
        if (data != null) {
            Collections.sort(data, new Comparator<ISortData>() {
                @Override
                public int compare(ISortData dataFirst, ISortData dataSecond) {
                    int result = dataSecond.getSpm() - dataFirst.getSpm();

                    return result == 0 ? Double.compare(dataFirst.getReceiveDistance(),
                            dataSecond.getReceiveDistance()) * (item.positive ?
                            1 : -1) : result;
                }
            });
        }
        if (listener != null) {
            listener.onSortResult(data);
        }
    }

    @Override
    public void sort(OnSortListener listener) {

        // Only ids 101 and 102 do anything; any other id sorts nothing and never calls the
        // listener.
        if (item.itemId == 101) {
            sortedByPickup(item, data, listener);
        } else if (item.itemId == 102) {
            sortedByReceive(item, data, listener);
        }

    }
}
