/*
 * Stand-in for Walle's ChannelWriter: it checks the APK for a signing block, as Walle does, but
 * does not rewrite the block; with a block present it reports that it cannot write.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;

public final class ChannelWriter {

    private ChannelWriter() {
    }

    public static void put(File apkFile, String channel) throws IOException, SignatureNotFoundException {
        ApkSigningBlock.read(apkFile, ApkSigningBlock.CHANNEL_ID);
        throw new IOException("the Walle stand-in does not write channels");
    }
}
