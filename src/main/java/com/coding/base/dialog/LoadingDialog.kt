/*
 * Configures a wait dialog: the builder installs the wait_dialog layout, a toast animation and
 * non-cancelable behaviour, then lets callers set the message from a string resource or from text.
 * The message view is found lazily on first access, which is after init has set the content
 * layout.
 */
package com.coding.base.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.coding.base.R

class LoadingDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder?>(context) {

        private val messageView: TextView? by lazy { findMessageView(this) }

        init {
            setContentView(R.layout.wait_dialog)
            setAnimStyle(android.R.style.Animation_Toast)
            setCancelable(false)
        }

        fun setMessageResId(@StringRes resid: Int): Builder {
            return setMessageText(getString(resid))
        }

        fun setMessageText(sequence: CharSequence?): Builder {
            messageView?.text = sequence
            // A null message hides the view entirely with GONE, so it takes no space.
            messageView?.visibility = if (sequence == null) View.GONE else View.VISIBLE
            return this
        }

        companion object {
            private fun findMessageView(builder: Builder): TextView? {
                return builder.findViewById(R.id.tv_wait_message) as TextView?
            }
        }
    }
}
