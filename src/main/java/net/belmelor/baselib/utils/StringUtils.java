/*
 * Null-tolerant string helpers plus locale-aware formatting shortcuts.
 */
package net.belmelor.baselib.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public final class StringUtils {

    private StringUtils() {

    }

    public static boolean isEqual(String str1, String str2) {
        // Null-asymmetric: a null first argument gives false even when the second is also null.
        return str1 != null && str1.equals(str2);
    }

    /**
     * StringsUtils.<Br>
     * 默认语言format
     */
    public static String format(String pattern, Object... args) {
        return String.format(Locale.getDefault(), pattern, args);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    public static String toStringOrEmpty(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String toStringOrNull(Object o) {
        // Returns the four-letter text "null", not a null reference, for null input.
        return o == null ? "null" : o.toString();
    }

    public static CharSequence defaultIfEmpty(CharSequence target, CharSequence defaultValue) {
        return isEmpty(target) ? defaultValue : target;
    }

    public static String formatTwoDecimals(double value) {
        // Always two decimals with HALF_EVEN rounding: 1.5 gives "1.50" and 0.125 gives "0.12";
        // the separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }
}
