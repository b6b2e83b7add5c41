/*
 * Saves a bitmap as a PNG file at a given path, replacing any existing file, and reports success
 * as a boolean.
 */
package net.belmelor.kfwknight.net.imagedownloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.belmelor.baselib.log.Logger;

public class ImageHelper {

    private ImageHelper(){}

    /**
     * Returns true only when the file is created and compress reports success. IO errors and null
     * pointers, such as a null bitmap or path, are logged and give false. Android ignores quality
     * for PNG.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality){
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(path);
            // If the delete fails, createNewFile returns false and the method ends with false.
            if (file.exists() && file.delete()){
                Logger.w("save bitmap to path [%s] , but it's exist, delete it .", path);
            }
            if (file.createNewFile()) {
                fileOutputStream = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream)) {
                    Logger.i("save bitmap to [%s] SUCCESS", path);
                    return true;
                }
            }
        } catch (IOException | NullPointerException e) {
            Logger.e(e);
        } finally {
            // Runs on the success return too, so the stream is closed on every path where it was
            // opened.
            if (fileOutputStream != null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
        Logger.e("save bitmap to [%s] FAILED", path);
        return false;
    }

}
