package net.belmelor.kfwknight.utils.poputils;

import android.view.View;

/**
 * Where to show a popup beside its anchor: below it when the content fits under the anchor on the
 * screen, otherwise above it, right-aligned to the screen.
 */
public final class PopupWindowUtil {

    private static boolean showAbove;

    private PopupWindowUtil() {
    }

    /** The screen position (x, y) for showAtLocation with START | TOP. */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        showAbove = screenHeight - anchorLoc[1] - anchorView.getHeight() < windowHeight;
        int y = showAbove ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorView.getHeight();
        return new int[]{screenWidth - windowWidth, y};
    }

    /** Whether the last calculated popup goes above its anchor. */
    public static boolean isNeedShowUpOrDown() {
        return showAbove;
    }
}
