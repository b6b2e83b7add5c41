/*
 * A horizontal, centered tab bar that highlights one tab at a time. A tab click or setCurrentItem
 * goes through selectTab, which notifies the listener and restyles every tab. tabs and tabIcons
 * are parallel lists read by the same index, and both are emptied when the view leaves the window.
 */
package com.belrezo.helmet.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.belrezo.helmet.app.R

class BottomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var listener: OnTabCheckListener? = null
    private val tabs: MutableList<TabHolder> = mutableListOf()

    /**
     * selectTab reads tabIcons[i] for every tab index i, so this list needs at least as many
     * entries as tabs.
     */
    private val tabIcons: MutableList<TabIcon> = mutableListOf()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * The listener is told first, even if index is already selected. Only the tab at index gets
     * the selected icon, black label and medium style; every other tab gets the normal icon and
     * gray label.
     */
    private fun selectTab(v: View?, index: Int) {
        if (listener != null) {
            listener!!.onTabChecked(v, index)
        }
        for (i in tabs.indices) {
            tabs[i].icon
                .setImageResource(if (index == i) tabIcons[i].selectedIconRes else tabIcons[i].normalIconRes)

            tabs[i].label.run {
                val labelColor = if (index == i) {
                    R.color.helmet_color_black_000000
                } else {
                    R.color.helmet_color_gray_7C828C
                }
                setTextColor(ContextCompat.getColor(context, labelColor))
                setStyleMedium(index == i)
            }
        }
    }

    fun setTabItems(items: List<TabIcon>) {
        removeAllViews()
        tabs.clear()
        tabIcons.clear()
        tabIcons.addAll(items)
        items.forEachIndexed { i, item ->
            val b = com.belrezo.helmet.biz.databinding.HelmetBottomTabItemBinding.inflate(android.view.LayoutInflater.from(context), this, false)
            b.tabItemTv.text = item.text
            b.tabItemImg.setImageResource(item.normalIconRes)
            b.root.tag = i
            b.root.setOnClickListener(this)
            addView(b.root, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(TabHolder(b.root, b.tabItemImg, b.tabItemTv))
        }
    }

    /**
     * Negative or too-large indexes are ignored without notifying the listener.
     */
    fun setCurrentItem(index: Int) {
        if (index < tabs.size && index >= 0) {
            selectTab(tabs[index].view, index)
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Each tab view must carry its position as an Int tag, or this cast throws.
            val index = v.tag as Int
            selectTab(v, index)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        tabs.clear()
        tabIcons.clear()
    }

    fun setOnTabCheckListener(listener: OnTabCheckListener) {
        this.listener = listener
    }

    interface OnTabCheckListener {
        fun onTabChecked(tab: View?, index: Int)
    }
}
