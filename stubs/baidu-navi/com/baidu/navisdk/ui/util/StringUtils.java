// Stand-in for the Baidu Navi SDK's StringUtils: the one string check its context classes use.
package com.baidu.navisdk.ui.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0;
    }
}
