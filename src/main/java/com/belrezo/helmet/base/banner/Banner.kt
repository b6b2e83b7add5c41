/*
 * A FrameLayout that fills itself with a ViewPager2 and moves it one page forward on a main-thread
 * timer. start and stop control the timer.
 */
package com.belrezo.helmet.base.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.belrezo.helmet.base.banner.util.BannerHost

/** A pager of banner pages that turns to the next page every few seconds while started. */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), BannerHost {
    private val pager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    @JvmField
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var delayMillis = 3000L

    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            // The pager wraps from the last page to the first: with 4 pages, page 3 goes to
            // (3+1)%4 = 0. With 0 or 1 pages nothing moves, but the timer keeps rescheduling.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            // The runnable posts itself again, so it runs until stop removes it. delayMillis is
            // read on each post, so a change applies from the next tick.
            handler.postDelayed(this, delayMillis)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getViewPager2(): ViewPager2 = pager

    fun start() {
        // Removing first stops repeated starts from stacking timers, and it restarts the full
        // wait.
        stop()
        handler.postDelayed(turn, delayMillis)
    }

    fun stop() = handler.removeCallbacks(turn)
}
