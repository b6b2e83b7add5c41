package model;

import net.belmelor.net.api.bean.ISimpleItem;

/**
 * A sort choice of the order lists: its group (the popup it shows in), its id and the type code.
 */
public interface SortOption extends ISimpleItem {
    int getGroupId();

    int getItemId();

    int getType();

    boolean hasSelectOption();
}
