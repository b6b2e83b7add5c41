/*
 * A click listener that closes the location settings page it was built with.
 */
package com.belrezo.helmet.base.ui.activity

import android.view.View

/** Closes the location page. */
class GpsCloseClickListener(private val activity: GpsSettingActivity) : View.OnClickListener {
    /**
     * It finishes the activity passed in at construction; the clicked view is not used.
     */
    override fun onClick(v: View?) = activity.finish()
}
