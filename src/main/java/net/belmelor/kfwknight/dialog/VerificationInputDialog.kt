/*
 * Builds a verification-code entry dialog. The code view's listener copies every edit and every
 * completed code into result, so result always holds the latest typed text. Once the dialog is
 * shown, it waits 500 ms, clears the input and focuses the first box. Cancel dismisses the dialog
 * and then notifies the callback. Confirm passes result, or an empty string, without dismissing.
 * Clicks on the tips line go to a separate ViewClickListener.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import click.SingleClick
import com.blankj.utilcode.util.ColorUtils
import com.coding.base.dialog.BaseDialog
import com.coding.widget.dialog.CommonDialog
import com.coding.widget.view.customedit.VerificationCodeView
import net.belmelor.kfwknight.R

/**
 * 弹窗
 */
class VerificationInputDialog {
    interface ViewClickListener {
        fun onClick(view: View)
    }

    interface VerificationCallback {
        fun onConfirm(dialog: BaseDialog?, code: String)
        fun onCancel(dialog: BaseDialog?) {}
    }
    class Builder(context: Context) :
        CommonDialog.Builder<Builder>(context), BaseDialog.OnShowListener ,
        TextView.OnEditorActionListener{

        private var clickListener: ViewClickListener? = null

        private var callback: VerificationCallback? = null
        private var result: String?=null


        private fun dispatchClick(view: View) {
            clickListener?.onClick(view)
        }

        /**
         * Resolved on first use, which happens in init after setCustomView, so the layout is
         * already in place when it is looked up. It is null if the layout has no view with that
         * id.
         */
        private val codeView:VerificationCodeView? by lazy {
            findCodeView(this)
        }

        private fun findCodeView(builder: Builder):VerificationCodeView?{
            return builder.findViewById<VerificationCodeView>(R.id.ver_code_view)
        }
        /**
         * Clears any earlier input before focusing, so showing the dialog again starts from an
         * empty first box.
         */
        private fun focusFirstEdit(builder: Builder){
            codeView?.resetInput()
            codeView?.firstEditView?.let {  builder.showKeyboard(it)  }
        }

        private val tipsView: AppCompatTextView? by lazy {
            findTipsView(this)
        }

        private fun findTipsView(builder: Builder):AppCompatTextView?{
            return builder.findViewById<AppCompatTextView>(R.id.tv_bottom_tips)
        }

        init {
            setCustomView(R.layout.verification_input_dialog)
            // Partial input and complete input both overwrite result. Confirm can therefore be
            // pressed before every box is filled, and it then reports the partial code.
            codeView?.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
                override fun onComplete(view: View, str: String) {
                    setResult(str)
                }
                override fun onTextChange(view: View, str: String) {
                    setResult(str)
                }
            })

            tipsView?.setOnClickListener {
                dispatchClick(it)
            }

            addOnShowListener(this)
        }

        // 设置点击
        fun setClickListener(listener: ViewClickListener?): Builder {
            clickListener = listener
            return this
        }
        // 替换提示
        fun setTipsText(content: String): Builder{
            tipsView?.setText(content)
            return this
        }

        fun setTipsColor(@ColorRes color:Int): Builder{
            tipsView?.setTextColor(ColorUtils.getColor(color))
            return this
        }

        fun getResult():String?{
            return result
        }

        /**
         * Focus is requested 500 ms after the dialog is shown rather than at once, so the window
         * is already on screen when the first box is focused.
         */
        override fun onShow(dialog: BaseDialog?) {
            postDelayed({
                focusFirstEdit(this)
            },500)
        }

        /**
         * Treats the keyboard's Done action as a click on the confirm button and consumes it. Any
         * other action returns false, so its default handling still runs.
         */
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if(actionId==EditorInfo.IME_ACTION_DONE) {
                val view = findViewById<View>(R.id.tv_ui_confirm)
                if (view != null) {
                    onClick(view)
                }
                return true
            }
            return false
        }
        @SingleClick
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_ui_cancel -> {
                    // Cancel dismisses first and only then notifies the callback with the dialog.
                    autoDismiss()
                    callback?.onCancel(getDialog())
                }
                R.id.tv_ui_confirm -> {
                    // Confirm does not dismiss, so the callback decides whether to close the
                    // dialog. If nothing was ever typed, result is null and an empty string is
                    // sent.
                    callback?.onConfirm(getDialog(), result?:"")
                }
            }
        }

        /**
         * Public, so callers can also preset or clear the code that confirm will report.
         */
        fun setResult(s: String?) {
            result=s
        }
        fun setCallback(callback:  VerificationInputDialog.VerificationCallback?): Builder {
            this.callback = callback
            return this
        }
    }
}
