/*
 * A view that draws a sine line across its width, with an amplitude that grows with the volume.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/** A sound wave line whose height follows the listening volume (0-100). */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF1E90FF.toInt()
        strokeWidth = 4f
    }
    /**
     * Values are clamped to 0–100, and every change triggers a redraw.
     */
    var volume: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = height / 2f
        // Example: with a height of 200, mid is 100; at volume 55 the amplitude is 100 × (0.1 +
        // 0.5) = 60, and at volume 0 it is still 10.
        val amp = mid * (0.1f + volume / 110f)
        var lastY = mid
        // The line is drawn in 4 px segments, each joining the previous point to the current one.
        // sin(x/20) repeats about every 126 px.
        for (x in 1 until width step 4) {
            val y = mid + amp * sin(x / 20f).toFloat()
            canvas.drawLine(x - 4f, lastY, x.toFloat(), y, paint)
            lastY = y
        }
    }
}
