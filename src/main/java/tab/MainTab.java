package tab;

import androidx.fragment.app.Fragment;

/**
 * One tab of a paged page: its title, its page (null when the tabs only switch a list), the order
 * status code it shows, whether it is the selected tab, whether a sort/filter is active on it, and
 * the count of orders it shows.
 */
public class MainTab {

    public String title;
    public Fragment fragment;
    public int index;
    public boolean selected;
    public boolean filtered;
    public int count;

    public MainTab(String title, Fragment fragment, int index, boolean selected) {
        this.title = title;
        this.fragment = fragment;
        this.index = index;
        this.selected = selected;
    }
}
