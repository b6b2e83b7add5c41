/*
 * Turns runtime permission strings into the group names that permission dialogs show, and joins
 * those names into one line of text. getPermissionsNeedingSettings passes each permission through
 * nameOf and drops unknown ones and repeats, describePermissionsNeedingSettings joins the result,
 * and describePermissions chains the two. All members are static and keep no state, so they can be
 * called in any order.
 */
package net.belmelor.kfwknight.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of runtime permissions as the permission dialogs show them: each permission maps to the
 * name of its group (location, camera, ...), a name is listed once, and lists read "A、B".
 */
public final class PermissionDescriptions {

    private PermissionDescriptions() {
    }

    /** The distinct group names of the permissions, in first-seen order. */
    public static List<String> getPermissionsNeedingSettings(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty, modifiable list rather than null.
        if (permissions == null) {
            return names;
        }
        // Entries must not be null, because nameOf switches on the string and a switch on a null
        // String throws NullPointerException.
        for (String permission : permissions) {
            String name = nameOf(permission);
            // Permissions of one group, such as fine and coarse location, map to the same name, so
            // the contains check keeps only the first. Unknown permissions give null and are
            // skipped.
            if (name != null && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    public static String describePermissionsNeedingSettings(Context context, List<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            // The separator goes before every name but the first, since only the first finds the
            // builder empty. The names list must not be null, and an empty list gives an empty
            // string.
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * A null permission list, or one where no permission is recognised, gives an empty string.
     */
    public static String describePermissions(Context context, List<String> permissions) {
        return describePermissionsNeedingSettings(context, getPermissionsNeedingSettings(context, permissions));
    }

    private static String nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位权限";
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return "后台定位权限";
            case Manifest.permission.CAMERA:
                return "相机权限";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风权限";
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_PHONE_STATE:
                return "电话权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
            case "android.permission.READ_MEDIA_IMAGES":
            case "android.permission.READ_MEDIA_VIDEO":
            case "android.permission.READ_MEDIA_AUDIO":
                return "存储权限";
            case "android.permission.POST_NOTIFICATIONS":
                return "通知权限";
            case "android.permission.BLUETOOTH_SCAN":
            case "android.permission.BLUETOOTH_CONNECT":
                return "蓝牙权限";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录权限";
            default:
                return null;
        }
    }
}
