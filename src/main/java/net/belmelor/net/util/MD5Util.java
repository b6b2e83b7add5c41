/*
 * Converts texts and files to MD5 hex digests by delegating to the baselib Md5Utils.
 */
package net.belmelor.net.util;

import java.io.File;

import net.belmelor.baselib.utils.Md5Utils;

/**
 * MD5 hex digests of texts and files.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * This gives the same result as getMD5(String), because both call stringMd5.
     */
    public static String encryptToMD5(String text) {
        return Md5Utils.stringMd5(text);
    }

    public static String getMD5(String text) {
        return Md5Utils.stringMd5(text);
    }

    public static String getMD5(File file) {
        return Md5Utils.fileMd5(file);
    }
}
