/*
 * Stand-in for XXPermissions' OnPermissionCallback: told which permissions were granted, and
 * which were denied (never = the system will not ask again).
 */
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
