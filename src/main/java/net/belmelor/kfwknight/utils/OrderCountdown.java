/*
 * Runs order countdowns on one shared Timer, with every task firing at once and then each second,
 * and view changes applied through Activity.runOnUiThread. Start methods create the timer if
 * needed, most cancel the previous task in their slot, and then schedule a new one. Three static
 * slots hold the tasks: layoutTask for the delivery-wait display, countdownTask for deadline
 * countdowns, and grabTask for the grab or pickup button, whose ticks also share the static
 * remainingSeconds counter. cancelAll stops the timer and empties every slot.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.ui.OrderDetail.OrderInfoLinearLayout;

/**
 * 说明 订单超时工具类
 */

public class OrderCountdown {
    /**
     * A cancelled Timer cannot schedule again, so cancelAll nulls this field and ensureTimer
     * builds a new one on the next start.
     */
    private static Timer timer;//计算订单超时的定时器
    private static TimerTask layoutTask;//设置布局超时样式的定时任务
    /**
     * Both startCountdown and startDeadlineCountdown write this slot, so it holds whichever was
     * called later.
     */
    private static TimerTask countdownTask;//倒计时定时器
    /**
     * Shared by startGrabCountdown and startGrabButtonTask, and each cancels whatever is here
     * first.
     */
    private static TimerTask grabTask;//生成抢按钮定时器

    /**
     * 定时器不存在时新建一个
     */
    public static void ensureTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static void startDeliveryCountdown(final Activity activity, final String delivery_datetime, final OrderInfoLinearLayout layout) {
        try {
            ensureTimer();
            // A result of 0 hides the layout and returns before any task is cancelled or
            // scheduled.
            final long deadline = AppUtils.parseTimeMillis(delivery_datetime);
            if (deadline == 0) {
                layout.setVisibility(View.GONE);
                return;
            } else {
                layout.setVisibility(View.VISIBLE);
            }

            //如果已经不为空则取消之前的定时任务
            if (countdownTask != null) {
                // Besides the previous layoutTask, this also stops a countdown started by
                // startCountdown or startDeadlineCountdown; the field keeps the cancelled task
                // until it is replaced or cleared.
                countdownTask.cancel();
            }
            if (layoutTask != null) {
                layoutTask.cancel();
            }
            //更新UI界面
            layoutTask = new TimerTask() {
                @Override
                public void run() {
                    long diff = (deadline - System.currentTimeMillis()) / 1000;
                    long t = Math.abs(diff);
                    long day = t / (24 * 60 * 60);//天
                    long hour = t / (60 * 60) - day * 24;//小时
                    long min = (t / 60) - day * 24 * 60 - hour * 60;//分钟
                    long sec = (t) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;//秒
                    // Hours are always shown with two digits here: e.g. t=700 gives
                    // "等待用户发货超时00:11:40" and t=300 gives "等待用户发货00:05:00".
                    final String time = (t > 600 ? "等待用户发货超时" : "等待用户发货") + (day > 0 ? day + "天" : "") + (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
                    // 10 * 60 matches the 600-second cutoff used for the label, so the timeout
                    // text and the red color change on the same tick.
                    final int color = ResourceUtils.getColor(t > 10 * 60 ? R.color.qf_red : R.color.qf_49);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.setOverTime(time, color);
                        }
                    });
                }
            };
            timer.schedule(layoutTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so GrabButtonUpdater can read and decrement it; both grab start methods
     * reset it to 0, and their tick runnables decrement it on the UI thread.
     */
    static int remainingSeconds ;

    private static void resetRemaining() {
        remainingSeconds = 0;
    }

    /**
     * Parses deadlineStr as yyyy-MM-dd HH:mm:ss in the device's default time zone before
     * cancelling anything, so on a ParseException the error is printed and the previous countdown
     * keeps running.
     */
    public static void startCountdown(final Activity activity, final String deadlineStr,
                                      final int overTimeThreshold, final OrderInfoLinearLayout layout,
                                      final TextView view, final int type) {
        try {
            ensureTimer();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(deadlineStr);
            final long deadline = d.getTime();
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new CountdownTask(deadline, overTimeThreshold, activity, type, layout, view);
            timer.schedule(countdownTask, 0, 1000);//无延迟，每隔1000ms执行一次run方法
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上门或者完成倒计时
     */
    public static TimerTask startDeadlineCountdown(final Activity activity, final String deadlineStr, final int overTimeThreshold, final OrderInfoLinearLayout layout, final TextView view, int type) {
        // Same parse and schedule as startCountdown, but with a DeadlineCountdownTask, and the
        // task is returned so the caller can cancel it. After a ParseException nothing is
        // scheduled, and whatever countdownTask already held, possibly null, is returned.
        try {
            ensureTimer();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(deadlineStr);
            final long deadline = d.getTime();
            countdownTask = new DeadlineCountdownTask(deadline, overTimeThreshold, activity, type, layout, view);
            timer.schedule(countdownTask, 0, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return countdownTask;
    }

    /**
     * Pickup-button countdown: for delivery status 15 with a nonzero counter it shows a disabled
     * "(n秒) 取货" and decrements the counter, and otherwise it enables the button with a label
     * chosen from need_pic and isFreight. Because the counter is reset to 0 just below, the first
     * tick goes straight to the enabled state.
     */
    public static void startGrabCountdown(final Activity activity, final OrderDetailBean.DataBean info, final Button button, final Button secondaryButton, final LinearLayout layout) {
        final int deliveryStatus = info.getDelivery_status();
        ensureTimer();
        resetRemaining();
        // The previous grabTask is cancelled before it is replaced.
        if (grabTask != null) {
            grabTask.cancel();
        }
        grabTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deliveryStatus == 15 && remainingSeconds != 0) {
                            layout.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                            button.setText("(" + remainingSeconds + "秒) 取货");
                            button.setBackgroundColor(ResourceUtils.getColor(R.color.qf_df));
                            button.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
                            button.setEnabled(false);
                            remainingSeconds--;
                        } else {
                            button.setBackgroundResource(R.drawable.selector_btn_green);
                            button.setEnabled(true);
                            // need_pic 1 without freight gives 拍照取货, any other need_pic without
                            // freight gives 取货, and freight gives 出发 either way.
                            if (info.getNeed_pic() == 1) {
                                if (info.isFreight()) {
                                    button.setText("出发");
                                } else {
                                    button.setText("拍照取货");
                                }
                            } else {
                                if (info.isFreight()) {
                                    button.setText("出发");
                                } else {
                                    button.setText("取货");
                                }
                            }
                            button.setTextColor(ResourceUtils.getColor(R.color.qf_white));
                        }
                    }
                });
            }
        };
        timer.schedule(grabTask, 0, 1000);
    }


    /**
     * Same reset, cancel and schedule order as startGrabCountdown, but the tick logic lives in
     * GrabButtonTask and GrabButtonUpdater; since both methods use grabTask, starting one grab
     * countdown stops the other.
     */
    public static void startGrabButtonTask(final Activity activity, OrderDetailBean.DataBean info, boolean grabAllowed, final Button button, final Button secondaryButton, final LinearLayout layout) {
        final int deliveryStatus = info.getDelivery_status();
        ensureTimer();
        resetRemaining();
        if (grabTask != null) {
            grabTask.cancel();
        }
        grabTask = new GrabButtonTask(activity, grabAllowed, deliveryStatus, layout, button, secondaryButton);
        timer.schedule(grabTask, 0, 1000);
    }


    //手动取消定时器方法
    public static void cancelAll() {
        // Timer.cancel discards every task still scheduled on it, and the extra cancels and
        // nulling leave each slot empty, so later start methods find nothing to cancel.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (null != grabTask) {
            grabTask.cancel();
            grabTask = null;
        }
        if (layoutTask != null) {
            layoutTask.cancel();
            layoutTask = null;
        }
    }

    /**
     * Plain mutable holder pairing a label with a color resource id.
     */
    public static class TimeInfo {
        public String label;
        public int colorRes;
    }
}
