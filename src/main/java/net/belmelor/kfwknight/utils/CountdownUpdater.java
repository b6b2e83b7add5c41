/*
 * Runnable that CountdownTask posts to the UI thread once per tick to show the already formatted
 * time. It reads type, layout and view from the owning task. Zero or negative remaining seconds
 * get an overdue prefix in red, and positive ones get a remaining-time prefix in the color the
 * task chose.
 */
package net.belmelor.kfwknight.utils;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;

class CountdownUpdater implements Runnable {
    final CountdownTask owner;
    final long remaining;
    final String text;
    final int color;

    CountdownUpdater(CountdownTask countdownTask, long remaining, String text, int color) {
        this.owner = countdownTask;
        this.remaining = remaining;
        this.text = text;
        this.color = color;
    }

    @Override
    public void run() {
        // Zero counts as overdue, so the display turns red on the tick where the truncated
        // difference reaches 0.
        if (this.remaining <= 0L) {
            String txtOverTime = "";
            // Type 0 and type 1 get their own labels, and every other value falls to the default.
            switch (this.owner.type) {
                case 0: {
                    txtOverTime = "上门超时 ";
                    break;
                }
                case 1: {
                    txtOverTime = "完成超时 ";
                    break;
                }
                default: {
                    txtOverTime = "已超时:";
                }
                break;
            }
            // A non-null layout wins and view is ignored; view is used only when layout is null,
            // so at least one of them has to be non-null.
            if (this.owner.layout != null) {
                this.owner.layout.setOverTime(txtOverTime + this.text, ResourceUtils.getColor(R.color.qf_red));
            } else {
                this.owner.view.setText(txtOverTime + this.text);
                this.owner.view.setTextColor(ResourceUtils.getColor(R.color.qf_red));
            }
        } else {
            String txtRemaining = "";
            switch (this.owner.type) {
                case 0: {
                    txtRemaining = "距上门剩余 ";
                    break;
                }
                case 1: {
                    txtRemaining = "距完成剩余 ";
                    break;
                }
                default: {
                    txtRemaining = "剩余:";
                }
                break;
            }
            if (this.owner.layout != null) {
                this.owner.layout.setOverTime(txtRemaining + this.text, this.color);
            } else {
                this.owner.view.setText(txtRemaining + this.text);
                this.owner.view.setTextColor(this.color);
            }
        }
    }
}
