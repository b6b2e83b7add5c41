/*
 * Shows a full-screen, non-cancelable dialog with a simulated upgrade progress bar and reports its
 * lifecycle to a ProgressListener. After the view is created, a mask slides over the first 60% of
 * the track in 2.5 s while a runner image sweeps behind the progress front. A second 2.5 s phase
 * then fills the rest, with the text held at 99%. When that phase ends, a pending requestDismiss
 * closes the dialog at once; otherwise a one-second ProgressTickTask timer waits for one. The
 * flags dismissRequested and finished, shared with that task, decide which callback onDismiss
 * fires, and setListener must be called before the dialog starts.
 */
package net.belmelor.kfwknight.global.upgrde;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Timer;

import net.belmelor.kfwknight.R;

public class UpgradeProgressDialog extends DialogFragment {

    public static String UPGRADE_PROGRESS_TAG = "TAG_UPGRADE_PROGRESS";

    public static String ARG_IS_NIGHT_MODE = "KEY_UPGRADE_IS_NIGHT_MODE";

    public interface ProgressListener {
        void onProgressStart();

        void onProgressComplete();

        void onDismiss();
    }

    public static UpgradeProgressDialog newInstance(boolean isNightMode) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_NIGHT_MODE, isNightMode);
        UpgradeProgressDialog fragment = new UpgradeProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private ProgressListener listener;
    /**
     * The progress bar value is kept this many points below the percentage shown in the text.
     */
    private static int PROGRESS_OFFSET = 2;
    /**
     * Full track width in pixels, read from a dimension in onCreate; every animation distance and
     * percentage is derived from it.
     */
    int progressWidth;
    /**
     * Set by requestDismiss and checked by the runner animation, at the end of the second phase,
     * and on each countdown tick.
     */
    boolean dismissRequested = false;
    /**
     * When true, onDismiss calls onProgressComplete instead of onDismiss; it is set by
     * completeAndDismiss and by the task when its tick limit is reached.
     */
    boolean finished = false;
    // number of countdown ticks, the dialog closes itself after 180
    int tickCount = 0;
    private Timer timer;

    /**
     * Sweeps the runner from its current translation to the full width in 2 s. A
     * ViewPropertyAnimator starts on its own on the next frame, so the delayed branch still runs
     * after its 1 s wait; start() only begins the undelayed restart at once.
     */
    private void animateRunner(ImageView progressImageView, ProgressBar progressView, boolean delay) {
        ViewPropertyAnimator animator = progressImageView.animate()
                .translationX(progressWidth)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .setUpdateListener(animation -> onRunnerUpdate(progressImageView, progressView, animation));
        if (delay) {
            animator.setStartDelay(1000);
        } else {
            animator.start();
        }
    }

    /**
     * Keeps the runner inside the filled part of the bar. Example: with width 300 and the bar at
     * 28, the front is at 84; once the runner fraction reaches 0.3, its position of 90 passes 84.
     * The sweep is then cancelled, the runner is placed at x = -90, and it is swept again. A
     * requested dismissal instead stops and hides it.
     */
    private void onRunnerUpdate(ImageView progressImageView, ProgressBar progressView, ValueAnimator animation) {
        if (dismissRequested) {
            if (animation.isStarted()) {
                animation.cancel();
                progressImageView.setVisibility(View.GONE);
            }
            return;
        }
        float runnerPosition = progressWidth * (float) animation.getAnimatedValue();
        float progressPosition = progressWidth * (progressView.getProgress() / 100f);
        if (runnerPosition >= progressPosition) {
            if (animation.isStarted()) {
                animation.cancel();
                progressImageView.setX(0f - runnerPosition);
                progressImageView.postInvalidate();
                animateRunner(progressImageView, progressView, false);
            }
        }
    }

    /**
     * Second phase: slides the mask from firstPhaseWidth to the full width, so the animator
     * fraction 0 to 1 spans only the remaining distance.
     */
    private void runProgressAnimation(float firstPhaseWidth, ImageView mask, int duration, ProgressBar progressView, TextView tvProgress) {
        float distance = progressWidth - firstPhaseWidth;
        mask.animate()
                .translationX(progressWidth)
                .setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .setUpdateListener(animation -> {
                    // Example: width 300 and firstPhaseWidth 180 give a distance of 120. At fraction 0.5 the
                    // total is 240, so the bar is set to 78 and the text shows 80%. The text is
                    // capped at 99, so 100% comes only from the finishing step.
                    float realDistance = distance * (float) animation.getAnimatedValue();
                    float totalDistance = firstPhaseWidth + realDistance;
                    int progress = (int) (totalDistance / progressWidth * 100f) - PROGRESS_OFFSET;
                    progressView.setProgress(progress);
                    tvProgress.setText(String.format("%s%%", Math.min(progress + PROGRESS_OFFSET, 99)));
                })
                .withEndAction(() -> startCountdown(mask, tvProgress)).start();
    }

    /**
     * Only raises the flag; the dialog closes at the next point that checks it, so a call made
     * during the animations takes effect when the second phase ends.
     */
    public void requestDismiss() {
        this.dismissRequested = true;
    }

    /**
     * Runs when the second phase ends. A dismissal already requested closes the dialog on the main
     * thread right away; otherwise a timer fires ProgressTickTask immediately and then every
     * second. The increment here adds one to the count the task compares with 180.
     */
    private void startCountdown(ImageView mask, TextView tvProgress) {
        if (!finished && dismissRequested && getActivity() != null) {
            MainThreadPoster.getInstance().post(() -> finishProgress(mask, tvProgress));
            return;
        }
        timer = new Timer();
        timer.schedule(new ProgressTickTask(this, mask, tvProgress), 0, 1000);
        tickCount++;
    }

    /**
     * Nudges the mask one percent of the width, shows 100%, and closes. finished stays false, so
     * the listener gets onDismiss.
     */
    private void finishProgress(ImageView mask, TextView tvProgress) {
        float step = progressWidth / 100f;
        mask.setX(mask.getX() + step);
        tvProgress.setText("100%");
        getDialog().dismiss();
    }

    public void setListener(@NonNull ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the run as finished before dismissing, so onDismiss reports onProgressComplete rather
     * than onDismiss.
     */
    public void completeAndDismiss() {
        this.finished = true;
        getDialog().dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        // progressWidth is read here so it is set before onViewCreated starts any animation that
        // depends on it.
        progressWidth = getResources().getDimensionPixelSize(R.dimen.upgrade_progress_width);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelling is disabled, and the key listener below also consumes every back-key event,
        // so back never reaches the dialog's default handling.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            return isBackKeyEvent(dialog1, keyCode, event);
        });
        return dialog;
    }

    @SuppressWarnings("unused")
    private static boolean isBackKeyEvent(DialogInterface dialog1, int keyCode, KeyEvent event) {
        // Returns true for both the press and the release of back, which consumes the event; other
        // keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_progress, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // finished takes priority over dismissRequested, and with neither set no callback fires.
        // The listener is called without a null check, so it must have been set.
        if (finished) {
            listener.onProgressComplete();
        } else if (dismissRequested) {
            listener.onDismiss();
        }
        // The countdown timer, if started, is cancelled on every dismissal, so no further ticks
        // run.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Fires each time the fragment starts, which can happen again after the app returns from
        // the background.
        listener.onProgressStart();
    }

    /**
     * First phase of the text. Width 300, firstPhaseWidth 180 and fraction 0.5 give 90/300 = 0.3, so the bar
     * is set to 28 and the text shows 30%. The phase ends at 60%.
     */
    private void updateProgressText(float firstPhaseWidth, ProgressBar progressView, TextView tvProgress, ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // The animator fraction 0 to 1 covers only the first phase, so it is scaled by
        // firstPhaseWidth over the full width.
        animatedValue = (firstPhaseWidth * animatedValue) / progressWidth;
        int progress = (int) (animatedValue * 100f) - PROGRESS_OFFSET;
        progressView.setProgress(progress);
        tvProgress.setText(String.format("%s%%", progress + PROGRESS_OFFSET));
    }

    private void startRunnerAnimation(ImageView progressImageView, ProgressBar progressView) {
        animateRunner(progressImageView, progressView, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView mask = view.findViewById(R.id.progress_bar_overlayer);
        ImageView progressImageView = view.findViewById(R.id.progress_runner);
        ProgressBar progressView = view.findViewById(R.id.progress_bar);
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        // The first phase covers 60% of the track, so it ends with the text at 60%.
        float firstPhaseWidth = progressWidth * 0.6f;
        // No start() call is needed because the ViewPropertyAnimator starts on the next frame. The
        // start action launches the runner, and the end action chains the second phase.
        mask.animate()
                .translationX(firstPhaseWidth)
                .setDuration(2500)
                .setInterpolator(new LinearInterpolator())
                .setUpdateListener(animation -> {
                    updateProgressText(firstPhaseWidth, progressView, tvProgress, animation);
                })
                .withStartAction(() -> startRunnerAnimation(progressImageView, progressView))
                .withEndAction(() -> runProgressAnimation(firstPhaseWidth, mask, 2500, progressView, tvProgress));

    }
}
