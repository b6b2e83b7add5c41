/*
 * Lazily creates one shared factory that picks a sort strategy over a list of ISortData from the
 * SortItem's group id. A separate method builds a drag strategy without any item.
 */
package net.belmelor.kfwknight.view.sortview;

import java.util.List;
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;
import net.belmelor.net.api.bean.ISortData;

/**
 * 排序的工厂类;
 */
public class SortedFactory {

    private static SortedFactory instance = null;

    public static SortedFactory getInstance() {
        if (instance == null) {
            synchronized (SortedFactory.class) {
                if (instance == null) instance = new SortedFactory();
            }
        }
        return instance;
    }

    private SortedFactory() {
    }

    /**
     * Throws IllegalArgumentException when either argument is null; any group id other than
     * distance or time gets DefaultSortStrategy.
     */
    public AbsSortStrategy createStrategyByGroupID(SortItem item, List<? extends ISortData> data) {
        if (item == null || data == null) throw new IllegalArgumentException("item or data should not be null");
        AbsSortStrategy strategy;
        switch (item.groupId) {
            case SortConstant.GROUP_DISTANCE:
                strategy = new DistanceSortStrategy(item, data);
                break;
            case SortConstant.GROUP_TIME:
                strategy = new TimeSortStrategy(item, data);
                break;
            default:
                strategy = new DefaultSortStrategy(item, data);

        }
        return strategy;
    }

    public AbsSortStrategy createStrategyByLastDrag(List<? extends ISortData> data) {
        // Passes null as the item, unlike createStrategyByGroupID, so only the data drives this
        // strategy.
        return new DragSortStrategy(null, data);
    }
}
