/*
 * A pager title view that adds two plain properties callers can set and read back: a position
 * index and a select-option flag. Nothing in this class reads either value, so they do not change
 * how the view behaves.
 */
package net.belmelor.kfwknight.ui.main;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MainTabPagerTitleView extends CommonPagerTitleView {

    private boolean hasSelectOption;
    private int index;

    public MainTabPagerTitleView(Context context) {
        super(context);
    }

    public boolean isHasSelectOption() {
        return hasSelectOption;
    }

    public int getIndex() {
        return index;
    }

    public void setHasSelectOption(boolean hasSelectOption) {
        this.hasSelectOption = hasSelectOption;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
