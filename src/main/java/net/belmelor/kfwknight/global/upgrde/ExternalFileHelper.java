/*
 * Splits a relative path at its last slash into a directory, created under the app's external
 * files area, and a file name. "a/b/c.txt" gives directory a/b and file c.txt. A path with no
 * slash yields null.
 */
package net.belmelor.kfwknight.global.upgrde;

import android.content.Context;

import java.io.File;

public class ExternalFileHelper {
    /**
     * 获得外部文件
     * @param path 格式例如 "update/rs/update.rs"，前部分是目录，后部分是文件名
     */
    public static File getExternalFile(Context context, String path) {
        int slashIndex = path.lastIndexOf("/");
        if (slashIndex < 0) {
            //路径格式错误
            return null;
        }
        File filesDir = context.getExternalFilesDir(path.substring(0, slashIndex));
        if (filesDir == null) {
            //目录创建失败
            return null;
        }
        return new File(filesDir.getPath() + "/" + path.substring(slashIndex + 1));
    }
}
