/*
 * Resolves colors, sizes, layouts and string arrays through the application-wide context from
 * KfwApplication.getApp(), so callers need no Context of their own. Every method depends on that
 * application object already existing.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

import net.belmelor.kfwknight.global.KfwApplication;

public class ResourceUtils {
    public static Context getContext() {
        return KfwApplication.getApp();
    }

    public static int getColor(@ColorRes int colorResId) {
        // Uses the application theme-less lookup, so theme-dependent color resources resolve
        // without an Activity theme.
        return getContext().getResources().getColor(colorResId);
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Adds 0.5 before truncating so the result rounds to nearest: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) ((dp * displayMetrics.density) + 0.5);
    }

    public static View inflateView(@LayoutRes int layoutResId) {
        // Inflated with the application context and no parent, so the view carries no Activity
        // theme and no layout params.
        return View.inflate(getContext(), layoutResId, null);
    }

    public static String[] getStringArray(@ArrayRes int stringArrayResId){
        return getContext().getResources().getStringArray(stringArrayResId);
    }
}
