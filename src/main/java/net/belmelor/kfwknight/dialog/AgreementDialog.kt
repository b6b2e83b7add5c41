/*
 * Shows a modal agreement dialog whose body text has two red clickable ranges, each of which opens
 * a web page through an ACTION_VIEW intent. The builder's init installs the layout, animation and
 * auto-dismiss setting, then fills the privacy TextView with the spanned text. Confirm and cancel
 * taps go through onClick, which calls autoDismiss and then hands the dialog to the optional
 * AgreementListener.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import click.SingleClick
import com.coding.base.dialog.BaseDialog
import com.coding.widget.dialog.CommonDialog
import net.belmelor.kfwknight.R
import res.AnimStyles

class AgreementDialog {

    class Builder(activity: Context) : CommonDialog.Builder<Builder>(activity) {
        private var listener: AgreementListener? = null

        /**
         * Shared base for both link spans: after the default link styling is applied, the paint's
         * background colour is reset to 0, so no background fill is drawn behind the link text.
         */
        private abstract class AgreementLinkSpan : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.bgColor = 0
            }
        }

        /**
         * Looked up lazily on first use, which happens in init after setCustomView has inflated
         * the layout; if the id is missing it stays null and the text setup is skipped.
         */
        private val privacyView: TextView? by lazy { findPrivacyView() }

        private fun findPrivacyView(): TextView? = findViewById(R.id.tv_privacy)

        init {
            setCustomView(R.layout.dialog_middle_agreement)
            setAnimStyle(AnimStyles.AGREEMENT_DIALOG)
            setAutoDismiss(false)
            privacyView?.text = buildPrivacyText()
            // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
            // spans are drawn but never fire.
            privacyView?.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * The span offsets are fixed character indices with exclusive ends, so characters 5..10
         * and 12..17 of the string resource become links. The resource text must keep the link
         * words at those positions in every translation, and setSpan throws if an end index is
         * past the text length.
         */
        private fun buildPrivacyText() = SpannableString(getString(R.string.dialog_content_privacy)).apply {
            setSpan(object : AgreementLinkSpan() {
                override fun onClick(widget: View) {
                    openArticle()
                }
            }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colour is a separate span over the same range as the click span, so the link
            // colour and the click action can change independently.
            setSpan(ForegroundColorSpan(Color.RED), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(object : AgreementLinkSpan() {
                override fun onClick(widget: View) {
                    openPrivacyPage()
                }
            }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.RED), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        private fun openArticle() {
            val linkUrl = "http://article.example/s"
            // Opens the page in whatever external app handles the link.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)))
        }


        private fun openPrivacyPage() {
            val linkUrl = "https://api.example/flow/view/privacy_courier"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)))
        }

        fun setListener(listener: AgreementListener?) = apply {
            this.listener = listener
        }

        /**
         * Only the confirm and cancel ids react here. autoDismiss runs before the callback, and
         * the listener receives the builder's current dialog, which its type allows to be null.
         */
        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_ui_confirm -> {
                    autoDismiss()
                    listener?.let { callback -> callback.onConfirm(dialog) }
                }
                R.id.tv_ui_cancel -> {
                    autoDismiss()
                    listener?.let { callback -> callback.onCancel(dialog) }
                }
            }
        }
    }

    interface AgreementListener {
        /**
         * The empty default means implementers only have to provide onCancel.
         */
        fun onConfirm(dialog: BaseDialog?) {}
        fun onCancel(dialog: BaseDialog?)
    }
}
