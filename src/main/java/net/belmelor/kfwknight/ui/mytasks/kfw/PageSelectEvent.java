/*
 * Carries the page index that OrderTabsFragment.onSwitchTabEvent passes straight to its ViewPager.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

public class PageSelectEvent {

    public int page;

    public PageSelectEvent(int page) {
        this.page = page;
    }

}
