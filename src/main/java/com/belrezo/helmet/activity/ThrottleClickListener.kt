/*
 * Throttles clicks on one view and finishes the given TopicActivity on each click it lets through.
 * The last accepted time is stored per view in ClickGuard, so any other code that uses ClickGuard
 * for that view shares it.
 */
package com.belrezo.helmet.activity

import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import kotlin.math.abs

class ThrottleClickListener : View.OnClickListener {
    private val target: View
    private val timeout: Long
    private val activity: TopicActivity

    constructor(target: View, timeout: Long, activity: TopicActivity) {
        this.target = target
        this.timeout = timeout
        this.activity = activity
    }

    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Example with a timeout of 800: an accepted click at 1000 and a second click at 1500
        // differ by 500, so the second is ignored, while a click at 1900 passes. Checkable views
        // are never throttled.
        if (abs(current - ClickGuard.getLastClickTime(target)) > timeout || target is Checkable) {
            // Recording the time before finishing starts the next throttle window.
            ClickGuard.setLastClickTime(target, current)
            activity.finish()
        }
    }

}
