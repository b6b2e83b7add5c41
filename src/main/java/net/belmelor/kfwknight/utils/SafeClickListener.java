/*
 * Drops clicks that arrive within 1000 ms of the last accepted one and passes the rest to
 * onSafeClick.
 */
package net.belmelor.kfwknight.utils;

import android.view.View;

/**
 * 点击事件监听器封装。
 * <p>
 * SafeClickListener的作用 SafeClickListener替代View.OnClickListener，用于防止重复多次点击，每次点击时间超过最小间隔时间的时候才会回调onSafeClick方法.
 * </p>
 */

public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * 记录最近一次点击时间
     */
    private static long lastClickTime = 0;
    /**
     * 点击间隔
     * 间隔不小于1000ms为合格的点击
     */
    private static final int CLICK_INTERVAL = 1000;

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // lastClickTime is static, so one window is shared by every instance: a click on one
        // button blocks the others too. Ignored clicks don't move the window, e.g. accepted at 0,
        // ignored at 600, accepted at 1000.
        long latestInterval = nowTime - lastClickTime;

        if (latestInterval < CLICK_INTERVAL) {
            return;
        }

        lastClickTime = nowTime;
        onSafeClick(view);
    }

    /**
     * 通过防重复点击检查后的点击回调
     *
     * @param view view
     */
    public abstract void onSafeClick(View view);

}
