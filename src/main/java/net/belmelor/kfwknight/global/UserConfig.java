/*
 * Stores and reads the hide_login_mode boolean through PrefUtil; reading gives false when the
 * value was never set.
 */
package net.belmelor.kfwknight.global;

import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class UserConfig {

    private UserConfig() {

    }

    public static void setHideLoginMode(boolean isHide){
        PrefUtil.applyBoolean("hide_login_mode",isHide);
    }

    public static boolean isHideLoginMode(){
        return PrefUtil.getBoolean("hide_login_mode",false);
    }

}
