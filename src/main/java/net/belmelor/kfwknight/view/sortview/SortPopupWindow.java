package net.belmelor.kfwknight.view.sortview;

import android.view.View;
import android.view.ViewGroup;

import net.belmelor.kfwknight.view.BackgroundDarkPopupWindow;

/**
 * The drop-down list of sort choices under the sort bar, darkening the screen below it.
 */
public class SortPopupWindow extends BackgroundDarkPopupWindow {
    public SortPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
