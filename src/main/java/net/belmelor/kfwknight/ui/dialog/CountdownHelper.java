/*
 * Runs a one-second countdown on a consent label. Each tick shows the remaining seconds in grey
 * with a short pulse. When the countdown ends, the label shows plain text and turns green only if
 * AgreementWebFragment.agreed is also set. Progress is also published through the static
 * countdownFinished flag.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.monch.lbase.orm.Log;

public class CountdownHelper {
    private CountDownTimer timer;
    // 显示倒计时的文本控件
    private TextView label;
    /**
     * This flag is static, so it is shared by all instances. It is reset to false on every tick
     * and set to true at finish.
     */
    public static boolean countdownFinished = false;

    /**
     * Stops only the timer created by the latest start call.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The label is stored in a field that the timer callbacks read. A later start therefore
     * redirects an earlier timer's updates to the new label.
     */
    public void start(TextView label, long durationMs) {
        this.label = label;
        timer = new CountDownTimer(durationMs, 1000) {

            private void resetScale() {
                CountdownHelper.this.label.animate().scaleX(1f).scaleY(1f).setDuration(200);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countdownFinished = false;
                // Integer division rounds down; for example, 4999 ms remaining shows 4.
                int sec = (int) (millisUntilFinished / 1000);
                CountdownHelper.this.label.setText("同意（" + String.valueOf(sec) + ")");
                CountdownHelper.this.label.setTextColor(Color.parseColor("#8a8a8a"));
                // Each tick scales the label to 1.2 over 200 ms, and resetScale then animates it
                // back to 1.
                CountdownHelper.this.label.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction(this::resetScale);

            }

            @Override
            public void onFinish() {
                countdownFinished = true;
                CountdownHelper.this.label.setText("同意");

                Log.e("11111", "isUrlDown = " + AgreementWebFragment.agreed + "    isDaoJiShi == " + countdownFinished);
                // countdownFinished was just set to true, so the color depends only on agreed.
                if (countdownFinished && AgreementWebFragment.agreed) {
                    CountdownHelper.this.label.setTextColor(Color.parseColor("#4EB97B"));
                } else {
                    CountdownHelper.this.label.setTextColor(Color.parseColor("#8a8a8a"));
                }
            }
        };
        timer.start();
    }
}
