/*
 * Shows and hides the soft keyboard through InputMethodManager. The immediate variants act on the
 * caller's thread; hideSoftInputLater and toggleSoftInput each start a one-shot java.util.Timer
 * that runs the work after 10 ms or 300 ms on the timer's own thread and cancels the timer from
 * inside the task. showSoftInput is toggleSoftInput with the "open" state.
 */
package net.belmelor.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软件键盘相关操作
 */
public class SoftInputUtils {

    /**
     * Only this exact string opens the keyboard in toggleSoftInput; null or any other value hides
     * it.
     */
    public static final String OPEN_STATE = "open";

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        // Nothing to do if no view has focus.
        // Hiding needs the focused view's window token.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public static void hideSoftInputView(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the hide request when no view is active in the input method.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);//强制隐藏键盘
        }
    }

    /**
     * 键盘是否打开
     *
     * @param inputEditText
     * @return
     */
    public static boolean isSoftInputActive(EditText inputEditText) {
        if (inputEditText == null) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive reports whether any view is active in the input method, not
        // specifically this EditText.
        return imm.isActive();
    }


    public static void showSoftInput(EditText inputEditText) {
        toggleSoftInput(inputEditText, OPEN_STATE);
    }

    public static void hideSoftInputLater(final View view) {
        if (view == null) {
            return;
        }
        // A new Timer, and so a new background thread, per call; cancelling inside the task ends
        // that thread after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);//强制隐藏键盘
                }
                timer.cancel();
            }
        }, 10);
    }

    /**
     * 隐藏或显示键盘
     *
     * @param inputEditText inputEditText
     * @param state         "open"为打开，其它为关闭
     */
    public static void toggleSoftInput(final EditText inputEditText, final String state) {
        if (inputEditText == null) {
            return;
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling before the work means the timer thread ends after this single run.
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (state != null && state.equals(OPEN_STATE)) {
                    // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
                    imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);//强制隐藏键盘
                }
            }
        }, 300);
    }

}
