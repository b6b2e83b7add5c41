/*
 * Supplies the evaluation tabs: two titled EvaFragments in knight mode, or a single fragment with
 * no title otherwise. getItem builds a fresh fragment for the position it is given, passes that
 * position as its page, and keeps a reference to it.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class EvaPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by tab position and read only in knight mode.
     */
    private String tabTitles[] = new String[]{"发件人评价", "收件人评价"};
    private Context context;
    private boolean isKnight;
    private EvaFragment firstFragment, secondFragment;

    public EvaPagerAdapter(FragmentManager fm, Context context,boolean isKnight) {
        super(fm);
        this.context = context;
        this.isKnight=isKnight;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 becomes the second fragment.
        if (position == 0) {
            firstFragment = EvaFragment.newInstance(position,isKnight);
            return firstFragment;
        } else {
            secondFragment = EvaFragment.newInstance(position,isKnight);
            return secondFragment;
        }
    }

    @Override
    public int getCount() {
        if(isKnight) return 2;
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(isKnight) {
            return tabTitles[position];
        }else return null;
    }
}
