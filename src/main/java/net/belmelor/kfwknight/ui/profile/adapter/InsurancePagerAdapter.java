/*
 * Supplies a three-page pager: two web pages built from the given URLs, each with a back button,
 * followed by an insurance record page. Each position has a fixed title. The adapter keeps its own
 * list of fragment instances and swaps in whichever instance the pager actually attaches, so
 * notifyDataSetChanged can ask the live record page to refresh.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.belmelor.kfwknight.ui.WebPageFragment;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.profile.fragment.InsuranceHistoryFragment;

public class InsurancePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public InsurancePagerAdapter(FragmentManager fm, String url, String hbaoUrl) {
        super(fm);
        fragmentManager = fm;
        initFragments(url, hbaoUrl);
    }


    /**
     * If the list already holds fragments, they are removed from the FragmentManager in one
     * transaction and the list is cleared; the three pages are then added in the same order as
     * their titles.
     */
    private void initFragments(String url, String hbaoUrl) {
        if (fragments.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment f : fragments) {
                transaction.remove(f);
            }
            transaction.commit();
            fragments.clear();
        }

        WebPageController webPageController = new WebPageController("", url, false);
        webPageController.setShowBackButton(true);
        WebPageFragment webPageFragment = WebPageFragment.newInstance(webPageController);

        WebPageController hbaoPageController = new WebPageController("", hbaoUrl, false);
        hbaoPageController.setShowBackButton(true);
        WebPageFragment hbaoPageFragment = WebPageFragment.newInstance(hbaoPageController);

        InsuranceHistoryFragment insuranceRecordFragment = new InsuranceHistoryFragment();
        fragments.add(webPageFragment);
        fragments.add(hbaoPageFragment);
        fragments.add(insuranceRecordFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * FragmentPagerAdapter may reattach an instance the FragmentManager already holds, for example
     * after state restore, instead of the one from getItem; storing the returned fragment keeps
     * the list pointing at the instance on screen.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are keyed by position to match the order in initFragments; any other position
        // gets an empty title.
        if (position == 0) {
            return "保障说明";
        } else if (position == 1) {
            return "出险流程";
        } else if (position == 2) {
            return "保障记录";
        } else {
            return "";
        }
    }

    /**
     * Also reloads the record page. This runs only when exactly three pages exist and the third is
     * an InsuranceHistoryFragment.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (fragments != null) {
            if (getCount() == 3) {
                Fragment fragment = getItem(2);
                if (fragment instanceof InsuranceHistoryFragment) {
                    ((InsuranceHistoryFragment) fragment).refresh();
                }
            }
        }
    }
}
