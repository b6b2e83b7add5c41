package sortmodel;

import java.util.List;

import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem;

/**
 * A named group of sort choices, shown as one row of the sort popup.
 */
public class SortGroup {
    public String groupName;
    public List<SortItem> sortItems;

    public SortGroup(String groupName, List<SortItem> sortItems) {
        this.groupName = groupName;
        this.sortItems = sortItems;
    }
}
