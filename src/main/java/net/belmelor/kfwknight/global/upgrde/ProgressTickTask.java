/*
 * Runs the upgrade dialog's countdown once the progress animation has ended. Each second it passes
 * a tick to the main thread, where a requested dismissal closes the dialog at 100% and the shared
 * tickCount goes up. When tickCount reaches 180, it marks the dialog finished and closes it, which
 * reports completion.
 */
package net.belmelor.kfwknight.global.upgrde;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

class ProgressTickTask extends TimerTask {

    final UpgradeProgressDialog dialog;
    final ImageView imageView;
    final TextView textView;

    ProgressTickTask(UpgradeProgressDialog dialog, ImageView mask, TextView tvProgress) {
        this.dialog = dialog;
        this.imageView = mask;
        this.textView = tvProgress;
    }

    @Override
    public void run() {
        if (dialog.tickCount < 180) {
            // With no activity attached, nothing is posted, so tickCount does not advance on that
            // tick.
            if (dialog.getActivity() != null) {
                MainThreadPoster.getInstance().post(() -> tick(imageView, textView));
            }
        } else {
            dialog.finished = true;
            dialog.getDialog().dismiss();
        }
    }

    private void tick(ImageView mask, TextView tvProgress) {
        // 允许根据升级结果来决定是否提前结束
        if (!dialog.finished && dialog.dismissRequested) {
            float step = dialog.progressWidth / 100f;
            mask.setX(mask.getX() + step);
            tvProgress.setText("100%");
            dialog.getDialog().dismiss();
        }
        dialog.tickCount += 1;
    }
}
