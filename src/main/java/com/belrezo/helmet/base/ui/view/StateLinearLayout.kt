/*
 * A LinearLayoutCompat that signals a press by dropping the background alpha to 127 of 255 and the
 * view alpha to 0.5. Because both apply, the background shows at about a quarter opacity until
 * release.
 */
package com.belrezo.helmet.base.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

class StateLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        background?.alpha = if (isPressed) {
            127
        } else {
            255
        }
        alpha = if (isPressed) {
            0.5f
        } else {
            1f
        }
    }
}
