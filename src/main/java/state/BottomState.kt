/*
 * How a task screen's bottom action bar (view.BottomActionBar) looks: its text, text colour,
 * left icon (spinning while animate), and an optional button colour with its pressed shade (0:
 * the bar's own). The task screens name the fields in their own words; each constructor maps them.
 */
package state

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class BottomState(
    @ColorInt val backgroundColor: Int = 0,
    @ColorInt val backgroundColorDark: Int = 0,
    val text: String = "",
    @ColorInt val textColor: Int = 0,
    @DrawableRes val iconRes: Int = 0,
    val animate: Boolean = false,
) {
    constructor(title: String, @ColorInt bgColor: Int, @DrawableRes drawableRes: Int, background: Boolean = false) :
        this(text = title, textColor = bgColor, iconRes = drawableRes, animate = background)

    constructor(@ColorInt textColor: Int, text: String, @DrawableRes icon: Int, loading: Boolean = false) :
        this(text = text, textColor = textColor, iconRes = icon, animate = loading)

    constructor(@DrawableRes drawRes: Int, @ColorInt color: Int, refreshClass: String, isAnim: Boolean = false) :
        this(text = refreshClass, textColor = color, iconRes = drawRes, animate = isAnim)
}
