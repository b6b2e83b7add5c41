package net.belmelor.kfwknight.view.sortview;

import java.util.List;

/**
 * Gets the list after a sort strategy has reordered it in place.
 */
public interface OnSortListener<T> {
    void onSortResult(List<T> data);
}
