/*
 * Places square buttons in a row along the bottom edge, choosing each child's horizontal position
 * from the Slot enum stored in its tag. Three slots count from the left padding and three from the
 * right padding, each 40dp wide and 12dp apart. Every child gets the same buttonSize box
 * regardless of its own size.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard

class ToolContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    enum class Slot {
        START_ONE,
        START_TWO,
        START_THREE,
        END_ONE,
        END_TWO,
        END_THREE,
    }


    var buttonSize = ClickGuard.dp(40f).toInt()
    private var buttonGap = ClickGuard.dp(12f).toInt()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val startTop = height - buttonSize - paddingBottom
        val startBottom = height - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // With width 400 and no padding, START_TWO starts at 52 and END_TWO at 400-80-12 =
            // 308. A child without a Slot tag starts at width - 20, so only its first 20px fall
            // inside the view.
            val startLeft = when (child.tag) {

                Slot.START_ONE -> paddingStart // 左一
                Slot.START_TWO -> buttonSize + paddingStart + buttonGap // 左二
                Slot.START_THREE -> 2 * buttonSize + paddingStart + 2 * buttonGap // 左三
                Slot.END_ONE -> width - buttonSize - paddingEnd // 右一
                Slot.END_TWO -> width - 2 * buttonSize - buttonGap - paddingEnd // 右二
                Slot.END_THREE -> width - 3 * buttonSize - 2 * buttonGap - paddingEnd // 右三
                else -> width - buttonSize / 2
            }
            val endLeft = startLeft + buttonSize
            child.layout(startLeft, startTop, endLeft, startBottom)
        }
    }
}
