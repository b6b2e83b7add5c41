package net.belmelor.kfwknight.huanxin;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.view.OnlineStateView;
import tab.MainTab;

/**
 * Data-binding adapters of the home page's online-state chip (a missing state shows as offline) and
 * of the message centre's pager (it opens on the first tab marked selected).
 */
public final class OnlineStateHelper {

    private OnlineStateHelper() {
    }

    public static void onLineState(OnlineStateView view, OnlineState state) {
        view.setState(state == null ? OnlineState.OFFLINE : state);
    }

    public static void initMessageTab(ViewPager pager, List<MainTab> tabs) {
        if (tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).selected) {
                pager.setCurrentItem(i);
                return;
            }
        }
    }
}
