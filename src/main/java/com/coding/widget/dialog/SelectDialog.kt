/*
 * A choice dialog: a list of texts under the common title, single or multiple selection, and the
 * confirm button handing the chosen positions and items to the listener.
 */
package com.coding.widget.dialog

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import com.coding.base.dialog.BaseDialog
import net.belmelor.kfwknight.R

class SelectDialog {

    /**
     * onSelected gets the chosen positions mapped to their texts; onCancel has an empty default,
     * so a listener may implement only onSelected.
     */
    interface OnListener<T> {
        fun onSelected(dialog: BaseDialog?, data: HashMap<Int, T>)

        fun onCancel(dialog: BaseDialog?) {}
    }

    class Builder(context: Context) : CommonDialog.Builder<Builder>(context) {
        private val items = mutableListOf<Any>()
        /**
         * A sorted set keeps positions unique and ascending, which is the order onClick copies
         * them into the result.
         */
        private val selected = sortedSetOf<Int>()
        private var single = false
        private var listener: OnListener<Any>? = null
        private val listLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        init {
            setCustomView(listLayout)
        }

        fun setList(vararg data: String): Builder {
            items.clear()
            items.addAll(data)
            refresh()
            return this
        }

        fun setSingleSelect(): Builder {
            single = true
            return this
        }

        /**
         * Positions outside the current list are dropped, so call this after setList: with three
         * items, setSelect(1, 5) keeps only 1.
         */
        fun setSelect(vararg positions: Int): Builder {
            selected.clear()
            positions.filter { it in items.indices }.forEach { selected.add(it) }
            refresh()
            return this
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> setListener(listener: OnListener<T>?): Builder {
            // The values later passed to onSelected are the Strings from setList, whatever T the
            // caller declared.
            this.listener = listener as OnListener<Any>?
            return this
        }

        private fun refresh() {
            listLayout.removeAllViews()
            items.forEachIndexed { position, item ->
                val row = CheckedTextView(getContext())
                row.text = item.toString()
                row.textSize = 15f
                // 44 dp in pixels, e.g. 132 at density 3.
                row.minHeight = (44 * getResources().displayMetrics.density).toInt()
                row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
                row.isChecked = position in selected
                if (row.isChecked) row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background)
                row.setOnClickListener {
                    if (single) selected.clear()
                    // remove returns false when the position was not selected, so this line
                    // toggles it; in single mode the set was just cleared, so tapping the chosen
                    // row leaves it chosen instead of clearing it.
                    if (!selected.remove(position)) selected.add(position)
                    // Every rebuild recreates all rows, so each check mark matches the set.
                    refresh()
                }
                listLayout.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_ui_confirm -> {
                    val data = HashMap<Int, Any>()
                    selected.forEach { data[it] = items[it] }
                    // The dialog may already be dismissed before the listener runs, so onSelected
                    // and onCancel should not rely on it still showing.
                    autoDismiss()
                    listener?.onSelected(dialog, data)
                }
                R.id.tv_ui_cancel -> {
                    autoDismiss()
                    listener?.onCancel(dialog)
                }
            }
        }
    }
}
