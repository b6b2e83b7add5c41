/*
 * The permission interceptor the Kotlin screens hand to XXPermissions: every step of the request
 * (explain, granted, denied, finished) goes to the interceptor it wraps, e.g. the one
 * PermissionHelper.createHelper() gives, which shows the description and the settings dialog.
 */
package net.belmelor.kfwknight.permission

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor

class PermissionCallback(private val interceptor: OnPermissionInterceptor) : OnPermissionInterceptor {

    override fun launchPermissionRequest(activity: Activity, allPermissions: MutableList<String>, callback: OnPermissionCallback?) =
        interceptor.launchPermissionRequest(activity, allPermissions, callback)

    override fun grantedPermissionRequest(activity: Activity, allPermissions: MutableList<String>, grantedPermissions: MutableList<String>,
                                          allGranted: Boolean, callback: OnPermissionCallback?) =
        interceptor.grantedPermissionRequest(activity, allPermissions, grantedPermissions, allGranted, callback)

    override fun deniedPermissionRequest(activity: Activity, allPermissions: MutableList<String>, deniedPermissions: MutableList<String>,
                                         never: Boolean, callback: OnPermissionCallback?) =
        interceptor.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback)

    override fun finishPermissionRequest(activity: Activity, allPermissions: MutableList<String>, skipRequest: Boolean,
                                         callback: OnPermissionCallback?) =
        interceptor.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
}
