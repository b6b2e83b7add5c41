/*
 * Supplies a two-page pager in which each page is an InviteRecordFragment built from its position
 * and titled from pageTitles. The adapter keeps a reference to each page as it is created or
 * restored, so that updateDate can pass a date filter to the matching page.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class InvitePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the length of pageTitles, because getPageTitle indexes that array by position.
     */
    final int pageCount = 2; //页面数
    private String pageTitles[] = {"骑士", "用户"};
    private Context context;
    private InviteRecordFragment knightFragment;
    private InviteRecordFragment userFragment;

    public InvitePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            knightFragment = InviteRecordFragment.newInstance(position);
            return knightFragment;
        } else {
            userFragment = InviteRecordFragment.newInstance(position);
            return userFragment;
        }
    }

    /**
     * FragmentPagerAdapter reuses a fragment already held by the FragmentManager instead of
     * calling getItem, for example after recreation. The references are therefore refreshed here
     * so they point at the fragment actually shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            knightFragment = (InviteRecordFragment) item;
        } else {
            userFragment = (InviteRecordFragment) item;
        }
        return item;
    }

    public void updateDate(String date, int type) {
        // Type 0 goes to the knight page and anything else to the user page. It relies on instantiateItem having
        // created that page first.
        if (type == 0) {
            knightFragment.filterByDate(date, type);
        } else {
            userFragment.filterByDate(date, type);
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
