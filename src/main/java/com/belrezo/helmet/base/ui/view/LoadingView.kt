/*
 * Draws a bitmap resource spinning about its own centre in the middle of the view. An
 * ObjectAnimator drives the "rotateDegrees" property from 0 to 360 every 2 seconds without end by
 * calling setRotateDegrees, which stores the angle and redraws. The animator starts when this view
 * becomes visible and is cancelled when it is hidden or detached.
 */
package com.belrezo.helmet.base.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belrezo.helmet.app.R

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var offsetX = 0f
    private var offsetY = 0f
    private var rotation = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmap: Bitmap
    private val matrix = Matrix()
    /**
     * Created on first use, which can be the cancel in onDetachedFromWindow even if it never
     * started.
     */
    private val rotateAnimator by lazy {
        ObjectAnimator.ofFloat(this, "rotateDegrees", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 2000
        }
    }
    private var animationEnabled = false

    init {
        animationEnabled = true
        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.helmet_loading_view)
        // Puts the bitmap's centre at the origin; a 64×64 bitmap is shifted by (-32, -32). onDraw
        // then moves the origin to the view centre and rotates, so the bitmap turns about its own
        // centre.
        matrix.postTranslate(-bitmap.width * 1f / 2, -bitmap.height * 1f / 2)
    }

    // 由 ObjectAnimator 通过反射调用，需为 public
    fun setRotateDegrees(rotateDegrees: Float) {
        rotation = rotateDegrees
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            save()
            translate(offsetX, offsetY)
            rotate(rotation)
            drawBitmap(bitmap, matrix, paint)
            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A 200×120 view puts the pivot at (100, 60).
        offsetX = w * 1f / 2
        offsetY = h * 1f / 2
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor's visibility changes; the changedView check
        // reacts only to this view's own changes.
        if (changedView == this && animationEnabled) {
            rotateAnimator.apply {
                if (visibility == VISIBLE) start()
                else cancel()
            }
        }
    }
}
