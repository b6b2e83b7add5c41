/*
 * Shows formatted toast messages on the main thread only: a call from another thread is posted to
 * BaseLibCommon's main handler and formatted there. One short Toast and one long Toast are cached
 * and reused, so a new tip rewrites the existing toast of the same length instead of stacking
 * another.
 */
package net.belmelor.baselib.utils;

import android.os.Looper;
import android.widget.Toast;

import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.BaseLibCommon;

/**
 * App的各种提示
 * 可在任意线程中调用
 */
@SuppressWarnings("unused")
public class Tips {

    /**
     * Created lazily on first use and only read or written on the main thread.
     */
    private static Toast toast_short;
    private static Toast toast_long;

    public static void tipLong(final CharSequence s, final Object... args) {
        if (isMainThread()) {
            performTipLong(s, args);
        } else {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    performTipLong(s, args);
                }
            });
        }
    }

    public static void tipShort(final CharSequence s, final Object... args) {
        if (isMainThread()) {
            performTipShort(s, args);
        } else {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    performTipShort(s, args);
                }
            });
        }
    }

    private static void performTipShort(final CharSequence s, final Object... args) {
        // s must be non-null, and args are formatted when the posted runnable runs, not at call
        // time.
        String string = Strings.format(s.toString(), args);
        if (toast_short == null) {
            toast_short = Toast.makeText(BaseLib.getAppContext(), string, Toast.LENGTH_SHORT);
        } else {
            toast_short.setText(string);
        }
        toast_short.show();
    }

    private static void performTipLong(final CharSequence s, final Object... args) {
        String string = Strings.format(s.toString(), args);
        if (toast_long == null) {
            toast_long = Toast.makeText(BaseLib.getAppContext(), string, Toast.LENGTH_LONG);
        } else {
            toast_long.setText(string);
        }
        toast_long.show();
    }

    private static boolean isMainThread() {
        // A thread without a looper gets null here, which never equals the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static void runOnUIThread(Runnable runnable) {
        BaseLibCommon.getMainHandler().post(runnable);
    }
}
