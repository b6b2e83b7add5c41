/*
 * Closes the memo edit screen on a back tap. ClickGuard's per-view last-click time debounces it,
 * so taps within 800 ms of the previous accepted one are ignored unless the view is Checkable.
 */
package com.belrezo.helmet.remind.ui.activity

import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import kotlin.math.abs

class BackClickListener(
    private val targetView: View,
    private val activity: MemoEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val lastClickTime = ClickGuard.instance.lastClickTime(targetView)
        val diff = now - lastClickTime
        // Ignore repeated clicks within 800 ms
        if (abs(diff) > 800L || targetView is Checkable) {
            ClickGuard.instance.setLastClickTime(targetView, now)
            activity.finish()
        }
    }

}
