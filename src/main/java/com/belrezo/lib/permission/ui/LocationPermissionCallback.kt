package com.belrezo.lib.permission.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Location asked for: granted closes the page with RESULT_OK; refused opens the app's settings. */
class LocationPermissionCallback(private val activity: LocationSettingActivity) : (List<String>, Boolean) -> Unit {
    override fun invoke(granted: List<String>, all: Boolean) {
        if (all) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }
    }
}
