/*
 * Resolves colours, drawables and strings through ApiConfig.getContext() on every call, caching
 * nothing, so ApiConfig must be initialised first.
 */
package net.belmelor.baselib.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import config.ApiConfig;

/**
 * Resource lookups against the application context ApiConfig.init received.
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static Resources getResources() {
        return ApiConfig.getContext().getResources();
    }

    public static int getColor(@ColorRes int id) {
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return getResources().getDrawable(id);
    }

    /**
     * An id with no resource throws Resources.NotFoundException, as getColor and getDrawable do
     * too.
     */
    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }
}
