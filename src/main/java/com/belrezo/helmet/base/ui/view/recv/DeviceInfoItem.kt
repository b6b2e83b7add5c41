package com.belrezo.helmet.base.ui.view.recv

import android.view.View
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.databinding.HelmetItemTextInfoBinding

/** A label/value row; a selectable value can be copied; a row with a listener shows an arrow and is clickable. */
class DeviceInfoItem(
    val name: String,
    val value: CharSequence,
    val isSelectedView: Boolean = false,
    val itemListener: View.OnClickListener? = null
) : RecvItem() {
    override val layout: Int get() = R.layout.helmet_item_text_info

    override fun bind(view: View) {
        val b = HelmetItemTextInfoBinding(view)
        b.tvLabel.text = name
        b.tvValue.text = value
        b.tvValue.setTextIsSelectable(isSelectedView)
        b.ivRight.visibility = if (itemListener != null) View.VISIBLE else View.GONE
        view.setOnClickListener(itemListener)
        view.isClickable = itemListener != null
    }
}
