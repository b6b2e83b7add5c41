/*
 * Checks runtime permissions through ContextCompat; the list forms pass only when every listed
 * permission is granted.
 */
package com.belrezo.lib.permission.hjq

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether permissions are granted to the app. */
object PermissionChecker {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermission(context: Context, permissions: List<String>): Boolean = hasPermissions(context, permissions)

    /**
     * An empty list counts as granted, because all holds for no elements.
     */
    fun hasPermissions(context: Context, permissions: List<String>): Boolean = permissions.all { hasPermission(context, it) }
}
