/*
 * Pairs a tab title with its fragment; OrderTabsFragment builds five of these and feeds both parts
 * into its pager adapter and title strip.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import androidx.fragment.app.Fragment;

public class TabItem {
    public String title;
    public Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
