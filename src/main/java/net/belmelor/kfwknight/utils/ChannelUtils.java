/*
 * Reads the distribution channel stored in the signed APK and falls back to "beijing" or a
 * caller-given default when none is found; it can also add or update the channel in an APK file.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelWriter;
import com.meituan.android.walle.SignatureNotFoundException;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;

public class ChannelUtils {

    public static String getChannel(Context context) {
        return getChannelWithDefault(context, "beijing");
    }


    /**
     * Both null and "" select the default; the value read from the APK is logged in every case,
     * and the fallback is logged as a warning.
     */
    public static String getChannelWithDefault(Context context, String defaultChannel) {
        String apkChannel = WalleChannelReader.getChannel(context);

        Logger.info("get channel from apk : " + apkChannel);

        if (TextUtils.isEmpty(apkChannel)) {

            Logger.warn("channel is empty ,set default channel : " + defaultChannel);
            return defaultChannel;
        } else {
            return apkChannel;
        }

    }

    /**
     * IO and missing-signature errors are only printed, so the caller gets no signal that the
     * write failed.
     */
    public static void writeChannelToApk(File srcApk, String channel) {
        try {
            // add or update channel
            ChannelWriter.put(srcApk, channel);
            Logger.debug("write channel successfully : '%s' in File: %s ", channel, srcApk + "");

        } catch (IOException | SignatureNotFoundException e) {
            e.printStackTrace();
        }
    }
}
