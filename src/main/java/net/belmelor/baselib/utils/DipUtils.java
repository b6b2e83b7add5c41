package net.belmelor.baselib.utils;

import android.content.Context;

/**
 * dp conversions under the older names; see DensityUtils2.
 */
public final class DipUtils {

    private DipUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils2.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils2.getScreenWidth(context);
    }
}
