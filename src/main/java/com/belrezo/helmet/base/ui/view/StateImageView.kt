/*
 * An image view that dims to half opacity while pressed and can paint a small reminder dot over
 * its image. The dot's colour and radius come from the HelmetStateImageView attributes at
 * inflation and can be changed later. Setting showPoint always redraws the view through its
 * observable delegate, and onDraw paints the dot only while showPoint is true.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.helmet.app.R
import kotlin.properties.Delegates

/**
 * 状态（不同状态有不同的变化）ImageView
 *
 */
open class StateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 是否显示提醒icon
     */
    var showPoint: Boolean by Delegates.observable(false) { _, _, _ -> invalidate() }

    private val pointPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pointRadius: Float = ClickGuard.dp(4f)

    init {
        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.HelmetStateImageView,
            defStyleAttr,
            0
        )
        pointPaint.color = arr.getColor(
            R.styleable.HelmetStateImageView_helmet_pointColor,
            ContextCompat.getColor(context, R.color.helmet_color_red_FF0046)
        )

        // Falls back to 4dp when the attribute is absent, which matches the field's initial value.
        pointRadius = arr.getDimension(R.styleable.HelmetStateImageView_helmet_pointRadius, ClickGuard.dp(4f))
        arr.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!showPoint) {
            return
        }
        canvas?.run {
            save()
            // Rotating -45 degrees about the centre moves the point on the x axis toward the
            // top-right corner. For a 40dp view, the dot centre lies 16dp from the middle along
            // that diagonal.
            translate(width / 2f, height / 2f)
            rotate(-45f)
            drawCircle(width/2f - ClickGuard.dp(4f), 0f, pointRadius, pointPaint)
            restore()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (isPressed) 0.5f else 1f
    }

    fun setPointColor(@ColorInt color: Int) {
        pointPaint.color = color
    }

    fun setPointColorRes(@ColorRes color: Int) {
        pointPaint.color = ContextCompat.getColor(context, color);
    }

}
