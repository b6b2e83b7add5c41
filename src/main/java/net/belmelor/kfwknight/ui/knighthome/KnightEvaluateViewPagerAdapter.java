/*
 * Supplies the pages of an evaluation pager. When isKnight is true it gives two titled EvaFragment
 * pages, and otherwise one untitled page. Each page is built from its position and the isKnight
 * flag, and the adapter keeps a reference to the fragment it last built for each position.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class KnightEvaluateViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String[] tabTitles = new String[]{"发件人评价", "收件人评价"};
    private EvaFragment addresserFragment;
    private EvaFragment receiverFragment;
    private boolean isKnight;

    public KnightEvaluateViewPagerAdapter(FragmentManager fm, Context context, boolean isKnight) {
        super(fm);
        this.mContext = context;
        this.isKnight = isKnight;
    }


    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
     * position yet, so the stored field follows the most recently created instance.
     */
    @Override
    public Fragment getItem(int position) {
        EvaFragment evaFragment;
        if (position == 0) {
            evaFragment = EvaFragment.newInstance(position, isKnight);
            addresserFragment = evaFragment;
        } else {
            evaFragment = EvaFragment.newInstance(position, isKnight);
            receiverFragment = evaFragment;
        }
        return evaFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns no title when isKnight is false; getCount is then 1, so only index 0 could be
        // asked for.
        return isKnight ? tabTitles[position] : null;
    }

    @Override
    public int getCount() {
        // Two pages for knights, one otherwise; getPageTitle relies on this count to stay within
        // tabTitles.
        return isKnight ? 2 : 1;
    }
}
