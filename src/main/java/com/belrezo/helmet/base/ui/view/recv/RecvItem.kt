package com.belrezo.helmet.base.ui.view.recv

import android.view.View

/** One row of an InfoListAdapter: the layout it is shown with and how its views are filled. */
abstract class RecvItem {
    abstract val layout: Int
    abstract fun bind(view: View)
}
