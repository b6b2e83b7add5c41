/*
 * A request is built with permission() and then run by request(), which registers a one-off result
 * launcher and asks for the whole list in one system prompt.
 */
package com.belrezo.lib.permission.hjq

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belrezo.lib.permission.tool.PermissionCallback

/** Asks the user for permissions from an activity and hands the answer to a PermissionCallback. */
class PermissionRequest2(private val activity: ComponentActivity) {
    private var permissions: List<String> = emptyList()

    fun permission(permissions: List<String>): PermissionRequest2 = apply { this.permissions = permissions }

    fun request(callback: PermissionCallback) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // The nanoTime key keeps each request's registration separate, and the launcher
        // unregisters itself once the answer arrives.
        launcher = activity.activityResultRegistry.register(
            "helmet_permission_" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val granted = result.filterValues { it }.keys.toList()
            // granted holds only the entries answered true, while all is rechecked against the
            // current state of every asked permission.
            callback.onResult(granted, permissions.all { PermissionChecker.hasPermission(activity, it) })
        }
        launcher.launch(permissions.toTypedArray())
    }
}
