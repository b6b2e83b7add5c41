package net.belmelor.baselib.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import net.belmelor.baselib.BaseLib;

/**
 * Resources of the application context (BaseLib.init must have run).
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static Resources getResources() {
        return BaseLib.getAppContext().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseLib.getAppContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseLib.getAppContext(), drawableRes);
    }

    public static String getString(int stringRes) {
        return BaseLib.getAppContext().getString(stringRes);
    }
}
