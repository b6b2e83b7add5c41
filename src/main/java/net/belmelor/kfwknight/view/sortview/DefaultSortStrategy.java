/*
 * Sort strategy whose sort does nothing: the inherited data keeps its order and the listener
 * passed in is never called.
 */
package net.belmelor.kfwknight.view.sortview;

import java.util.List;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

/**
 * @ClassName: DefaultSortStrategy
 */
public class DefaultSortStrategy extends AbsSortStrategy {
    public DefaultSortStrategy(SortItem item, List<? extends ISortData> data) {
        super(item, data);
    }

    @Override
    public void sort(OnSortListener listener) {

    }
}
