package model;

import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption;
import net.belmelor.net.api.bean.ISimpleItem;

/**
 * A sort choice of the order lists: its group (the popup it shows in), its id and the type code.
 */
public interface SortOption extends ISimpleItem, SortFilterOption {
    int getGroupId();

    int getItemId();

    int getType();

    boolean hasSelectOption();
}
