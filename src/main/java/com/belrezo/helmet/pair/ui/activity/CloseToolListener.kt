/*
 * Click listener that finishes the ConnectActivity it was given.
 */
package com.belrezo.helmet.pair.ui.activity

import android.view.View

/** Closes the pairing page. */
class CloseToolListener(private val activity: ConnectActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
