/*
 * Part of the Walle stand-in: finds the APK Signing Block (the block just before the central
 * directory, ending in the magic "APK Sig Block 42") and reads one ID-value pair from it.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

final class ApkSigningBlock {

    static final int CHANNEL_ID = 0x71777777;
    private static final String MAGIC = "APK Sig Block 42";

    private ApkSigningBlock() {
    }

    /** The value stored under id, or null when the block holds no such pair. */
    static byte[] read(File apk, int id) throws IOException, SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirectory = centralDirectoryOffset(file);
            if (centralDirectory < 32) {
                throw new SignatureNotFoundException("no APK Signing Block in " + apk);
            }
            byte[] magic = new byte[16];
            file.seek(centralDirectory - 16);
            file.readFully(magic);
            if (!MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                throw new SignatureNotFoundException("no APK Signing Block in " + apk);
            }
            file.seek(centralDirectory - 24);
            long blockSize = readLong(file);
            long pos = centralDirectory - blockSize - 8 + 8;
            long end = centralDirectory - 24;
            while (pos + 12 <= end) {
                file.seek(pos);
                long length = readLong(file);
                int pairId = readInt(file);
                if (pairId == id) {
                    byte[] value = new byte[(int) (length - 4)];
                    file.readFully(value);
                    return value;
                }
                pos += 8 + length;
            }
            return null;
        }
    }

    /** Reads the central directory offset from the End of Central Directory record. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
            file.seek(pos);
            if (readInt(file) == 0x06054b50) {
                file.seek(pos + 16);
                return readInt(file) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static int readInt(RandomAccessFile file) throws IOException {
        return Integer.reverseBytes(file.readInt());
    }

    private static long readLong(RandomAccessFile file) throws IOException {
        return Long.reverseBytes(file.readLong());
    }
}
