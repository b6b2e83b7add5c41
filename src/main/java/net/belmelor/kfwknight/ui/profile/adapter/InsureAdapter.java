/*
 * Supplies a three-page pager: two web pages built from the given URLs and an insurance-history
 * page. The pages are built once in setDataList. instantiateItem swaps each list entry for the
 * fragment instance the pager actually attaches. Because of that, notifyDataSetChanged can refresh
 * the live history page at position 2.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.belmelor.kfwknight.ui.CommonWebFragment;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.profile.fragment.InsuranceHistoryFragment;

public class InsureAdapter extends FragmentPagerAdapter {
    /**
     * Page order here is the pager order; index 2 must stay the history page for
     * notifyDataSetChanged and getPageTitle to line up.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private final FragmentManager fm;

    public InsureAdapter(FragmentManager fm, String webViewUrl, String url_process) {
        super(fm);
        this.fm = fm;
        setDataList(webViewUrl, url_process);
    }

    private void setDataList(String webViewUrl, String url_process) {

        // Removes any earlier pages from the FragmentManager in one transaction before rebuilding;
        // when called from the constructor the list is still empty, so this block is skipped.
        if (fragments.size() > 0) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragments.clear();
        }

        WebPageController webPageInsureController = new WebPageController("", webViewUrl, false);
        webPageInsureController.setNotOverrideTitle(true);
        CommonWebFragment insureWebFragment = CommonWebFragment.newInstance(webPageInsureController);
        WebPageController webPageProcessController = new WebPageController("", url_process, false);
        webPageProcessController.setNotOverrideTitle(true);
        CommonWebFragment processWebFragment = CommonWebFragment.newInstance(webPageProcessController);
        InsuranceHistoryFragment insuranceHistoryFragment = new InsuranceHistoryFragment();

        // Insertion order fixes positions: 0 shows webViewUrl, 1 shows url_process, 2 shows
        // history, matching the titles in getPageTitle.
        fragments.add(insureWebFragment);
        fragments.add(processWebFragment);
        fragments.add(insuranceHistoryFragment);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Acts only when exactly three pages exist, and the instanceof check confirms slot 2 holds
        // the history page before calling refresh.
        if (fragments != null && getCount() == 3) {
            Fragment item = getItem(2);
            if (item instanceof InsuranceHistoryFragment) {
                InsuranceHistoryFragment insuranceHistoryFragment = (InsuranceHistoryFragment) item;
                insuranceHistoryFragment.refresh();
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds rather than the
        // list entry; storing it keeps later getItem calls pointing at the attached instance.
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
        // Any position outside 0 to 2 gets an empty title.
        return position == 0 ? "保障说明" : position == 1 ? "出险流程" : position == 2 ? "投保记录" : "";
    }
}
