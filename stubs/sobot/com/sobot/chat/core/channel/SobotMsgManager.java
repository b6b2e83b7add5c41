/*
 * Stand-in for Sobot's SobotMsgManager: the message channel and the stored chat configuration;
 * the stand-in opens no channel, so there is nothing to disconnect or clear.
 */
package com.sobot.chat.core.channel;

import android.content.Context;

public class SobotMsgManager {

    private static final SobotMsgManager INSTANCE = new SobotMsgManager();

    public static SobotMsgManager getInstance(Context context) {
        return INSTANCE;
    }

    public ZhiChiApi getZhiChiApi() {
        return new ZhiChiApi();
    }

    public void clearAllConfig() {
    }

    public static class ZhiChiApi {
        public void disconnChannel() {
        }
    }
}
