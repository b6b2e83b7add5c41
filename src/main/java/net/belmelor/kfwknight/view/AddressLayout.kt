/*
 * Compound view that shows pick and send title/description pairs from layout_address. The text
 * views are looked up lazily, so each one resolves on first use, after the layout has been
 * inflated into this frame.
 */
package net.belmelor.kfwknight.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import net.belmelor.kfwknight.R

class AddressLayout : FrameLayout {
    private val tvPickTitle by lazy { findViewById<AppCompatTextView>(R.id.tv_pick_title) }
    private val tvPickDesc by lazy { findViewById<AppCompatTextView>(R.id.tv_pick_desc) }
    private val tvReceiverTitle by lazy { findViewById<AppCompatTextView>(R.id.tv_send_title) }
    private val tvReceiverDesc by lazy { findViewById<AppCompatTextView>(R.id.tv_send_desc) }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_address, this)
    }

    /**
     * XML inflation goes through this two-argument constructor, which inflates the children
     * directly into this view.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        View.inflate(context, R.layout.layout_address, this)
    }
}
