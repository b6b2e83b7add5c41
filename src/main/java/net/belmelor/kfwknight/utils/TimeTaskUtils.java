/*
 * Drives once-per-second countdown and elapsed-time displays on order screens, all on one shared
 * static Timer. Each public setter first calls creatTimer so the timer exists, stores its
 * TimerTask in a static field, and schedules it with no delay and a 1000 ms period. The task does
 * its arithmetic on the timer thread and posts view changes through Activity.runOnUiThread.
 * setRushCountDownTime and setPickCountDownTime share one task field and the rushWaitTime counter,
 * which resetTime reloads. stopTimer cancels the timer and every task and clears the fields, so
 * the next setter builds a fresh Timer.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.ui.OrderDetail.OrderInfoLinearLayout;

/**
 * Description:设置计时
 */

public class TimeTaskUtils {
    private static TimerTask counDownTimeTask;
    private static TimerTask rushCountDownTimeTask;
    private static TimerTask pickWaitTimeTask;
    private static Timer timer;
    /**
     * Seconds left before the grab or pick button unlocks. It is reloaded by resetTime and counted
     * down on the UI thread, one per tick, only while the button is disabled.
     */
    private static int rushWaitTime;//抢单等待时间

    /**
     * 设置倒计时订单提醒时间
     *
     * @param activity    用于切换到UI线程刷新视图
     * @param time        服务器传递的目标时间
     * @param targetTime  计算型订单目标时长,单位s
     * @param recl        刷新视图
     * @param type        0:上门   1:完成
     */
    public static void setCountDownTime(final Activity activity, String time, final int targetTime, final OrderInfoLinearLayout recl, final int type) {
        try {
            creatTimer();
            // The time string must match this pattern or parse throws ParseException; the timer is
            // still created but no task is scheduled.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar todayNow = Calendar.getInstance();
            int year = todayNow.get(Calendar.YEAR);//获取当前年份
            // Epoch milliseconds, parsed in the device's default time zone.
            final long deadLine = sdf.parse(time).getTime();
            counDownTimeTask = new TimerTask() {
                @Override
                public void run() {
                    // Positive while the deadline is ahead, zero or negative once it has passed;
                    // integer division truncates toward zero.
                    long deadTime = (deadLine - System.currentTimeMillis()) / 1000;//剩余时间或者超时时间
                    long remainTime = Math.abs(deadTime);//秒
                    // Splits the absolute seconds into parts, e.g. 90061 s gives day 1, hour 1,
                    // min 1, sec 1.
                    long day = remainTime / (60 * 60 * 24);//天
                    long hour = (remainTime / (60 * 60)) - day * 24;//小时
                    long min = remainTime / 60 - day * 24 * 60 - hour * 60;//分钟
                    long sec = remainTime - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;//秒
                    // Day and hour are left out when zero, so 3725 s shows "01:02:05" and 125 s
                    // shows "02:05".
                    final String time1 = (day == 0 ? "" : day + "天") +
                            (hour == 0 ? "" : (hour < 10 ? "0" + hour : hour) + ":") +
                            (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
                    // Only used in the not-yet-due branch: qf_49 while more than targetTime
                    // seconds remain, qf_orange once within it.
                    final int textColor = ResUtil.getColor(remainTime > targetTime ? R.color.qf_49 : R.color.qf_orange);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Zero counts as overdue, so the label flips to the overdue wording at
                            // the deadline itself.
                            if (deadTime <= 0) {
                                String prefix;
                                if (type == 0) {
                                    prefix = "上门超时 ";
                                } else if (type == 1) {
                                    prefix = "完成超时 ";
                                } else {
                                    prefix = "超时 ";
                                }
                                // Overdue text is always red, whatever targetTime is.
                                recl.setOverTime(prefix + time1, ResUtil.getColor(R.color.qf_red));
                            } else {
                                String prefix;
                                if (type == 0) {
                                    prefix = "距上门剩余 ";
                                } else if (type == 1) {
                                    prefix = "距完成剩余 ";
                                } else {
                                    prefix = "剩余 ";
                                }
                                recl.setOverTime(prefix + time1, textColor);
                            }
                        }
                    });
                }
            };
            timer.schedule(counDownTimeTask, 0, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 取货等待时间
     *
     * @param time 服务器传递的目标时间
     * @param recl 刷新视图
     */
    public static void pickWaitTime(final Activity activity, String time, final OrderInfoLinearLayout recl) {
        try {
            creatTimer();
            // A result of 0 is treated as no time: the view is hidden and no task is scheduled.
            final long startTime = FdUtils.parseTime(time);
            if (startTime == 0) {
                recl.setVisibility(View.GONE);
            } else {
                recl.setVisibility(View.VISIBLE);
                pickWaitTimeTask = new TimerTask() {
                    @Override
                    public void run() {
                        long deadTime = (startTime - System.currentTimeMillis()) / 1000;//剩余时间或者超时时间
                        // Taking the absolute value makes the shown duration the same whether the
                        // time lies ahead or behind.
                        long remainTime = Math.abs(deadTime);//秒
                        final long day = remainTime / (60 * 60 * 24);//天
                        final long hour = (remainTime / (60 * 60)) - day * 24;//小时
                        final long min = remainTime / 60 - day * 24 * 60 - hour * 60;//分钟
                        final long sec = remainTime - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;//秒
                        // The threshold is 600 s: at 600 s the normal text shows, at 601 s the
                        // overdue text and red colour.
                        final String text = (remainTime > (10 * 60)) ? "等待用户发货超时" : "等待用户发货";
                        // Hours always appear with two digits, e.g. 65 s gives "等待用户发货00:01:05".
                        final String time1 = text + (day > 0 ? (day + "天") : "") + (hour < 10 ? "0" : "") + hour + ":" +
                                (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec;
                        final int textColor = ResUtil.getColor(remainTime > (10 * 60) ? R.color.qf_red : R.color.qf_49);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recl.setOverTime(time1, textColor);
                            }
                        });
                    }
                };
                timer.schedule(pickWaitTimeTask, 0, 1000);
            }

        } catch (Exception e) {
            // Any failure is only printed; the visibility set above stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * 抢单提交倒计时
     *
     * @param activity
     * @param mOrderDetail 订单数据
     * @param isSetOrder   是否是抢单单子
     * @param btn_grab     抢单
     * @param btn_up       上门
     * @param ll_operation 操作按钮条
     */
    public static void setRushCountDownTime(final Activity activity, final OrderDetailBean.DataBean mOrderDetail, final boolean isSetOrder, final Button btn_grab, final Button btn_up, final LinearLayout ll_operation) {

        // Read once, so later changes to the bean do not affect the running task.
        final int delivery_status = mOrderDetail.getDelivery_status();
        creatTimer();
        // Reloads the shared countdown from online config before the first tick.
        resetTime();
        // This field is also used by setPickCountDownTime. A task it previously held is cancelled
        // here before the new one is scheduled.
        if (rushCountDownTimeTask != null) {
            rushCountDownTimeTask.cancel();
        }
        rushCountDownTimeTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // && binds tighter than ||, so the button unlocks when it is neither a set
                        // order nor status 1, or when the counter hits 0. Once unlocked, each
                        // later tick reapplies the same state, because the counter is no longer
                        // decremented.
                        if (!isSetOrder && delivery_status != 1 || rushWaitTime == 0) {
                            btn_grab.setBackgroundResource(R.drawable.selector_btn_green);
                            btn_grab.setEnabled(true);
                            btn_grab.setTextColor(ResUtil.getColor(R.color.qf_white));
                            // Status 1 shows the grab button, 12 hides the whole bar, and other
                            // values show grab only for set orders.
                            switch (delivery_status) {
                                case 1: {
                                    ll_operation.setVisibility(View.VISIBLE);
                                    btn_grab.setText("抢单");
                                    btn_grab.setVisibility(View.VISIBLE);
                                    btn_up.setVisibility(View.GONE);
                                    break;
                                }
                                case 12: {
                                    ll_operation.setVisibility(View.GONE);
                                    btn_grab.setVisibility(View.GONE);
                                    btn_up.setVisibility(View.GONE);
                                    break;
                                }
                                default: {
                                    if (isSetOrder) {
                                        ll_operation.setVisibility(View.VISIBLE);
                                        btn_grab.setText("抢单");
                                        btn_grab.setVisibility(View.VISIBLE);
                                        btn_up.setVisibility(View.GONE);
                                    } else {
                                        ll_operation.setVisibility(View.GONE);
                                        btn_grab.setVisibility(View.GONE);
                                        btn_up.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        } else {
                            // With a counter of 3, successive ticks show "(3秒) 抢单", "(2秒) 抢单",
                            // "(1秒) 抢单", and the fourth tick enables the button.
                            ll_operation.setVisibility(View.VISIBLE);
                            btn_grab.setVisibility(View.VISIBLE);
                            btn_grab.setText("(" + rushWaitTime + "秒) 抢单");
                            btn_grab.setBackgroundColor(ResUtil.getColor(R.color.qf_df));
                            btn_grab.setTextColor(ResUtil.getColor(R.color.qf_8a));
                            btn_grab.setEnabled(false);
                            rushWaitTime--;
                        }
                    }
                });
            }
        };
        timer.schedule(rushCountDownTimeTask, 0, 1000);
    }

    /**
     * 取货倒计时
     *
     * @param activity
     * @param mOrderDetail 订单数据
     * @param btn_operate  操作
     */
    public static void setPickCountDownTime(final Activity activity, final OrderDetailBean.DataBean mOrderDetail, final Button btn_operate, final Button btn_cancle, final LinearLayout ll_operation) {

        final int delivery_status = mOrderDetail.getDelivery_status();
        creatTimer();
        // Restarts the shared counter, so a countdown begun by setRushCountDownTime starts over.
        resetTime();
        // Cancels whichever rush or pick task the shared field held, so only one of the two runs
        // at a time.
        if (rushCountDownTimeTask != null) {
            rushCountDownTimeTask.cancel();
        }
        rushCountDownTimeTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 15 waits; any other status enables the button on the first
                        // tick, which runs at once.
                        if (delivery_status == 15 && rushWaitTime != 0) {
                            ll_operation.setVisibility(View.VISIBLE);
                            btn_operate.setVisibility(View.VISIBLE);
                            btn_operate.setText("(" + rushWaitTime + "秒) 取货");
                            btn_operate.setBackgroundColor(ResUtil.getColor(R.color.qf_df));
                            btn_operate.setTextColor(ResUtil.getColor(R.color.qf_8a));
                            btn_operate.setEnabled(false);
                            rushWaitTime--;
                        } else {
                            btn_operate.setBackgroundResource(R.drawable.selector_btn_green);
                            btn_operate.setEnabled(true);
                            // Need_pic 1 switches the label to the photo-pickup wording.
                            if (mOrderDetail.getNeed_pic() == 1) {
                                btn_operate.setText("拍照取货");
                            } else {
                                btn_operate.setText("取货");
                            }
                            btn_operate.setTextColor(ResUtil.getColor(R.color.qf_white));

                        }
                    }
                });
            }
        };
        timer.schedule(rushCountDownTimeTask, 0, 1000);
    }

    private static void resetTime() {
        rushWaitTime = OnlineConfig.getRushOrderTime();
    }

    /**
     * 停止计时
     */
    public static void stopTimer() {
        // A cancelled Timer cannot accept new tasks, so the field is nulled to let creatTimer
        // build another.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Each task is also cancelled and dropped, so its captured views and activity are
        // released.
        if (counDownTimeTask != null) {
            counDownTimeTask.cancel();
            counDownTimeTask = null;
        }
        if (rushCountDownTimeTask != null) {
            rushCountDownTimeTask.cancel();
            rushCountDownTimeTask = null;
        }
        if (pickWaitTimeTask!=null){
            pickWaitTimeTask.cancel();
            pickWaitTimeTask = null;
        }
    }

    /**
     * 创建计时器
     */
    public static void creatTimer() {

        // Creates the timer only when none exists; all setters then share its single background
        // thread.
        if (timer == null) {
            timer = new Timer();
        }
    }
}
