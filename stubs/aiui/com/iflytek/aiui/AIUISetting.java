/* Stand-in for iFlytek AIUI: the engine's working folder and system information. */
package com.iflytek.aiui;

import java.util.HashMap;
import java.util.Map;

public final class AIUISetting {
    private static String dir;
    private static final Map<String, String> SYSTEM_INFO = new HashMap<>();

    private AIUISetting() {
    }

    public static void setAIUIDir(String path) {
        dir = path;
    }

    public static String getAIUIDir() {
        return dir;
    }

    public static void setSystemInfo(String key, String value) {
        SYSTEM_INFO.put(key, value);
    }
}
