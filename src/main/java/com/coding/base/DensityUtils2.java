package com.coding.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

/**
 * Pixel sizes from dp (rounded to the nearest pixel) and the page moves of the Kotlin screens.
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    /** How far the view reaches into its parent from the bottom: the parent's height less the view's top. */
    public static int measureOffset(View view) {
        View parent = (View) view.getParent();
        return parent == null ? 0 : parent.getHeight() - view.getTop();
    }

    /** Opens the destination of the action with the arguments given. */
    public static void navigate(NavController controller, int actionId, Bundle args) {
        controller.navigate(actionId, args);
    }
}
