/*
 * Custom permission names held as string constants in a nested permission class.
 */
package net.belmelor.kfwknight;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "net.belmelor.kfwknight.permission.MIPUSH_RECEIVE";
        public static final String kfwknight = "getui.permission.GetuiService.net.kfw.kfwknight";
    }
}
