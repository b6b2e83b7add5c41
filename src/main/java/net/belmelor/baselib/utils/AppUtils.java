package net.belmelor.baselib.utils;

import android.app.Application;

import net.belmelor.baselib.BaseLib;

/**
 * The application baselib was initialised with (BaseLib.init).
 */
public class AppUtils {

    public static Application getApplication() {
        return (Application) BaseLib.getAppContext().getApplicationContext();
    }
}
