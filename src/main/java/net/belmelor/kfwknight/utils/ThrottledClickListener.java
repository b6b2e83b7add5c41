/*
 * Click listener that passes a click to onTimeClick only when more than the interval (default 1000
 * ms) has passed since the last passed click; dropped clicks don't reset the timer.
 */
package net.belmelor.kfwknight.utils;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long time = 1000l;
    private long lastTime = 0;

    public ThrottledClickListener() {

    }

    public ThrottledClickListener(long intervalMillis) {
        time = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastTime > time) {
            onTimeClick(v);
            lastTime=System.currentTimeMillis();
        }
    }

    public abstract void onTimeClick(View v);
}
