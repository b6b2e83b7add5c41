/*
 * Shows a live countdown to a deadline given as "yyyy-MM-dd HH:mm:ss" text, refreshed once per
 * second, and switches to a different prefix showing elapsed time once the deadline has passed.
 * setDeadlineTime parses the text into deadlineMillis and starts the tick loop. A main-looper
 * Handler reposts one shared Runnable every second, and each run calls updateText. Attaching to a
 * window restarts the loop for a stored deadline, detaching cancels it, and empty or unparseable
 * input stops the loop and clears the text.
 */
package net.belmelor.kfwknight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CountdownTimerView extends TextView {

    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    private String deadlineTimeText;
    private long deadlineMillis;
    private Handler handler;
    private Runnable tickRunnable;
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * 每秒的毫秒数
     */
    private static final long ONE_SECOND_MILLIS = 1000;
    private boolean expired = false;

    public CountdownTimerView(Context context) {
        this(context, null);
    }

    public CountdownTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTicker();
    }

    /**
     * 设置截止时间
     *
     * @param deadlineTime 截止时间（格式为 "yyyy-MM-dd HH:mm:ss"）
     */
    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTimeText = deadlineTime;
        if (deadlineTime == null || deadlineTime.isEmpty()) {
            stopTicking();
            setText("");
            return;
        }
        try {
            // DateFormat.parse reads from the start of the string and can succeed without
            // consuming all of it, so trailing text after the seconds field is not rejected.
            Date date = dateFormat.parse(deadlineTime);
            if (date != null) {
                deadlineMillis = date.getTime();
                startTicking();
            } else {
                stopTicking();
                setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            stopTicking();
            setText("");
        }
    }

    /**
     * 格式化毫秒时间为 HH:mm:ss 格式
     *
     * @param millis 毫秒时间
     * @return 格式化后的时间字符串
     */
    private String formatMillis(long millis) {
        // Integer division drops sub-second remainders, and hours are not capped at 24: 3,725,400
        // ms gives 3725 s, shown as 01:02:05, while 90,000,000 ms shows 25:00:00.
        long totalSeconds = millis / ONE_SECOND_MILLIS;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 初始化定时更新
     */
    private void initTicker() {
        handler = new Handler(Looper.getMainLooper());
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                updateText();
                // Reposting itself keeps the loop running until stopTicking removes the callback.
                handler.postDelayed(this, ONE_SECOND_MILLIS);
            }
        };
    }

    /**
     * 开始定时更新
     */
    private void startTicking() {
        // Cancelling first keeps repeated calls from queuing a second runnable, which would double
        // the tick rate.
        stopTicking();
        updateText();
        handler.postDelayed(tickRunnable, ONE_SECOND_MILLIS);
    }

    /**
     * 停止定时更新
     */
    private void stopTicking() {
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * 更新文本内容
     */
    private void updateText() {
        if (deadlineTimeText == null || deadlineTimeText.isEmpty()) {
            setText("");
            return;
        }

        long currentMillis = System.currentTimeMillis();
        long diffMillis = deadlineMillis - currentMillis;

        // A difference of exactly zero already counts as overdue, and Math.abs turns the negative
        // gap into time elapsed since the deadline.
        if (diffMillis <= 0) {
            if (!expired) {
                expired = true;
            }
            setText("已超时" + formatMillis(Math.abs(diffMillis)));
        } else {
            if (expired) {
                expired = false;
            }
            setText("上门超时" + formatMillis(diffMillis));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (deadlineTimeText != null && !deadlineTimeText.isEmpty()) {
            startTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending callbacks stops updates while the view is off screen, and the queue no
        // longer holds the runnable that references this view.
        stopTicking();
    }

}
