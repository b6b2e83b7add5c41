/*
 * Pager adapter over a fixed, ordered list of fragments assembled with the nested Builder; the
 * constructor is private, so the Builder is the only way to create one.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();


    public static final class Builder {
        private FragmentManager fragmentManager;
        private final List<Fragment> fragmentList = new ArrayList<>();

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder addFragment(Fragment fragment) {
            fragmentList.add(fragment);
            return this;
        }

        /**
         * Passes the builder's own list rather than a copy, so fragments added to the builder
         * after build also show up in the adapter's count.
         */
        public ListFragmentAdapter build() {
            return new ListFragmentAdapter(fragmentManager, fragmentList);
        }
    }

    private ListFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        // Replaces the field's initial empty list with the builder's list.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


}
