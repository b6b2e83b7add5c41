/*
 * A click handler that closes the Bluetooth connect prompt page.
 */
package com.belrezo.helmet.activity

import android.view.View

/** Closes the connect prompt. */
class PromptOnClickListener(private val activity: BluetoothConnectPromptActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
