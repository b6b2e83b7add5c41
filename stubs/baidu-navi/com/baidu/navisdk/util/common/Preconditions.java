// Stand-in for the Baidu Navi SDK's Preconditions: argument checks.
package com.baidu.navisdk.util.common;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
