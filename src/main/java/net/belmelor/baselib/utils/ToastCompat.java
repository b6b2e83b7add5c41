/*
 * Shows a centered custom toast inflated from view_toast with the message text, using the
 * application from AppUtils. On API 25 only, it first swaps the toast's internal handler, reached
 * by reflection through Toast.mTN.mHandler, for a wrapper that swallows BadTokenException. Any
 * failure while building or showing the toast is printed and dropped.
 */
package net.belmelor.baselib.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import net.belmelor.baselib.R;

public class ToastCompat {

    /**
     * Delegates each message to the original handler, catching only BadTokenException so other
     * exceptions still propagate.
     */
    private static class SafeHandler extends Handler {
        private final Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early when the handler is already wrapped, so patching the same toast twice does not
     * nest wrappers; missing fields or access errors leave the toast unpatched.
     */
    private static void patchHandler(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            if (handler instanceof SafeHandler) {
                return;
            }
            handlerField.set(tn, new SafeHandler(handler));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static void showResString(int res) {
        Application context = AppUtils.getApplication();
        String message = context.getResources().getString(res);
        showInternal(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(String message) {
        showInternal(message, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(String message, int duration) {
        showInternal(message, duration);
    }

    private static void showInternal(String message, int duration) {
        Application context = AppUtils.getApplication();
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
            TextView messageView = view.findViewById(R.id.module_view_toast_message);
            messageView.setText(message);
            // The show helpers all end here; showResString resolves the string first, so a missing
            // resource id throws before this try block.
            Toast toast = new Toast(context);
            // Android 7.1 的 Toast 会抛出 BadTokenException，替换其 Handler
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                patchHandler(toast);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
