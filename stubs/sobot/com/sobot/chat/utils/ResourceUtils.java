/*
 * Stand-in for Sobot's ResourceUtils: a resource id looked up by type and name (0 when absent).
 */
package com.sobot.chat.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
