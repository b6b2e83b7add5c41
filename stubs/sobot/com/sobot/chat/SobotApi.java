/*
 * Stand-in for Sobot's SobotApi: the customer-service chat is not available in this build, so
 * starting it says so; the setup calls keep their values.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

public class SobotApi {

    static String sAppKey;

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
        sAppKey = appKey;
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShowAvatar) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }

    public static void startSobotChat(Context context, Information info) {
        ToastUtil.showToast(context, "在线客服暂不可用");
    }
}
