package net.belmelor.kfwknight.utils.media;

import android.app.Activity;
import android.util.DisplayMetrics;

public class MediaHelper {

    /**
     * True for a stream address (http, https, rtsp); false for a local file path or null.
     */
    public static boolean isRemoteUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://"));
    }

    /**
     * Screen width and height in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
