package net.belmelor.kfwknight.global.upgrde;

import android.content.pm.PackageInfo;
import android.net.Uri;

import net.belmelor.kfwknight.global.KfwApplication;

/**
 * Names used when an APK update is downloaded and installed.
 */
class UpdateUtils {

    private UpdateUtils() {
    }

    /**
     * Last path segment of the url without its extension, e.g. ".../app-2.6.0.apk" gives
     * "app-2.6.0"; "update" when the url has no path.
     */
    static String fileNameFromUrl(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            return "update";
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    static String packageName() {
        return KfwApplication.getApp().getPackageName();
    }

    static String appName() {
        return KfwApplication.getApp().getApplicationInfo().loadLabel(KfwApplication.getApp().getPackageManager()).toString();
    }

    /**
     * Version code of the APK file at path, as text; "" when the file is not a readable APK.
     */
    static String apkVersion(android.content.Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? "" : String.valueOf(info.versionCode);
    }
}
