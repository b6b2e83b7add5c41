package net.belmelor.baselib.utils;

/**
 * dp conversion with the system density; see DensityUtils2.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtils2.dp2px(dp);
    }
}
