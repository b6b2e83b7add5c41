package net.belmelor.kfwknight.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;

/**
 * MD5 names for cached files and request tokens (lower-case hex).
 */
public class HashUtils {

    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }

    public static String getFileMd5(File file) {
        return EncryptUtils.encryptMD5File2String(file).toLowerCase();
    }
}
