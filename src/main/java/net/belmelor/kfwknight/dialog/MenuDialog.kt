/*
 * A bottom list of choices with a cancel row. The builder fills one row per item; a tap dismisses
 * the dialog and hands the row's position and item to the listener, the cancel row calls onCancel.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.coding.base.dialog.BaseDialog
import net.belmelor.kfwknight.R

class MenuDialog {
    /**
     * onSelected gets the tapped row's position and item, and onCancel gets the cancel row's tap.
     * In both, the dialog comes from getDialog() and may be null.
     */
    interface OnListener<T> {
        fun onSelected(dialog: BaseDialog?, position: Int, data: T)
        fun onCancel(dialog: BaseDialog?)
    }

    /** A listener with nothing to do on cancel. */
    interface OnMenuSelectListener<T> : OnListener<T> {
        override fun onCancel(dialog: BaseDialog?) {}
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val items = mutableListOf<Any>()
        /**
         * Kept as OnListener<Any> after the unchecked cast in setListener. The items are Strings,
         * so a listener's T has to accept String for onSelected to get what it expects.
         */
        private var listener: OnListener<Any>? = null

        init {
            setContentView(R.layout.menu_dialog)
            setGravity(Gravity.BOTTOM)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            findViewById<TextView>(R.id.tv_menu_cancel).setOnClickListener {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed. The listener is read only when the row is tapped, so setListener
                // may be called after init.
                dismiss()
                listener?.onCancel(getDialog())
            }
        }

        /**
         * setList, setItem and the vararg setItems all go through setItems(List), so each call
         * replaces the rows instead of adding to them.
         */
        fun setList(vararg data: String): Builder = setItems(data.toList())

        fun setItem(data: String): Builder = setItems(listOf(data))

        fun setItems(vararg data: String): Builder = setItems(data.toList())

        fun setCancelText(text: CharSequence?): Builder {
            findViewById<TextView>(R.id.tv_menu_cancel).text = text
            return this
        }

        fun setItems(data: List<String>): Builder {
            // Clearing items and the container together keeps row positions equal to item indices,
            // and a second call rebuilds everything from scratch.
            items.clear()
            items.addAll(data)
            val container = findViewById<LinearLayout>(R.id.ll_menu_items)
            container.removeAllViews()
            data.forEachIndexed { position, text ->
                val row = TextView(getContext())
                row.text = text
                row.textSize = 16f
                row.gravity = Gravity.CENTER
                // 48dp turned into pixels: at a display density of 3.0, each row is at least 144
                // px tall.
                row.minHeight = (48 * getContext().resources.displayMetrics.density).toInt()
                row.setOnClickListener {
                    dismiss()
                    // position is fixed per row, and items[position] is looked up at tap time.
                    // This stays in range because rows and items are only ever replaced together.
                    listener?.onSelected(getDialog(), position, items[position])
                }
                container.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            return this
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> setListener(listener: OnListener<T>?): Builder {
            // Type erasure means no check happens at this point, so a mismatched T only shows up
            // when a row is tapped.
            this.listener = listener as OnListener<Any>?
            return this
        }
    }
}
