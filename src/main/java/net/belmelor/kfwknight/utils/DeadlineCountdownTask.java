/*
 * Timer task with the same per-tick arithmetic as CountdownTask: it takes the signed whole-second
 * gap to the deadline, formats its magnitude, and picks qf_49 above overTimeThreshold or qf_orange
 * otherwise. It then posts a DeadlineUpdater via runOnUiThread, because run() is called on the
 * Timer thread.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.widget.TextView;

import java.util.TimerTask;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.OrderDetail.OrderInfoLinearLayout;

class DeadlineCountdownTask extends TimerTask {
    final long deadline;
    final int overTimeThreshold;
    final Activity activity;
    final int type;
    final OrderInfoLinearLayout layout;
    final TextView view;

    DeadlineCountdownTask(long deadline, int overTimeThreshold, Activity activity, int type, OrderInfoLinearLayout layout, TextView view) {
        this.deadline = deadline;
        this.overTimeThreshold = overTimeThreshold;
        this.activity = activity;
        this.type = type;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void run() {
        // Positive before the deadline and zero or negative after it; the sign is kept for the
        // updater, while the display uses the absolute value.
        long diff = (deadline - System.currentTimeMillis()) / 1000;
        long t = Math.abs(diff);
        long day = t / (24 * 60 * 60);//天
        long hour = t / (60 * 60) - day * 24;//小时
        long min = ((t / 60) - day * 24 * 60 - hour * 60);//分钟
        long sec = (t) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;//秒
        // E.g. t=3599 gives "59:59", and one second later t=3600 gives "01:00:00".
        String time = (day == 0 ? "" : day + "天") + (hour != 0 ? (hour < 10 ? "0" + hour : hour) + ":" : "") + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
        int color = ResourceUtils.getColor(t > overTimeThreshold ? R.color.qf_49 : R.color.qf_orange);
        activity.runOnUiThread(new DeadlineUpdater( this, diff, time, color));
    }
}
