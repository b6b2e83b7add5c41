/*
 * MediumTextView that fades the top of scrolled text. Once the view is scrolled, the text paint
 * gets a vertical gradient from a background colour to white. The gradient is removed again when
 * the view is scrolled back to the top, or on a size change when the content fits.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.helmet.app.R

class ShadowTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MediumTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        paint.shader = when {
            // With textSize 40 and scroll 100, the gradient runs from y 100 to 220. CLAMP keeps
            // text above it in the background colour and text below it white.
            t == 0 -> null
            else -> LinearGradient(
                0f, t.toFloat(), 0f, t + textSize * 3, intArrayOf(ResourceUtils2.getColor(R.color.helmet_color_wake_bg), Color.WHITE), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
            )
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeVerticalScrollRange().let {
            // A range no taller than the view means the text cannot scroll, so any gradient is
            // cleared.
            if (it - h <= 0) {
                paint.shader = null
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }
}
