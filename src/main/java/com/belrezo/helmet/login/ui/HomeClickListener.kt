/*
 * Handles the back-home button after an account is destroyed. A debounced tap posts a routing
 * message aimed at the home target and closes the destroy screen held by the given observer.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.Checkable

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.bean.EventTarget
import com.belrezo.base.event.msg.router.RouterMessage

import kotlin.math.abs

class HomeClickListener(
    private val target: View,
    private val interval: Long = 800L,
    private val observer: SuccessObserver
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore repeated clicks within the interval
        val timeInMillis = System.currentTimeMillis()
        if (abs(timeInMillis - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, timeInMillis)
        } else {
            return
        }
        // SuccessObserver puts this listener on the commit button after a successful destroy,
        // replacing CommitClickListener there.
        EventBus2.post(RouterMessage(EventTarget.home, 0))
        observer.activity.finish()
    }

}
