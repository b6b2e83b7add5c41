package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files the app writes: a new, uniquely named JPEG file in the app's pictures folder for the camera.
 */
public class FileUtils {

    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
