/*
 * Reads and writes the distribution channel stored in an APK's signature block through the Walle
 * library, falling back to a default when the APK carries none.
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

public class ChannelUtil {

    /**
     * Uses "beijing" as the fallback channel.
     */
    public static String getChannelId(Context context) {
        return getChannelId(context, "beijing");
    }

    public static String getChannelId(Context context, String defaultChannel) {
        String channelId = WalleChannelReader.getChannel(context);
        Logger.i("get channel from apk : " + channelId);
        // A null or empty channel from the reader is replaced by the default and logged as an
        // error.
        if (TextUtils.isEmpty(channelId)) {
            Logger.e("channel is empty ,set default channel : " + defaultChannel);
            channelId = defaultChannel;
        }
        return channelId;
    }

    public static void writeChannelInApk(File apkFile, String channel) {
        try {
            // 和 WalleChannelReader 配套
            ChannelWriter.put(apkFile, channel); // IOException | SignatureNotFoundException
            Logger.d("write channel successfully : '%s' in File: %s ", channel, apkFile + "");
        } catch (IOException | SignatureNotFoundException e) {
            e.printStackTrace();
            // Both write failures are rethrown as an unchecked exception naming the file, so
            // callers need no checked handling.
            throw new IllegalStateException("write channel failed in File: " + apkFile, e);
        }
    }
}
