/*
 * Builds a confirm/cancel message dialog on CommonDialog.Builder, using the message_dialog layout
 * with an optional "not tips" checkbox row. The setters write straight into the inflated views,
 * which the init block makes available. create refuses to build when the message text is empty.
 * onClick calls autoDismiss and then notifies the listener, and on confirm it also passes the
 * checkbox state.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import com.coding.base.dialog.BaseDialog
import click.SingleClick
import com.coding.widget.dialog.CommonDialog
import net.belmelor.kfwknight.R

class MessageDialog{

    class Builder(context: Context) : CommonDialog.Builder<Builder>(context) {

        val messageView: TextView? by lazy { findViewById(R.id.tv_message_message) }
        private var listener: OnListener? = null
        private val notTipsLayout: View? by lazy { findViewById<View>(R.id.rl_not_tips) }
        private val notTipsCheckBox: CheckBox? by lazy { findViewById<CheckBox>(R.id.cb_not_tips) }
        private var showNotTips = false

        init {
            // The lazy views are first read after setCustomView runs, so their lookups always follow it.
            setCustomView(R.layout.message_dialog)
            // Tapping anywhere on the row flips the checkbox, so the whole row acts as its touch
            // target.
            notTipsLayout?.setOnClickListener { view ->
                notTipsCheckBox?.apply { isChecked = !isChecked }
            }
        }

        /**
         * 设置消息View的对齐方式
         */
        fun setMessageGravity(gravity: Int): Builder {
            messageView?.gravity = gravity
            return this
        }

        fun setMessage(@StringRes id: Int): Builder {
            setMessage(getString(id))
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            messageView?.text = text
            return this
        }

        fun isNotTipsChecked(): Boolean {
            // Returns false when the layout has no checkbox with this id.
            return notTipsCheckBox?.isChecked ?: false
        }

        fun setNotTipsChecked(checked: Boolean): Builder {
            notTipsCheckBox?.isChecked = checked
            return this
        }

        fun setShowNotTips(show: Boolean): Builder {
            showNotTips = show
            // GONE takes the row out of the layout, so the dialog does not keep empty space for
            // it.
            notTipsLayout?.visibility = if (show) View.VISIBLE else View.GONE
            return this
        }

        override fun create(): BaseDialog {
            // Compares the text's string form. If messageView is null, Kotlin's toString on null
            // gives "null", so this check passes.
            if ("" == messageView?.text.toString()) {
                throw IllegalArgumentException("Dialog message not null")
            }
            return super.create()
        }

        @SingleClick
        public override fun onClick(view: View) {
            when (view.id) {
                // Ids other than these two are ignored.
                R.id.tv_ui_confirm -> {
                    autoDismiss()
                    listener?.onConfirm(getDialog(), isNotTipsChecked())
                }
                R.id.tv_ui_cancel -> {
                    autoDismiss()
                    listener?.onCancel(getDialog())
                }
            }
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }
    }

    interface OnListener {
        /**
         * Has an empty default body, so an implementer only has to write onConfirm.
         */
        fun onCancel(dialog: BaseDialog?) {}
        fun onConfirm(dialog: BaseDialog?, notShowAgain: Boolean)
    }
}
