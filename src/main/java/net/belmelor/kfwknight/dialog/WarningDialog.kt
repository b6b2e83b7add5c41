/*
 * Builds a single-button warning dialog. Its title, message and button label are set through
 * chained setters, and each setter has a string-resource overload that resolves the text and
 * delegates. The builder registers itself as the click listener of the confirm button. A click
 * first dismisses the dialog when autoDismiss is on and then calls the ConfirmListener.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import click.SingleClick
import com.coding.base.dialog.BaseDialog
import com.coding.widget.view.SmartTextView
import net.belmelor.kfwknight.R

class WarningDialog {
    interface ConfirmListener {
        fun onConfirm(dialog: BaseDialog?)
    }
    class Builder(context: Context) :
        BaseDialog.Builder<Builder>(context),
        View.OnClickListener {

        /**
         * Defaults to true. Set it to false to keep the dialog open after confirm, leaving the
         * listener to dismiss it.
         */
        private var autoDismiss = true
        private var callback: ConfirmListener? = null
        fun setAutoDismiss(dismiss: Boolean): Builder {
            autoDismiss = dismiss
            return this
        }

        fun setTitle(@StringRes titleId: Int): Builder {
            return setTitle(getString(titleId))
        }
        fun setTitle(title: CharSequence?): Builder {
            titleView?.setText(title)
            return this
        }
        fun setMessage(@StringRes id: Int): Builder {
            return setMessage(getString(id))
        }
        fun setMessage(message: CharSequence?): Builder {
            messageView?.setText(message)
            return this
        }

        fun setConfirm(@StringRes id: Int): Builder {
            return setConfirm(getString(id))
        }
        fun setConfirm(confirm: CharSequence?): Builder {
            confirmView?.setText(confirm)
            return this
        }

        fun setListener(listener: ConfirmListener?): Builder {
            callback = listener
            return this
        }



        @SingleClick
        override fun onClick(v: View) {
            if (autoDismiss) {
                dismiss()
            }
            // Only the confirm button triggers the listener. The listener runs after any dismissal
            // and receives the dialog through getDialog.
            if (v.id == R.id.tv_ui_confirm && callback != null) {
                callback?.onConfirm(getDialog())
            }
        }

        /**
         * These lazy properties are declared above init, so their delegates already exist when
         * init reads confirmView. Moving them below init would leave the delegates unset at that
         * point.
         */
        private val titleView: SmartTextView? by lazy {
            findTitleView(this)
        }

        private val messageView: TextView? by lazy {
            findMessageView(this)
        }
        private val confirmView: TextView? by lazy {
            findConfirmView(this)
        }

        init {
            setContentView(R.layout.waring_dialog)
            setAnimStyle(android.R.style.Animation_Toast)
            setOnClickListener(confirmView)
            // Touching outside the dialog does not close it. The back key behaviour is not changed
            // here.
            setCanceledOnTouchOutside(false)

        }

        private fun findConfirmView(builder: WarningDialog.Builder): TextView? {
            return builder.findViewById<TextView>(R.id.tv_ui_confirm)
        }

        private fun findMessageView(builder: Builder): TextView? {
            return builder.findViewById<TextView>(R.id.tv_message_message)
        }

        private fun findTitleView(builder: Builder): SmartTextView? {
            return builder.findViewById<SmartTextView>(R.id.tv_ui_title)
        }
    }
}
