/*
 * A click handler for the privacy page's agree button that records consent and moves the page on.
 */
package com.belrezo.helmet.activity

import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.SpHelper
import kotlin.math.abs

/** Agree on the privacy page: stores the consent and goes on. */
class AgreeClickListener(private val target: View, private val interval: Long, private val activity: PrivacyBaseActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A click counts only if more than interval ms have passed since the last click stored for
        // target, or always for a Checkable view; e.g. with interval 500, a click 400 ms after the
        // last is dropped.
        if (abs(now - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, now)
            SpHelper.putBoolean("privacy_accept", true)
            activity.proceedToNext()
        }
    }
}
