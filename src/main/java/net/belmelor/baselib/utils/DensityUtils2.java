package net.belmelor.baselib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversions, rounded to the nearest pixel, with the given context's density or, when
 * none is given, the system density.
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dp2px(float dp) {
        return toPx(Resources.getSystem(), dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The value, capped at max (a pull fraction over 1 stays 1). */
    public static float limit(float max, float value) {
        return Math.min(max, value);
    }

    private static int toPx(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
