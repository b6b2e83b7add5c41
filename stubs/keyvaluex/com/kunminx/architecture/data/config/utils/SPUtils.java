/*
 * Stand-in for KeyValueX's SPUtils: the application's default SharedPreferences.
 */
package com.kunminx.architecture.data.config.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;

public class SPUtils {

    private static SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()));
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
