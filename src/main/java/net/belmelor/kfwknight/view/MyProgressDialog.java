/*
 * Shows a progress dialog that can report a timeout to its listener. Each time the dialog starts
 * it schedules a task on the main looper, and each time it stops it removes that task, so the
 * countdown restarts with every show.
 */
package net.belmelor.kfwknight.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A progress dialog that tells its listener once it has been showing for its time limit.
 */
public class MyProgressDialog extends ProgressDialog {

    /**
     * The handler runs on the main looper, so the listener is always called on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutTask = this::onTimeOut;
    /**
     * A value of zero or less (the one-argument factory passes 0) turns the timeout off, and
     * onStart then schedules nothing.
     */
    private long timeOutMillis;
    private OnTimeOutListener listener;

    public MyProgressDialog(Context context) {
        super(context);
    }

    public static MyProgressDialog createProgressDialog(Context context) {
        return createProgressDialog(context, 0, null);
    }

    public static MyProgressDialog createProgressDialog(Context context, long timeOutMillis, OnTimeOutListener listener) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.timeOutMillis = timeOutMillis;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * With no listener, the timeout passes silently and the dialog stays open.
     */
    private void onTimeOut() {
        if (listener != null) {
            listener.onTimeOut(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (timeOutMillis > 0) {
            handler.postDelayed(timeOutTask, timeOutMillis);
        }
    }

    /**
     * Removing the pending task here means a dialog that was closed before its limit never reports
     * a timeout.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(timeOutTask);
    }

    public interface OnTimeOutListener {
        void onTimeOut(MyProgressDialog dialog);
    }
}
