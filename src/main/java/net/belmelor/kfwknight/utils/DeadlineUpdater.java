/*
 * Runnable that DeadlineCountdownTask posts to the UI thread each tick. It picks an overdue or
 * remaining label from the owning task's type and the sign of remaining, prefixes it to the
 * formatted time, and writes the result to either the task's layout or its TextView.
 */
package net.belmelor.kfwknight.utils;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;

class DeadlineUpdater implements Runnable {
    final DeadlineCountdownTask owner;
    final long remaining;
    final String text;
    final int color;

    DeadlineUpdater(DeadlineCountdownTask deadlineCountdownTask, long remaining, String text, int color) {
        this.owner = deadlineCountdownTask;
        this.remaining = remaining;
        this.text = text;
        this.color = color;
    }

    @Override
    public void run() {
        // remaining holds signed seconds, so 0 is already overdue; the color is then forced to
        // qf_red and the color computed by the task is ignored.
        if (remaining <= 0L) {
            String txtOverTime = "";
            // Only 0 and 1 have specific labels, and any other type uses the generic one.
            switch (owner.type) {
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
            // layout is checked first; the TextView path is taken only when layout is null, and it
            // then needs view to be non-null.
            if (owner.layout != null) {
                owner.layout.setOverTime(txtOverTime + text, ResourceUtils.getColor(R.color.qf_red));
            } else {
                owner.view.setText(txtOverTime + text);
                owner.view.setTextColor(ResourceUtils.getColor(R.color.qf_red));
            }
        } else {
            String txtRemaining = "";
            switch (owner.type) {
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
            if (owner.layout != null) {
                owner.layout.setOverTime(txtRemaining + text, color);
            } else {
                owner.view.setText(txtRemaining + text);
                owner.view.setTextColor(color);
            }
        }
    }
}
