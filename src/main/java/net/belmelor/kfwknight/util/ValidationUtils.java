package net.belmelor.kfwknight.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/** Checks the order actions make before they report back. */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /** No context, or an activity that is finishing or gone: nothing can be shown in it. */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
