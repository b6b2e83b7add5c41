/*
 * Stand-in for the drawable helper bundled with the old EaseUI kit: rounded solid backgrounds and
 * two-state text colours.
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class DrawableUtil {

    public static GradientDrawable generateDrawable(int color, float radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /** colorRes is a colour resource; radiusDp in dp. */
    public static GradientDrawable generateDrawable(Context context, int colorRes, float radiusDp) {
        return generateDrawable(ContextCompat.getColor(context, colorRes),
                radiusDp * context.getResources().getDisplayMetrics().density);
    }

    /** normal colour, and the colour when pressed, selected or checked. */
    public static ColorStateList generateColorStateList(int normalColor, int activeColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected},
                {android.R.attr.state_checked}, {}}, new int[]{activeColor, activeColor, activeColor, normalColor});
    }
}
