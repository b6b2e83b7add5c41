package net.belmelor.kfwknight.ui.introduce;

import android.content.Context;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Provides the two record tabs as PagerFragment pages and keeps a reference to each, so notifyData
 * can pass a date choice to the page at the given position.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Matches the two entries in tabTitles; getPageTitle indexes that array directly.
     */
    final int PAGE_COUNT = 2;
    private String tabTitles[] = new String[] {"骑士", "用户"};
    private Context context;
    private PagerFragment pagerFragmentFirst;
    private PagerFragment pagerFragmentSecond;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        PagerFragment fragment;
        if (position == 0) {
            fragment = PagerFragment.newInstance(position);
            pagerFragmentFirst = fragment;
        } else {
            fragment = PagerFragment.newInstance(position);
            pagerFragmentSecond = fragment;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment the FragmentManager already holds without
        // calling getItem, so the references are refreshed here to point at the live instances.
        PagerFragment fragment = (PagerFragment) super.instantiateItem(container, position);
        if (position == 0) {
            pagerFragmentFirst = fragment;
        } else {
            pagerFragmentSecond = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 are valid; any other index throws.
        return tabTitles[position];
    }

    /**
     * Position 0 goes to the first fragment and anything else to the second. The target must
     * already have come from instantiateItem, otherwise its field is null.
     */
    public void notifyData(String date, int currentPosition) {
        if (currentPosition == 0) {
            pagerFragmentFirst.notifyData(date, currentPosition);
        } else {
            pagerFragmentSecond.notifyData(date, currentPosition);
        }
    }
}
