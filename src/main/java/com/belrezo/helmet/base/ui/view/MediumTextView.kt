/*
 * Text view that imitates a medium weight by drawing with fake bold, on by default through
 * helmet_isMedium, and can force marquee scrolling through helmet_isMarquee.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.belrezo.helmet.app.R

open class MediumTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var marquee = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HelmetMediumTextView, defStyleAttr, 0)
        paint.isFakeBoldText = typedArray.getBoolean(R.styleable.HelmetMediumTextView_helmet_isMedium, true)
        marquee = typedArray.getBoolean(R.styleable.HelmetMediumTextView_helmet_isMarquee, false)
        typedArray.recycle()
    }

    override fun isFocused(): Boolean {
        // TextView runs a marquee only while it reports focus, so returning true lets the marquee
        // scroll without real focus.
        return marquee || super.isFocused()
    }

    fun setStyleMedium(isMedium: Boolean) {
        paint.isFakeBoldText = isMedium
        invalidate()
    }
}
