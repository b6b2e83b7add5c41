/*
 * Both methods skip null or empty text and otherwise show it as a short toast through ToastCompat.
 */
package net.belmelor.baselib.utils;

import android.text.TextUtils;

public class ToastHelper {

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastCompat.showShort(text.toString());
    }

    public static void showDefault(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastCompat.showShort(text.toString());
    }
}
