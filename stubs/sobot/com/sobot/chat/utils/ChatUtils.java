/*
 * Stand-in for Sobot's ChatUtils: opens the dialler on a phone number.
 */
package com.sobot.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ChatUtils {
    public static void callUp(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
