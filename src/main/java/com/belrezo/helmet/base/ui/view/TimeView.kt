/*
 * Draws a four-digit mmss clock from images rather than text. One bitmap holds digits 0 to 9 in
 * ten equal-width cells, and another holds the colon. onSizeChanged fixes the vertical extent of
 * the destination rectangles, and the setters update timeText and redraw. onDraw scales each image
 * to the view height, centres the colon and places two digits on each side of it. Digits appear
 * only after timeBitmap is set, and nothing is drawn unless the text has exactly four characters.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.belrezo.helmet.app.R

class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var digitsBitmap: Bitmap? = null
    private var colonBitmap: Bitmap? = null
    private var digitWidth: Float = 0f
    private var colonDrawWidth = 0
    private var digitDrawWidth = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colonSrcRect = Rect()
    private val colonDestRect = Rect()
    private val digitSrcRect = Rect()
    private val digitDestRect = Rect()

    private var timeText = "0000"

    init {
        BitmapFactory.decodeResource(resources, R.drawable.helmet_time_colon_img).let {
            colonSrcRect.right = it.width
            colonSrcRect.bottom = it.height
            colonBitmap = it
        }
    }

    var timeBitmap: Bitmap?
        get() = digitsBitmap
        set(value) {
            value?.let {
                // Cell n of the strip holds digit n. For example, a 500px wide bitmap gives 50px
                // source cells.
                digitWidth = it.width / 10f
                digitSrcRect.bottom = it.height
            }
            digitsBitmap = value
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (height == 0) {
            return
        }
        if (timeText.length != 4) {
            // only support mnss
            return
        }
        canvas?.run {
            save()
            translate(width / 2f, height / 2f)
            colonBitmap?.let {
                // The colon is scaled to the view height with its aspect ratio kept. drawWidth is
                // half the scaled width, so a 10x40 colon in an 80px view gives 80/40*10/2 = 10
                // and spans -10 to 10.
                val drawWidth = this@TimeView.height * 1f / it.height * it.width / 2f
                colonDrawWidth = drawWidth.toInt()
                colonDestRect.left = -drawWidth.toInt()
                colonDestRect.right = drawWidth.toInt()
                drawBitmap(it, colonSrcRect, colonDestRect, paint)
            }

            digitsBitmap?.let {
                // This is the scaled width of one digit cell. A 500x60 strip in a 90px view gives
                // 90/60*500/10 = 75.
                val drawWidth = this@TimeView.height * 1f / it.height * it.width / 10f
                digitDrawWidth = drawWidth.toInt()
                for (i in 0 until timeText.length) {
                    // The minute digits end at the colon's left edge and the second digits start
                    // at its right edge. With a colon half width of 10 and digits 75 wide, the
                    // starts are -160, -85, 10 and 85.
                    val start = when (i) {
                        0 -> -digitDrawWidth * 2 - colonDrawWidth
                        1 -> -digitDrawWidth - colonDrawWidth
                        2 -> colonDrawWidth
                        3 -> colonDrawWidth + digitDrawWidth

                        else -> 0
                    }
                    digitDestRect.left = start
                    digitDestRect.right = start + drawWidth.toInt()

                    // Each character must be 0 to 9 for toInt to succeed. The digit picks its
                    // source cell, so '7' starts at 7*digitWidth.
                    val sourceStart = timeText[i].toString().toInt()
                    digitSrcRect.left = (sourceStart * digitWidth).toInt()
                    digitSrcRect.right = (digitSrcRect.left + digitWidth).toInt()
                    drawBitmap(it, digitSrcRect, digitDestRect, paint)
                }
            }

            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rectangles are centred on zero because onDraw translates to the view centre first.
        colonDestRect.top = -h / 2
        colonDestRect.bottom = h / 2
        digitDestRect.top = -h / 2
        digitDestRect.bottom = h / 2
    }

    /**
     * Splits a count of seconds into zero-padded minutes and seconds, so 125 becomes "0205". A
     * duration of 6000 or more yields five characters, which onDraw skips.
     */
    fun setDuration(duration: Int) {
        val minutes = duration / 60
        val seconds = duration % 60
        val durationText = StringBuilder()
        if (minutes < 10) {
            durationText.append(0)
        }
        durationText.append(minutes)

        if (seconds < 10) {
            durationText.append(0)
        }
        durationText.append(seconds)

        timeText = durationText.toString()
        invalidate()
    }

    /**
     * Colons and spaces are stripped, so "03:45" becomes "0345"; length and digits are not checked
     * here.
     */
    fun setTime(time: String) {
        // only support mnss
        timeText = time.replace(":", "").replace(" ", "")
        invalidate()
    }
}
