/*
 * A click listener for the screens that ask for onSingleClick: taps within ThrottledClickListener's
 * interval of the last one delivered are dropped.
 */
package net.belmelor.kfwknight.util;

import android.view.View;

import net.belmelor.kfwknight.utils.ThrottledClickListener;

public abstract class SingleClickListener extends ThrottledClickListener {

    @Override
    public void onTimeClick(View v) {
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
