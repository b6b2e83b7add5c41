/*
 * Writes a Bitmap as PNG to a file path and returns success as a boolean, logging failures instead
 * of throwing.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;

public class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * save a bitmap to a path
     *
     * @param path    the file path
     * @param quality the compress quality
     * @return true : save success, o.w. false
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        boolean result = true;
        FileOutputStream outputStream = null;
        try {
            File file = new File(path);
            // An existing file is removed first; if the delete fails, createNewFile returns false
            // and the save fails.
            if (file.exists() && file.delete()) {
                Logger.warn("save bitmap to path [%s] , but it's exist, delete it .", path);
            }
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                Logger.info("save bitmap to [%s] SUCCESS", path);
            } else {
                result = false;
            }
        } catch (IOException | NullPointerException ex) {
            Logger.logException(ex);
            result = false;
        } finally {
            // Once the stream is opened it is closed in every case; a close error is only logged
            // and does not change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    Logger.logException(ex);
                }
            }
        }
        if (!result) {
            Logger.error("save bitmap to [%s] FAILED", path);
        }
        return result;
    }
}
