/*
 * Paints a pale filled circle behind this layout's children that grows and fades in with a range
 * value from 0 to 1. onSizeChanged fixes the centre and the largest radius that fits. Setting
 * range derives the radius and alpha from those values and redraws, and dispatchDraw paints the
 * circle before the children so they stay on top.
 */
package com.belrezo.helmet.pair.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.min

class DeviceScanLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private var maxRadius = 0f

    var range = 0f
        set(value) {
            // Out-of-range input is clamped, so on a 200x300 view a range of 0.5 gives radius 50
            // and alpha 127.
            field = when {
                value > 1 -> 1f
                value < 0 -> 0f
                else -> value
            }
            radius = field * maxRadius
            paint.alpha = (255 * field).toInt()
            invalidate()
        }

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EDF6F1")
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.apply {
            save()
            drawCircle(centerX, centerY, radius, paint)
            restore()
        }

        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f

        maxRadius = min(centerX, centerY)
        radius = range * maxRadius
    }
}
