package net.belmelor.baselib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short names for the text helpers of StringUtils, as the screens call them.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        return StringUtils.isEqual(a, b);
    }

    public static String format(String pattern, Object... args) {
        return StringUtils.format(pattern, args);
    }

    /** The text itself, or "" for null. */
    public static String nonNull(String text) {
        return StringUtils.toStringOrEmpty(text);
    }

    public static String transformIfEmpty(String text, String defaultValue) {
        return isEmpty(text) ? defaultValue : text;
    }

    /** Two decimals, half up, with a '.' whatever the locale: 3.1 gives "3.10", 2.005 gives "2.01". */
    public static String to2Decimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
