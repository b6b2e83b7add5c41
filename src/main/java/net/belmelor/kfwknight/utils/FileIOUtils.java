package net.belmelor.kfwknight.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text files of the location debug log: the current time as text, and writing a string to a file
 * (utilcode's FileIOUtils does the writing).
 */
public class FileIOUtils {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromString(filePath, content, append);
    }
}
