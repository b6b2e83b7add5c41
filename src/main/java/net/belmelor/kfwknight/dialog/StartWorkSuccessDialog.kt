/*
 * Builds a confirmation dialog with a title, a message and a confirm button, plus an optional
 * countdown that closes it on its own. The setters fill the views and store the listener and the
 * countdown length. show then starts the countdown, which a main-thread Handler ticks once per
 * second through CountdownRunnable. Whether the user taps confirm or the countdown runs out, the
 * dialog is dismissed first and then the same OnConfirmListener is called. dismiss removes any
 * pending tick, so a manual confirm stops the countdown.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import click.SingleClick
import com.coding.base.dialog.BaseDialog
import com.coding.widget.view.SmartTextView
import net.belmelor.kfwknight.R

class StartWorkSuccessDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), View.OnClickListener {
        /**
         * Views are looked up lazily on first access, which has to come after setContentView in
         * init.
         */
        private val titleView: SmartTextView? by lazy { findViewById(R.id.tv_ui_title) }
        private val messageView: TextView? by lazy { findViewById(R.id.tv_message_message) }
        private val confirmView: TextView? by lazy {
            findViewById(R.id.tv_ui_confirm)
        }
        private val autoCloseView: TextView? by lazy { findViewById(R.id.tv_auto_close) }

        private var listener: OnConfirmListener? = null
        /**
         * Zero or a negative value leaves the countdown off. It is read in show, so it has to be
         * set before then.
         */
        private var autoCloseSeconds: Int = 0
        private var handler: Handler? = null
        /**
         * Kept so that dismiss can remove the pending tick from handler.
         */
        private var countdownTask: Runnable? = null

        init {
            // 设置布局
            setContentView(R.layout.dialog_start_work_success)
            // 设置动画
            setAnimStyle(android.R.style.Animation_Toast)
            // 设置点击事件
            setOnClickListener(confirmView)
            // The handler uses the main looper, so the ticks run on the UI thread and can update
            // autoCloseView.
            handler = Handler(Looper.getMainLooper())
        }

        fun setTitleText(text: CharSequence?): Builder {
            titleView?.text = text
            return this
        }

        fun setTitleText(@StringRes id: Int): Builder {
            return setTitleText(getString(id))
        }

        fun setMessageText(text: CharSequence?): Builder {
            messageView?.text = text
            return this
        }

        fun setMessageText(@StringRes id: Int): Builder {
            return setMessageText(getString(id))
        }

        fun setConfirmText(text: CharSequence?): Builder {
            confirmView?.text = text
            return this
        }

        fun setConfirmText(@StringRes id: Int): Builder {
            return setConfirmText(getString(id))
        }

        /**
         * 设置自动关闭时间（秒）
         */
        fun setAutoCloseSeconds(seconds: Int): Builder {
            autoCloseSeconds = seconds
            return this
        }

        fun setOnConfirmListener(listener: OnConfirmListener?): Builder {
            this.listener = listener
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            if (view.id == R.id.tv_ui_confirm) {
                dismiss()
                // The listener gets the dialog after dismiss. The end of the countdown calls this
                // same callback.
                listener?.onConfirm(getDialog())
            }
        }

        override fun show() {
            super.show()
            // 启动自动关闭倒计时
            if (autoCloseSeconds > 0) {
                startCountdown()
            }
        }

        private fun startCountdown() {
            autoCloseView?.visibility = View.VISIBLE
            autoCloseView?.text = autoCloseSeconds.toString() + "秒后自动关闭弹窗"
            
            countdownTask = CountdownRunnable(autoCloseSeconds, this)
            // The first tick comes after one second. With 3 seconds the label shows 3, then 2,
            // then 1, and the third tick closes the dialog three seconds after show.
            handler?.postDelayed(countdownTask!!, 1000)
        }

        override fun dismiss() {
            // Removing the pending tick keeps an early close from dismissing again later and
            // calling onConfirm a second time.
            countdownTask?.let { handler?.removeCallbacks(it) }
            super.dismiss()
        }

        // 每秒刷新剩余秒数，倒计时结束后关闭弹窗并回调
        private class CountdownRunnable(
            private var secondsLeft: Int,
            private val builder: Builder
        ) : Runnable {
            override fun run() {
                // A dialog closed by the back key or an outside tap ends the countdown here.
                if (builder.getDialog()?.isShowing != true) return
                // The count drops before it is checked, so a count of 1 closes on the first tick.
                secondsLeft--
                if (secondsLeft > 0) {
                    builder.autoCloseView?.text = secondsLeft.toString() + "秒后自动关闭弹窗"
                    // The same runnable is re-posted, so countdownTask still points at the pending
                    // tick that dismiss removes.
                    builder.handler?.postDelayed(this, 1000)
                } else {
                    builder.dismiss()
                    builder.listener?.onConfirm(builder.getDialog())
                }
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm(dialog: BaseDialog?)
    }
}
