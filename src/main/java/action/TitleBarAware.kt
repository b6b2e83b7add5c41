package action

import android.view.ViewGroup
import com.hjq.bar.TitleBar

/** A screen with a title bar in its layout: findTitleBar finds the first one, depth first. */
interface TitleBarAware {

    fun getTitleBar(): TitleBar?

    fun setRightTitle(title: CharSequence?) {
        getTitleBar()?.setRightTitle(title)
    }

    fun setPageTitle(title: CharSequence?) {
        getTitleBar()?.setTitle(title)
    }

    fun findTitleBar(group: ViewGroup?): TitleBar? {
        if (group == null) return null
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TitleBar) return child
            if (child is ViewGroup) findTitleBar(child)?.let { return it }
        }
        return null
    }
}
