package com.belrezo.helmet.base.ui.activity

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ViewUtils
import kotlin.math.abs

/**
 * Opens the system location-source settings screen from the given activity, dropping taps that
 * come within limitTime of the last recorded click on anchor.
 */
class LocationSettingClickListener(
    private val anchor: View,
    private val limitTime: Long,
    private val activity: GpsSettingActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within limitTime; checkable views always pass
        if (abs(currentTimeMillis - ViewUtils.getLastClickTime(anchor)) > limitTime || anchor is Checkable) {
            // Stores the click time on anchor, not on v. With limitTime 500, a tap 300 ms later is
            // ignored and one 600 ms later goes through.
            ViewUtils.setLastClickTime(anchor, currentTimeMillis)
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Launched through the activity passed in.
            activity.startActivity(intent)
        }
    }
}
