/*
 * Builds a waiting dialog that cannot be cancelled. It uses the wait layout and a toast-style
 * animation, and its only adjustable content is the message text.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.coding.base.dialog.BaseDialog
import net.belmelor.kfwknight.R

class WaitDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val messageView: TextView? by lazy {
            findMessageView(this)
        }

        private val progressView: TextView? by lazy {
            findProgressView(this)
        }

        private fun findMessageView(builder: Builder): TextView? {
            return builder.findViewById<TextView>(R.id.tv_wait_message)
        }

        private fun findProgressView(builder: Builder): TextView? {
            return builder.findViewById<TextView>(R.id.tv_progress)
        }

        init {
            setContentView(R.layout.wait_dialog)
            setAnimStyle(android.R.style.Animation_Toast)
            // The back key and outside touches cannot close it, so the caller must dismiss it when
            // the work ends.
            setCancelable(false)
        }

        fun setMessage(@StringRes messageRes: Int): Builder {
            return setMessage(getString(messageRes))
        }

        fun setMessage(message: CharSequence?): Builder {
            messageView?.text = message
            // A null message hides the text view entirely. Any other value, even an empty one,
            // keeps the view visible.
            messageView?.visibility = if (message == null) View.GONE else View.VISIBLE
            return this
        }
    }
}
