/*
 * Shows a text-entry dialog around a RegexEditText, which can restrict what the user types to a
 * regex. The builder registers itself as both the editor-action listener and the show listener. As
 * a result, the keyboard appears 500 ms after the dialog shows, and the IME Done key takes the
 * same path as tapping confirm. Confirm passes the typed text to InputListener.onConfirm, and
 * cancel calls onCancel.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import click.SingleClick
import com.coding.base.dialog.BaseDialog
import com.coding.widget.dialog.CommonDialog
import com.coding.widget.view.RegexEditText
import net.belmelor.kfwknight.R

class InputDialog {
    class Builder(context: Context) : CommonDialog.Builder<Builder>(context), BaseDialog.OnShowListener, TextView.OnEditorActionListener {
        private var listener: InputListener? = null

        /**
         * Resolved on first use, after init's setCustomView has inflated the layout; because every
         * access is null-safe, a missing view silently turns the setters into no-ops.
         */
        private val inputView: RegexEditText? by lazy { findInputView() }

        private fun findInputView(): RegexEditText? = findViewById(R.id.tv_input_message)

        init {
            setCustomView(R.layout.input_dialog)
            inputView?.setOnEditorActionListener(this)
            addOnShowListener(this)
        }

        fun setMessageRes(@StringRes id: Int) = apply {
            setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?) = apply {
            inputView?.setText(text)
            // 将光标移动到输入框的末尾
            inputView?.text?.run {
                val length = length
                // Focus and selection move only when there is text; for example, setMessage("abc")
                // places the cursor at index 3, while null or empty text leaves focus unchanged.
                if (length > 0) {
                    inputView?.requestFocus()
                    inputView?.setSelection(length)
                }
            }
        }

        fun setHintRes(@StringRes id: Int) = apply {
            setHint(getString(id))
        }

        fun setHint(text: CharSequence?) = apply {
            inputView?.hint = text
        }

        fun setInputRegex(regex: String?) = apply {
            inputView?.setInputRegex(regex)
        }

        fun setListener(listener: InputListener?) = apply {
            this.listener = listener
        }

        override fun onShow(dialog: BaseDialog?) {
            // The keyboard request is posted 500 ms after the show event, so it arrives once the
            // dialog window is on screen.
            postDelayed({ showKeyboard(inputView) }, 500)
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_ui_confirm -> {
                    autoDismiss()
                    // Null text becomes an empty string, so onConfirm always receives a non-null
                    // value.
                    listener?.let { callback ->
                        callback.onConfirm(dialog, inputView?.text?.toString() ?: "")
                    }
                }
                R.id.tv_ui_cancel -> {
                    autoDismiss()
                    listener?.let { callback ->
                        callback.onCancel(dialog)
                    }
                }
            }
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done is sent through onClick with the confirm view, so it follows the same
                // dismiss-and-callback path; if that view is not found, Done is still consumed but
                // does nothing.
                findViewById<View?>(R.id.tv_ui_confirm)?.let { onClick(it) }
                return true
            }
            // Any other action returns false, so the editor's default handling applies.
            return false
        }
    }

    interface InputListener {
        fun onConfirm(dialog: BaseDialog?, content: String)
        /**
         * The empty default means implementers only have to provide onConfirm.
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
