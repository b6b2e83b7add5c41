/*
 * A row of equal-width text tabs built from the titles held by a ViewPager2's TabPagerAdapterBase.
 * Tapping a tab sets the pager's current item, and the pager's page-selected callback recolours
 * the tabs, so swiping and tapping take the same path.
 */
package com.belrezo.helmet.base.ui.view.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/**
 * Tab titles over a ViewPager2 (titles from its TabPagerAdapterBase): a tap shows the page, the
 * shown page's title is dark. indicatorStyle 4 hides the tabs.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Read only inside updateTabs, so a change takes effect on the next updateTabs call.
     */
    var indicatorStyle: Int = 0
    private var pager: ViewPager2? = null

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(viewPager: ViewPager2) {
        pager = viewPager
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Calling this again registers one more page-change callback on the new pager.
        updateTabs()
    }

    fun updateTabs() {
        removeAllViews()
        visibility = if (indicatorStyle == 4) GONE else VISIBLE
        // The list is empty when there is no pager, no adapter, or an adapter of another type; in
        // that case the row is left blank.
        val titles = (pager?.adapter as? TabPagerAdapterBase)?.pages?.map { it.first }.orEmpty()
        titles.forEachIndexed { i, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(24, 24, 24, 24)
                // Setting currentItem leads to onPageSelected, which calls select.
                setOnClickListener { pager?.currentItem = i }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // This highlights the pager's current page right after a rebuild, or page 0 when there is
        // no pager.
        select(pager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        // The cast holds because updateTabs adds only TextViews.
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == position) Color.BLACK else Color.GRAY)
        }
    }
}
