package com.belrezo.helmet.base.ui.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable text span (no underline) that runs its action with the clicked view. */
class LinkSpan(private val action: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = action(widget)

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
