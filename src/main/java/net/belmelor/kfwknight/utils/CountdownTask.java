/*
 * Timer task that, on each tick, takes the signed whole seconds to a fixed deadline and formats
 * their absolute value as days, hours:minutes:seconds. It picks a color by comparing that value
 * with a threshold, then posts the text, color and signed difference to a CountdownUpdater through
 * runOnUiThread, because run() executes on the Timer thread.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.widget.TextView;

import java.util.TimerTask;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.OrderDetail.OrderInfoLinearLayout;

class CountdownTask extends TimerTask {
    final long deadline;
    final int overTimeThreshold;
    final Activity activity;
    final int type;
    final OrderInfoLinearLayout layout;
    final TextView view;

    CountdownTask(long deadline, int overTimeThreshold, Activity activity, int type, OrderInfoLinearLayout layout, TextView view) {
        this.deadline = deadline;
        this.overTimeThreshold = overTimeThreshold;
        this.activity = activity;
        this.type = type;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void run() {
        // Truncating division turns anything under one second, either side of the deadline, into
        // 0, which the updater treats as overtime.
        long diff = (deadline - System.currentTimeMillis()) / 1000;
        long t = Math.abs(diff);
        long day = t / (24 * 60 * 60);//天
        long hour = t / (60 * 60) - day * 24;//小时
        long min = ((t / 60) - day * 24 * 60 - hour * 60);//分钟
        long sec = (t) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;//秒
        // Hours appear only when nonzero: t=65 gives "01:05", t=3725 gives "01:02:05", t=90061
        // gives "1天01:01:01".
        String time = (day == 0 ? "" : day + "天") + (hour != 0 ? (hour < 10 ? "0" + hour : hour) + ":" : "") + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
        // Compares the magnitude, so more than overTimeThreshold seconds gives qf_49 and at or
        // below it gives qf_orange.
        int color = ResourceUtils.getColor(t > overTimeThreshold ? R.color.qf_49 : R.color.qf_orange);
        activity.runOnUiThread(new CountdownUpdater(this ,diff, time, color));
    }
}
