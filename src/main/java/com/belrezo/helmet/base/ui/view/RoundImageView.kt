/*
 * Image view that clips its drawing to a rounded rectangle or, in circle mode, to a circle, and
 * can stroke a border along the same outline. Attributes set circle mode, corner radius, border
 * width and colour. onMeasure makes the view square in circle mode, onSizeChanged rebuilds the
 * clip path from the size and radius, and onDraw clips, draws the image, then the border.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.belrezo.helmet.app.R
import kotlin.math.min

open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var circle = false
    var radius = 0f
    var borderWidth = 0f
    var borderColor = Color.WHITE
    var clipPath = Path()
    var borderPaint = Paint()

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HelmetRoundImageView)
        circle = attributes.getBoolean(R.styleable.HelmetRoundImageView_helmet_isCircle, false)
        radius = attributes.getDimension(R.styleable.HelmetRoundImageView_helmet_radius, 0f)
        borderWidth = attributes.getDimension(R.styleable.HelmetRoundImageView_helmet_borderWidth, 0f)
        borderColor = attributes.getColor(R.styleable.HelmetRoundImageView_helmet_borderColor, borderColor)
        borderPaint.color = borderColor
        // The stroke is centred on the clip path and its outer half is clipped away. A width of 1
        // + 2 × borderWidth leaves about borderWidth + 0.5 visible inside; borderWidth 3 gives a
        // 7-wide stroke and 3.5 visible.
        borderPaint.strokeWidth = 1 + 2 * borderWidth
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping before super rounds the image itself; the border drawn afterwards is clipped by
        // the same path.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        if (borderWidth > 0) {
            canvas.drawPath(clipPath, borderPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (circle) {
            // Spec sizes 300 and 200 give a 200×200 view; the spec modes are ignored.
            val size = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
            setMeasuredDimension(size, size)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // In circle mode the attribute radius is replaced; a width of 200 gives radius 100.
        if (circle) radius = w / 2f
        clipPath.addRoundRect(RectF(0f, 0f, w * 1f, h * 1f), floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), Path.Direction.CW)
    }

    /**
     * Only stores the flag; the shape changes at the next measure and size change.
     */
    fun setCircle(circle: Boolean) {
        this.circle = circle
    }
}
