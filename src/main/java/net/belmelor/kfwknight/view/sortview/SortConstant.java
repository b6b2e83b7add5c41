package net.belmelor.kfwknight.view.sortview;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

/**
 * The sort choices of the order lists: group 100 sorts by distance (101 to the shop, 102 to the
 * customer), group 200 by time (201 order time, 202 pickup time, 203 delivery time); each both ways.
 */
public final class SortConstant {
    public static final int GROUP_DISTANCE = 100;
    public static final int GROUP_TIME = 200;

    private SortConstant() {
    }

    /** The order hall. */
    public static List<SortItem> createSortItemsForStateTakeOrder() {
        List<SortItem> items = distanceItems();
        items.add(new SortItem(GROUP_TIME, 201, "下单时间从早到晚", true));
        items.add(new SortItem(GROUP_TIME, 201, "下单时间从晚到早", false));
        return items;
    }

    /** Orders to pick up. */
    public static List<SortItem> createSortItemsForStateWaitStart() {
        List<SortItem> items = distanceItems();
        items.add(new SortItem(GROUP_TIME, 202, "取货时间从早到晚", true));
        items.add(new SortItem(GROUP_TIME, 202, "取货时间从晚到早", false));
        return items;
    }

    /** Orders on the way. */
    public static List<SortItem> createSortItemsForStateOnGoing() {
        List<SortItem> items = distanceItems();
        items.add(new SortItem(GROUP_TIME, 203, "送达时间从早到晚", true));
        items.add(new SortItem(GROUP_TIME, 203, "送达时间从晚到早", false));
        return items;
    }

    private static List<SortItem> distanceItems() {
        List<SortItem> items = new ArrayList<>();
        items.add(new SortItem(GROUP_DISTANCE, 101, "取货距离从近到远", true));
        items.add(new SortItem(GROUP_DISTANCE, 101, "取货距离从远到近", false));
        items.add(new SortItem(GROUP_DISTANCE, 102, "送货距离从近到远", true));
        items.add(new SortItem(GROUP_DISTANCE, 102, "送货距离从远到近", false));
        return items;
    }
}
