package net.belmelor.kfwknight.util

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The faint name-and-id mark laid over a screen: one text view added on top of the activity's
 * content, found again by its tag to update or remove it.
 */
class UserInfoPopup private constructor() {

    private var text: CharSequence = ""
    private var textColor = 0
    private var textSize = 12f
    private var rotation = 0f

    fun setText(text: CharSequence): UserInfoPopup = apply { this.text = text }

    fun setTextColor(color: Int): UserInfoPopup = apply { textColor = color }

    fun setTextSize(size: Float): UserInfoPopup = apply { textSize = size }

    fun setRotation(degrees: Float): UserInfoPopup = apply { rotation = degrees }

    fun show(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val mark = content.findViewWithTag(TAG) ?: TextView(activity).also {
            it.tag = TAG
            it.isClickable = false
            content.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        mark.text = text
        mark.setTextColor(textColor)
        mark.textSize = textSize
        mark.rotation = rotation
    }

    fun hide(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<TextView>(TAG)?.let { content.removeView(it) }
    }

    companion object {
        private const val TAG = "user_info_popup"
        private val popup = UserInfoPopup()

        @JvmStatic
        fun getInstance(): UserInfoPopup = popup
    }
}
