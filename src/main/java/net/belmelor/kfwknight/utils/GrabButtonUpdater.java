/*
 * Runnable run on the UI thread for each GrabButtonTask tick that either restores the grab button
 * or shows a disabled countdown on it. It reads the owner's fixed fields and the package-wide
 * OrderCountdown.remainingSeconds, and it decrements that counter on each countdown tick, so the
 * count carries over between ticks.
 */
package net.belmelor.kfwknight.utils;

import android.view.View;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;

class GrabButtonUpdater implements Runnable {
    final GrabButtonTask owner;

    GrabButtonUpdater(GrabButtonTask grabButtonTask) {
        this.owner = grabButtonTask;
    }

    @Override
    public void run() {
        // 倒计时结束或无需倒计时时恢复按钮，否则显示剩余秒数
        if (!this.owner.grabAllowed && this.owner.deliveryStatus != 1 || OrderCountdown.remainingSeconds == 0) {
            this.owner.button.setBackgroundResource(R.drawable.selector_btn_green);
            this.owner.button.setEnabled(true);
            this.owner.button.setTextColor(ResourceUtils.getColor(R.color.qf_white));
            // Status 1 always shows the grab button, status 12 hides the whole row, and any other
            // status shows the button only if grabAllowed.
            switch (this.owner.deliveryStatus) {
                case 1: {
                    this.owner.layout.setVisibility(View.VISIBLE);
                    this.owner.button.setText("抢单");
                    this.owner.button.setVisibility(View.VISIBLE);
                    this.owner.secondaryButton.setVisibility(View.GONE);
                    break;
                }
                case 12: {
                    this.owner.layout.setVisibility(View.GONE);
                    this.owner.button.setVisibility(View.GONE);
                    this.owner.secondaryButton.setVisibility(View.GONE);
                    break;
                }
                default: {
                    if (this.owner.grabAllowed) {
                        this.owner.layout.setVisibility(View.VISIBLE);
                        this.owner.button.setText("抢单");
                        this.owner.button.setVisibility(View.VISIBLE);
                        this.owner.secondaryButton.setVisibility(View.GONE);
                        break;
                    }
                    this.owner.layout.setVisibility(View.GONE);
                    this.owner.button.setVisibility(View.GONE);
                    this.owner.secondaryButton.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            this.owner.layout.setVisibility(View.VISIBLE);
            this.owner.button.setVisibility(View.VISIBLE);
            this.owner.button.setText("(" + OrderCountdown.remainingSeconds + "秒) 抢单");
            this.owner.button.setBackgroundColor(ResourceUtils.getColor(R.color.qf_df));
            this.owner.button.setTextColor(ResourceUtils.getColor(R.color.qf_8a));
            this.owner.button.setEnabled(false);
            // E.g. a counter starting at 3 shows "(3秒) 抢单", then 2 and 1; once it reaches 0, the
            // next tick takes the restore branch.
            OrderCountdown.remainingSeconds--;
        }
    }
}
