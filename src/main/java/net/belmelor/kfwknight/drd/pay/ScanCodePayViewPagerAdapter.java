/*
 * Supplies a two-page ViewPager with the ways to collect one shipment's freight. Position 0 gets a
 * UserPayWayFragment and any other position a HelpUserPayFragment, each built from the same
 * ship_id, freight and intentExtra. getCount of 2 limits positions to 0 and 1, which keeps them
 * inside tabTitles.
 */
package net.belmelor.kfwknight.drd.pay;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ScanCodePayViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    private String ship_id;
    private double freight;
    private String intentExtra;

    public ScanCodePayViewPagerAdapter(FragmentManager fm, Context context, String ship_id, double freight, String intentExtra) {
        super(fm);
        mContext = context;
        this.ship_id = ship_id;
        this.freight = freight;
        this.intentExtra = intentExtra;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, with its data carried in its arguments rather than
        // in adapter fields.
        if (position == 0) return UserPayWayFragment.newInstance(position, ship_id, freight, intentExtra);
        return HelpUserPayFragment.newInstance(position, ship_id, freight, intentExtra);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Indexed by position in getPageTitle, so its order must match getItem: the user-scan page
     * first.
     */
    private String[] tabTitles = new String[]{"用户扫码支付", "代用户支付"};

}
