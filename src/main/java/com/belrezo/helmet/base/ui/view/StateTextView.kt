/*
 * A TextView that copies fake-bold (default on) and underline (default off) flags from the
 * HelmetStateTextView attributes into its paint. While pressed it sets the background alpha to 127
 * and the view alpha to 0.5, restoring both on release.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belrezo.helmet.app.R

/**
 * 状态（不同状态有不同的变化）TextView
 *
 */
open class StateTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.HelmetStateTextView,
            defStyleAttr,
            0
        ).run {
            // The flags go straight onto the TextPaint, so they affect all text this view draws.
            // recycle must stay after the last read from the TypedArray.
            paint.isFakeBoldText =
            getBoolean(R.styleable.HelmetStateTextView_helmet_isFakeBold, true)
        paint.isUnderlineText =
            getBoolean(R.styleable.HelmetStateTextView_helmet_underLine, false)
            recycle()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        background?.alpha = if (isPressed) {
            127
        } else {
            255
        }
        alpha = if (isPressed) {
            0.5f
        } else {
            1f
        }
    }
}
