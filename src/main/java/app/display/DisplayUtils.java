/*
 * Converts dp to pixels, rounding by adding 0.5 before truncation, and reads the screen width from
 * the context's display metrics.
 */
package app.display;

import android.content.Context;

public final class DisplayUtils {

    public static int dpToPx(final Context context, final double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
