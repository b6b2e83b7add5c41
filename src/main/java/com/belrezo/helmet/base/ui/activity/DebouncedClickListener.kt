package com.belrezo.helmet.base.ui.activity

import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import kotlin.math.abs

/** Passes a click on target to onClick unless it came within interval ms of the last one. */
class DebouncedClickListener(private val target: View, private val interval: Long, private val onClick: View.OnClickListener) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (abs(now - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, now)
            onClick.onClick(v)
        }
    }
}
