package net.belmelor.kfwknight.app;

import java.io.File;

import net.belmelor.kfwknight.global.KfwApplication;

/**
 * Where the app keeps the files it makes itself, all under its own external files folder (the
 * internal one when there is none).
 */
public final class AppPaths {

    private AppPaths() {
    }

    private static String dir(String name) {
        File root = KfwApplication.getApp().getExternalFilesDir(null);
        File dir = new File(root == null ? KfwApplication.getApp().getFilesDir() : root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Folder the camera writes its pictures into. */
    public static String cameraOutputPath() {
        return dir("camera");
    }

    /** The app's cache folder, the one "clear cache" empties. */
    public static String cachePath() {
        return KfwApplication.getApp().getCacheDir().getAbsolutePath();
    }

    /** Where the web pages' geolocation permissions are kept. */
    public static String getGeolocationDatabasePath() {
        return dir("geolocation");
    }

    /** Where a face check's picture is written before it is uploaded. */
    public static String faceTempDir() {
        return dir("face");
    }

    /** Where the certification camera keeps its photos: the camera folder. */
    public static String getPhotoDir() {
        return cameraOutputPath();
    }
}
