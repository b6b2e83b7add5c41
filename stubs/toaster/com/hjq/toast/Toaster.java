/*
 * Stand-in for Toaster (com.hjq.toast): shows a system Toast on the main thread with the text or
 * string resource given, using the application handed to init (or the running application).
 */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class Toaster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Object sStyle;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void init(Application application, Object style) {
        sApplication = application;
        sStyle = style;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int id) {
        show(context().getString(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // An empty text shows nothing, as Toaster does.
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable task = () -> Toast.makeText(context(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    private static Context context() {
        return sApplication != null ? sApplication : Utils.getApp();
    }
}
