/*
 * Stand-in for XXPermissions' OnPermissionPageCallback: told, on coming back from the settings
 * page, whether the permissions are now all granted.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
