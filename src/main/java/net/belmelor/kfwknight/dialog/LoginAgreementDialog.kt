/*
 * Shows a login agreement dialog with a title, a message and two buttons, all of whose views are
 * found lazily in the inflated layout. setAgreementLinks rewrites whatever the message view
 * currently holds into a SpannableString and turns two fixed agreement titles into coloured,
 * clickable spans that run caller lambdas. It therefore has to be called after setMessage. Button
 * taps reach this builder's onClick, which dismisses first when autoDismiss is true (the default)
 * and then notifies the LoginAgreementListener.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ColorUtils
import com.coding.base.dialog.BaseDialog
import net.belmelor.kfwknight.R
import res.AnimStyles

class LoginAgreementDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), View.OnClickListener {
        private var listener: LoginAgreementListener? = null
        /**
         * Each view is looked up on first access, which must happen after setContentView has
         * inflated the layout in init.
         */
        private val titleView: TextView? by lazy { findTitleView() }
        private val messageView: TextView? by lazy { findMessageView() }
        private val cancelView: TextView? by lazy { findCancelView() }
        private val confirmView: TextView? by lazy { findConfirmView() }
        /**
         * Set it to false to keep the dialog open after a button tap and leave dismissal to the
         * listener.
         */
        private var autoDismiss: Boolean = true

        private fun findCancelView(): TextView? = findViewById(R.id.tv_login_agreement_cancel)

        private fun findConfirmView(): TextView? = findViewById(R.id.tv_login_agreement_confirm)

        private fun findMessageView(): TextView? = findViewById(R.id.tv_login_agreement_message)

        private fun findTitleView(): TextView? = findViewById(R.id.tv_login_agreement_title)

        init {
            setContentView(R.layout.dialog_login_agreement)
            setAnimStyle(AnimStyles.LOGIN_AGREEMENT_DIALOG)
            // Reading cancelView and confirmView here forces their lazy lookup right after
            // inflation and makes this builder their click handler.
            setOnClickListener(cancelView, confirmView)
            setCancelable(false)
        }

        fun setTitleRes(@StringRes id: Int) = apply {
            setTitle(getString(id))
        }

        fun setTitle(text: CharSequence?) = apply {
            titleView?.text = text
        }

        fun setMessageRes(@StringRes id: Int) = apply {
            setMessage(getString(id))
        }

        fun setMessage(text: CharSequence?) = apply {
            messageView?.text = text
        }

        fun setCancelTextRes(@StringRes id: Int) = apply {
            setCancelText(getString(id))
        }

        fun setCancelText(text: CharSequence?) = apply {
            cancelView?.text = text
        }

        fun setConfirmTextRes(@StringRes id: Int) = apply {
            setConfirmText(getString(id))
        }

        fun setConfirmText(text: CharSequence?) = apply {
            confirmView?.text = text
        }

        fun setAgreementLinks(
            onUserAgreementClick: () -> Unit,
            onPrivacyClick: () -> Unit
        ) = apply {
            messageView?.run {
                // Reads the text already set on the view; if the view or its text is null, no
                // links are added. toString drops any spans the text already had.
                val text = this.text?.toString() ?: return@run
                val spannable = SpannableString(text)

                // Marks only the first occurrence of the keyword, and a keyword that is absent
                // leaves the text untouched. For example, a keyword starting at index 4 with
                // length 9 gets spans over indices 4 until 13.
                fun setSpan(keyword: String, action: () -> Unit) {
                    val start = text.indexOf(keyword)
                    if (start >= 0) {
                        val end = start + keyword.length
                        spannable.setSpan(object : LoginLinkSpan() {
                            override fun onClick(widget: View) {
                                action()
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.qf_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                setSpan("《快服务骑士协议》", onUserAgreementClick)
                setSpan("《隐私协议》", onPrivacyClick)
                // LinkMovementMethod is needed for the spans to receive taps, and a highlightColor
                // of 0 stops a tapped link from being painted with a selection highlight.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = 0
                // Only spans are added and the characters stay the same; a later setMessage
                // replaces the text and removes the links.
                setText(spannable)
            }
        }

        fun setAutoDismiss(autoDismiss: Boolean) = apply {
            this.autoDismiss = autoDismiss
        }

        fun setListener(listener: LoginAgreementListener?) = apply {
            this.listener = listener
        }

        override fun onClick(view: View) {
            // Dismissal happens before dispatch, so when autoDismiss is true the listener is
            // called with a dialog that is already dismissed.
            if (autoDismiss) {
                dismiss()
            }
            when (view.id) {
                R.id.tv_login_agreement_confirm -> listener?.onConfirm(dialog)
                R.id.tv_login_agreement_cancel -> listener?.onCancel(dialog)
            }
        }

        /**
         * Link styling keeps the background transparent and removes the underline, leaving the
         * colour to the separate ForegroundColorSpan.
         */
        private abstract class LoginLinkSpan : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }
    }

    interface LoginAgreementListener {
        /**
         * Both methods are abstract, so every listener must handle confirm and cancel.
         */
        fun onConfirm(dialog: BaseDialog?)
        fun onCancel(dialog: BaseDialog?)
    }
}
