/*
 * Stand-in for Sobot's ZCSobotApi: the newer entry point to the same setup.
 */
package com.sobot.chat;

import android.content.Context;

public class ZCSobotApi {

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
        SobotApi.initSobotSDK(context, appKey, partnerId);
    }
}
