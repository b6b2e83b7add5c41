package net.belmelor.kfwknight.ui.task.sortfilter.filter.option;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption;

/**
 * The order type filter of the new-task list: the chosen order type ids (none: every type).
 */
public class OrderTypeFilter implements SortFilterOption {

    private final List<Integer> typeIds = new ArrayList<>();

    public List<Integer> getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(List<Integer> ids) {
        typeIds.clear();
        if (ids != null) {
            typeIds.addAll(ids);
        }
    }

    public void setOrderTypes(List<Integer> ids) {
        setTypeIds(ids);
    }

    @Override
    public String getTitle() {
        return "订单类型";
    }

    @Override
    public boolean hasSelectOption() {
        return !typeIds.isEmpty();
    }
}
