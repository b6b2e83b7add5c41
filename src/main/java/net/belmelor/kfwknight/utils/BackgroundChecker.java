/*
 * Reports the app as in the background unless some running process with foreground importance
 * lists this app's package name.
 */
package net.belmelor.kfwknight.utils;

import android.app.ActivityManager;
import android.content.Context;

public class BackgroundChecker {

    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {

            if (pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String s : pi.pkgList) {
                    // One matching foreground process is enough; the loops keep scanning, but
                    // nothing sets the flag back to true.
                    if (s.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }
}
