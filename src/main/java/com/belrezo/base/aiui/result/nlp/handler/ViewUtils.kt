/*
 * Static Java-callable forwarders; both names read and write ClickGuard's single weak map of click
 * times.
 */
package com.belrezo.base.aiui.result.nlp.handler

import android.view.View

/** Per-view last-click times (shared with ClickGuard). */
class ViewUtils {
    companion object {
        @JvmStatic fun getLastClickTime(view: View): Long = ClickGuard.getLastClickTime(view)
        @JvmStatic fun setLastClickTime(view: View, time: Long) = ClickGuard.setLastClickTime(view, time)
    }
}
