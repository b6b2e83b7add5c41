/*
 * A click listener that closes the Bluetooth settings page it was built with.
 */
package com.belrezo.helmet.base.ui.activity

import android.view.View

/** Closes the Bluetooth page. */
class CloseClickListener(private val activity: BluetoothSettingActivity) : View.OnClickListener {
    /**
     * It finishes the activity passed in at construction; the clicked view is not used.
     */
    override fun onClick(v: View?) = activity.finish()
}
