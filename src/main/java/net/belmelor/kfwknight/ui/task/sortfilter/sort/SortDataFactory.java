package net.belmelor.kfwknight.ui.task.sortfilter.sort;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort choices of the v2 task lists (SortView data_type 1: to pick up, 2: delivering; the order hall's sort page): the
 * default, then distance (group 20) and time (group 30), each both ways; see SortItem.toServiceType.
 */
public final class SortDataFactory {

    private SortDataFactory() {
    }

    public static List<SortItem> sortItemsForPickup() {
        return items("取货距离", "取货时间");
    }

    /** The order hall (new tasks). */
    public static List<SortItem> sortItemsForNewTask() {
        return items("取货距离", "下单时间");
    }

    public static List<SortItem> sortItemsForDelivering() {
        return items("送货距离", "送达时间");
    }

    private static List<SortItem> items(String distance, String time) {
        List<SortItem> items = new ArrayList<>();
        items.add(SortItem.defaultItem());
        items.add(new SortItem(20, 21, distance + "从近到远", true));
        items.add(new SortItem(20, 22, distance + "从远到近", false));
        items.add(new SortItem(30, 31, time + "从早到晚", true));
        items.add(new SortItem(30, 32, time + "从晚到早", false));
        return items;
    }
}
