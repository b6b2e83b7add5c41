/*
 * Provides a two-page pager whose pages are TeamRuleFragment instances: page 0 shows how to join a
 * team and page 1 how to create one.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TeamPagerAdapter extends FragmentPagerAdapter {
    private TeamRuleFragment createFragment;
    private TeamRuleFragment joinFragment;
    private Context context;

    public TeamPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            joinFragment =  TeamRuleFragment.newInstance(position);
            return joinFragment;
        } else {
            createFragment = TeamRuleFragment.newInstance(position);
            return createFragment;
        }
    }
}
