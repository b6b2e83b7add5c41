package net.belmelor.kfwknight.ui.main.model;

import androidx.fragment.app.Fragment;

import tab.MainTab;

/**
 * A tab of the message centre: a MainTab with the count of unread items it shows.
 */
public class TabParams extends MainTab {

    public int unread;

    public TabParams(String title, Fragment fragment, int index, boolean selected, int unread, boolean filtered) {
        super(title, fragment, index, selected);
        this.unread = unread;
        this.filtered = filtered;
    }
}
