/*
 * Process-wide static holder for the current user id, which the guide fragment sets as a string.
 */
package net.belmelor.kfwknight.drd.guide;

public class UserInfo {

    public static String user_id;

    public static String getUser_id() {
        return user_id;
    }

    public static void setUser_id(String user_id) {
        UserInfo.user_id = user_id;
    }
}
