package net.belmelor.kfwknight.huanxin;

import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.view.OnlineStateView;

/**
 * Data-binding adapter of the home page's online-state chip: a missing state shows as offline.
 */
public final class OnlineStateHelper {

    private OnlineStateHelper() {
    }

    public static void onLineState(OnlineStateView view, OnlineState state) {
        view.setState(state == null ? OnlineState.OFFLINE : state);
    }
}
