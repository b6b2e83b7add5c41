/*
 * A click handler for the privacy page's decline button. Once past the click interval, it
 * announces the refusal and closes the page.
 */
package com.belrezo.helmet.activity

import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.privacy.PrivacyAgreedEvent
import kotlin.math.abs

/** Not agree on the privacy page: the SDK is not entered. */
class NotAgreeClickListener(private val target: View, private val interval: Long, private val activity: PrivacyBaseActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // This is the same gate as the agree button: a repeat click within interval ms of the last
        // one stored for target is ignored, except on Checkable views.
        if (abs(now - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, now)
            // Unlike agreeing, nothing is written to preferences; only the refusal is posted.
            EventBus2.post(PrivacyAgreedEvent(false))
            activity.finish()
        }
    }
}
