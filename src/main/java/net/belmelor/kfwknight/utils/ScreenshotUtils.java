package net.belmelor.kfwknight.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Saves a screenshot bitmap as a PNG file.
 */
public class ScreenshotUtils {

    public static boolean saveImage(Bitmap bitmap, String path) {
        return bitmap != null && ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
    }
}
