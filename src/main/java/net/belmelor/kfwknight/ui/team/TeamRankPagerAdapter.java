/*
 * Supplies the three TeamRankFragment pages, 0 to 2, to the ranking ViewPager. getItem builds a
 * new fragment for the requested index and keeps it in a field. The empty destroyItem does not
 * call super, so pages scrolled out of range are never detached.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TeamRankPagerAdapter extends FragmentPagerAdapter {


    private TeamRankFragment firstFragment, secondFragment, thirdFragment;

    private Context context;

    public TeamRankPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public int getCount() {
        // Fixed at three to match the activity's three tab layouts.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            firstFragment = TeamRankFragment.newInstance(position);
            return firstFragment;
        }
        if (position == 1) {
            secondFragment = TeamRankFragment.newInstance(position);
            return secondFragment;
        }
        // Every position other than 0 and 1 falls through to here.
        thirdFragment = TeamRankFragment.newInstance(position);
        return thirdFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
