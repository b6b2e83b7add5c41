/*
 * Stand-in for Walle's WalleChannelReader: the channel written into the installed APK's signing
 * block (JSON {"channel": ...}), or null when there is none.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            byte[] value = ApkSigningBlock.read(new File(context.getApplicationInfo().sourceDir),
                    ApkSigningBlock.CHANNEL_ID);
            return value == null ? null
                    : new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }
}
