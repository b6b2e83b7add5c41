/*
 * Reads and writes one boolean under PrefKeys.HIDE_LOGIN_MODE through SharedPrefsUtils, passing
 * false as the default on reads.
 */
package net.belmelor.kfwknight.global;

import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class LoginModePrefs {

    private LoginModePrefs() {
    }

    public static boolean isHideLoginMode( ) {
        return SharedPrefsUtils.getBooleanWithDefault(PrefKeys.HIDE_LOGIN_MODE, false);
    }

    public static void setHideLoginMode(boolean isHide) {
        SharedPrefsUtils.putBoolean(PrefKeys.HIDE_LOGIN_MODE, isHide);
    }
}
