package com.belrezo.helmet.base.ui.view.recv

import android.view.View
import android.view.ViewGroup
import com.belrezo.helmet.app.R

/** An empty row of the given height (px), width (1: match parent, else px) and background colour. */
class SpacingItem(val height: Float, val width: Int, val color: Int) : RecvItem() {
    override val layout: Int get() = R.layout.helmet_blank_item

    override fun bind(view: View) {
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        lp.height = height.toInt()
        lp.width = if (width == 1) ViewGroup.LayoutParams.MATCH_PARENT else width
        view.layoutParams = lp
        view.setBackgroundColor(color)
    }
}
