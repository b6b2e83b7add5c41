package net.belmelor.kfwknight.view

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A divider between the rows of a vertical list, drawn with the given drawable.
 */
class LineDivider(context: Context, @DrawableRes drawableId: Int) : DividerItemDecoration(context, VERTICAL) {
    init {
        ContextCompat.getDrawable(context, drawableId)?.let { setDrawable(it) }
    }
}
