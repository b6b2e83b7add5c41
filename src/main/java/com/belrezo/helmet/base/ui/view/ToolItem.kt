package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.view.View

/** A tool-bar button: its icon, the slot of the ToolContainerView it sits in (its tag), its click. */
class ToolItem(context: Context, icon: Int, slot: ToolContainerView.Slot, listener: View.OnClickListener) :
    StateImageView(context) {
    init {
        setImageResource(icon)
        tag = slot
        scaleType = ScaleType.CENTER_INSIDE
        setOnClickListener(listener)
    }
}
