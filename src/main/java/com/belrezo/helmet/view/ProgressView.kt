/*
 * A view with centred black text that paints a translucent bar behind the text. The bar's width
 * follows the stored progress, but the bar is drawn only while inProgress is set.
 */
package com.belrezo.helmet.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A text button that, while in progress, fills from the left up to its progress (0-100). */
class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x4D1E90FF }
    private var inProgress = false
    private var progress = 0

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
    }

    fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
        invalidate()
    }

    fun setProgress(progress: Int) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) {
        // At width 300 and progress 40 the bar reaches 120 px. It is painted before super.onDraw,
        // so the text is drawn on top of it.
        if (inProgress) canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), fill)
        super.onDraw(canvas)
    }
}
