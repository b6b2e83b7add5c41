/*
 * Stand-in for the BeiZi ad SDK's BeiZis: keeps the app id; no ad network is reached.
 */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {

    static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
