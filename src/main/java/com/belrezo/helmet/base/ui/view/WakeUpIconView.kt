/*
 * Draws a white disc with a black stroked icon path and two short vertical bars, then animates
 * them in a 3000ms loop. The icon and bars lift and settle, the bars shrink to dots and grow back,
 * and the bars slide sideways. Animators drive the relative* properties, and the private setters
 * below turn unit values into pixel offsets that onDraw applies. The loop starts when this view
 * becomes visible and restarts from its end listener.
 */
package com.belrezo.helmet.base.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.PathParser
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import kotlin.math.abs

class WakeUpIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val strokePaint: Paint
    private val fillPaint: Paint
    private var iconPath: Path? = null
    private var centerX = 0f
    private var centerY = 0f
    private val offsetScale = ClickGuard.dp(5f)
    /**
     * Offset input runs from -0.5 to 0.5, so offsetY peaks at 5dp*0.5 = 2.5dp when the input is
     * zero.
     */
    private val offsetRange = 0.5f
    private var offsetY = 0f

    private val barSpacing = ClickGuard.dp(4f)
    private val barHeight = ClickGuard.dp(3.5f)
    /**
     * When this is 2dp, a 3.5dp bar is drawn from 2dp to 1.5dp, which the round cap shows as a
     * dot.
     */
    private var closeGap = 0f
    private var closeScale = ClickGuard.dp(2f)
    private val closeRange = 1f

    private var moveOffset = 0f
    private val moveScale = ClickGuard.dp(2f)

    // Declared before init so the delegate exists when the listener is added there
    private val animatorSet by lazy {
        AnimatorSet().apply {
            val offsetAnimator =
                ObjectAnimator.ofFloat(
                    this@WakeUpIconView,
                    "relativeOffset",
                    -offsetRange,
                    offsetRange
                ).apply {
                    // Lasts the whole 3000ms cycle, so the lift happens once per loop.
                    duration = 3000L
                }
            // This and the next two animators form a sequence: bars move to -1 (2dp left), then to
            // +1, then back to 0. Each reaches its target early in its span and holds it.
            val moveLeft =
                ObjectAnimator.ofPropertyValuesHolder(
                    this@WakeUpIconView,
                    PropertyValuesHolder.ofKeyframe(
                        "relativeMove",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.3f, -1f),
                        Keyframe.ofFloat(1f, -1f),
                    )
                ).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 500L
                }
            val moveRight =
                ObjectAnimator.ofPropertyValuesHolder(
                    this@WakeUpIconView,
                    PropertyValuesHolder.ofKeyframe(
                        "relativeMove",
                        Keyframe.ofFloat(0f, -1f),
                        Keyframe.ofFloat(0.4f, 1f),
                        Keyframe.ofFloat(1f, 1f),
                    )
                ).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 1000L
                }
            val origin =
                ObjectAnimator.ofPropertyValuesHolder(
                    this@WakeUpIconView,
                    PropertyValuesHolder.ofKeyframe(
                        "relativeMove",
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.3f, 0f),
                        Keyframe.ofFloat(1f, 0f),
                    )
                ).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 500L
                }
            val centerOpen =
                ObjectAnimator.ofFloat(this@WakeUpIconView, "relativeClose", -1f, 1f).apply {
                    duration = 250L
                }
            // The clone runs -1 to 1 twice at 500ms each, so the gap passes through zero twice:
            // bars blink to dots and back in the first 1000ms.
            val centerClose = centerOpen.clone().apply {
                interpolator = AccelerateInterpolator()
                repeatCount = 1
                duration = 500L
            }

            // The timeline is: centerClose at 0-1000ms, moveLeft at 1000-1500, moveRight at 1500-2500
            // and origin at 2500-3000. offsetAnimator runs from 0 to 3000. centerOpen waits for both
            // the 2000ms delay and centerClose, so it runs at 2000-2250.
            playSequentially(centerClose, moveLeft, moveRight, origin)
            play(centerOpen).after(2000).after(centerClose)
            playTogether(offsetAnimator, centerClose)
        }
    }

    private var autoStart = true

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = ClickGuard.dp(2f)
            strokeCap = Paint.Cap.ROUND
            color = Color.BLACK
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
        val asr =
            PathParser.createPathFromPathData("M22.6351,13L17.3649,13C13.2974,13 10,16.2974 10,20.3649C10,24.4325 13.2974,27.7299 17.3647,27.7299L22.3811,27.7289L22.6765,28.0377L23.277,28.6652C23.6589,29.0642 24.2919,29.078 24.6751,28.7115L24.7223,28.6647L26.8975,26.3915L27.0235,26.2803C28.883,24.8982 30,22.7255 30,20.3649C30,16.2974 26.7026,13 22.6351,13Z")
        val matrix = Matrix()
        // Scaling by density turns the path's coordinates from dp into pixels. The path is drawn
        // at those absolute coordinates, not relative to the centre.
        matrix.setScale(resources.displayMetrics.density, resources.displayMetrics.density)
        asr.transform(matrix)
        iconPath = asr

        // Restarting on end makes the set loop while this view is visible, until this listener is
        // removed.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (this@WakeUpIconView.visibility == View.VISIBLE) {
                    animatorSet.start()
                }
            }
        })
    }

    /**
     * Removing listeners ends the self-restart. Nothing here adds the listener again, so a later
     * start plays the sequence once.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            save()
            translate(centerX, centerY)
            // The disc is inset 4dp from the view's half width and does not move with the
            // animation.
            drawCircle(0f, 0f, width / 2f - ClickGuard.dp(4f), fillPaint)
            restore()

            save()
            // This outer translate lifts the icon and the bars together by offsetY.
            translate(0f, -offsetY)
            iconPath?.let {
                drawPath(it, strokePaint)
            }
            save()
            // The origin moves to the top of the bars at the centre, shifted sideways by
            // moveOffset. The two bars then sit barSpacing to either side, 8dp apart.
            translate(centerX + moveOffset, centerY - barHeight / 2f)
            translate(-barSpacing, 0f)
            drawLine(0f, closeGap, 0f, barHeight - closeGap, strokePaint)
            translate(2 * barSpacing, 0f)
            drawLine(0f, closeGap, 0f, barHeight - closeGap, strokePaint)
            restore()
            restore()
        }
    }

    fun stopAnimation() {
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // autoStart is never changed here, so every visibility change of this view starts or
        // cancels the set.
        if (changedView == this && autoStart) {
            if (visibility == View.VISIBLE) {
                animatorSet.start()
            } else {
                animatorSet.cancel()
            }
        }
    }

    private fun setRelativeOffset(offset: Float) {
        // Example: an offset of 0.2 gives 5dp*(0.5-0.2) = 1.5dp of lift.
        offsetY = offsetScale * (offsetRange - abs(offset))
        invalidate()
    }

    private fun setRelativeClose(gap: Float) {
        // A gap of 0.5 gives closeGap 1dp, so each bar spans 1dp to 2.5dp; a gap of ±1 draws the
        // full bar.
        closeGap = closeScale * (closeRange - abs(gap))
        invalidate()
    }

    private fun setRelativeMove(offset: Float) {
        // No invalidate here; the redraw comes from the offset and close setters, whose animator
        // runs for the whole cycle.
        moveOffset = moveScale * offset
    }
}
