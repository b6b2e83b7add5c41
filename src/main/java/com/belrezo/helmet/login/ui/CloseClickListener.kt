/*
 * Closes the login screen when the close button is tapped, and drops taps that come within
 * interval milliseconds of the last accepted one.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.Checkable

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard

import kotlin.math.abs

class CloseClickListener(
    private val target: View,
    private val interval: Long = 800L,
    private val activity: LoginActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore repeated clicks within the interval
        val timeInMillis = System.currentTimeMillis()
        // Example with interval 800: a tap is accepted at 1000 and the next comes at 1500, which
        // is 500 apart, so it is dropped. Checkable targets always pass.
        if (abs(timeInMillis - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, timeInMillis)
        } else {
            return
        }
        activity.finish()
    }

}
