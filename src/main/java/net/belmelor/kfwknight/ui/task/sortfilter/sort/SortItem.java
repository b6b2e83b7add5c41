/*
 * A serializable sort choice made of a group id, an item id, a label, a direction and a selection
 * flag. It is exposed through both ISimpleItem and SortOption, and toServiceType turns the group
 * and direction into a numeric sort code.
 */
package net.belmelor.kfwknight.ui.task.sortfilter.sort;

import java.io.Serializable;

import model.SortOption;
import net.belmelor.net.api.bean.ISimpleItem;

public class SortItem implements ISimpleItem, SortOption, Serializable {

    public int groupId;
    public int itemId;
    public String itemName;
    public boolean positive;
    public boolean selected;

    public SortItem(int groupId, int itemId, String itemName, boolean positive) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.positive = positive;
    }

    /**
     * A null input gives a freshly built default item each time, never a shared instance.
     */
    public static SortItem createOrDefault(SortItem item) {
        if (item == null) {
            return defaultItem();
        }
        return item;
    }

    /**
     * The default item is in group 1, so hasSelectOption is false and toServiceType returns 0.
     */
    public static SortItem defaultItem() {
        return new SortItem(1, 10, "系统推荐（默认）", true);
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public String getTitle() {
        return itemName;
    }

    @Override
    public int getType() {
        // The type is simply the item id, so the default item reports 10.
        return getItemId();
    }

    @Override
    public boolean hasSelectOption() {
        return this.groupId != 1;
    }

    @Override
    public boolean isSelect() {
        return this.selected;
    }

    @Override
    public void setSelect(boolean selected) {
        this.selected = selected;
    }

    // Maps the sort group and its direction to the service's sort type code
    public int toServiceType() {
        // Group 20 maps to 2 when positive and 3 otherwise, and group 30 maps to 0 or 1. Every
        // other group, including the default group 1, maps to 0, so it shares a code with positive
        // group 30.
        if (this.groupId == 20) {
            return this.positive ? 2 : 3;
        }
        if (this.groupId == 30) {
            return this.positive ? 0 : 1;
        }
        return 0;
    }

}
