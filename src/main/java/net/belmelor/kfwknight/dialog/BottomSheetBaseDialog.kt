/*
 * Builds and shows a Material bottom sheet dialog in the app's KKBottomDialog style through a
 * chained Builder. Setters only record options. create() builds a fresh dialog from them and
 * registers the Builder as its show, dismiss and cancel listener. show() reuses the last created
 * dialog. Sheet options (draggable, peek height, expanded) are applied in onShow, and each event
 * is passed on to the optional OnListener.
 */
package net.belmelor.kfwknight.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.belmelor.kfwknight.R

class BottomSheetBaseDialog(context: Context) : BottomSheetDialog(context, R.style.KKBottomDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface OnListener {
        fun onShow(dialog: BottomSheetBaseDialog) {}
        fun onCancel(dialog: BottomSheetBaseDialog) {}
        fun onDismiss(dialog: BottomSheetBaseDialog) {}
    }

    class Builder(private val context: Context) : DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {
        private var dialog: BottomSheetBaseDialog? = null
        /**
         * Zero means no layout resource. A view given through setContentView(View) takes
         * precedence over it.
         */
        private var layoutResId: Int = 0
        private var contentView: View? = null
        private var cancelable: Boolean = true
        private var canceledOnTouchOutside: Boolean = true
        private var expanded: Boolean = true
        private var draggable: Boolean = true
        private var dismissWithAnimation: Boolean = true
        private var listener: OnListener? = null
        /**
         * Null keeps the window's default dim. Likewise, a null peekHeight leaves the behavior's
         * own peek height.
         */
        private var dimAmount: Float? = null
        private var peekHeight: Int? = null
        private var softInputAdjustResize: Boolean = true

        private fun isActivityDestroyed(activity: Activity): Boolean {
            // Activity.isDestroyed exists from API 17. On older versions this reports false, so
            // only isFinishing is checked.
            return if (Build.VERSION.SDK_INT >= 17) activity.isDestroyed else false
        }

        /**
         * Each call builds a new dialog and replaces the stored one, so later show() calls and
         * callbacks use the newest instance.
         */
        fun create(): BottomSheetBaseDialog {
            dialog = BottomSheetBaseDialog(context)
            val view = contentView ?: (if (0 != layoutResId) LayoutInflater.from(context)
                .inflate(layoutResId, null, false) else null)
            if (null != view) {
                (view.parent as? ViewGroup)?.removeView(view)
                dialog!!.setContentView(view)
            } else {
                dialog!!.setContentView(View(context))
            }
            dialog!!.setCancelable(cancelable)
            dialog!!.setCanceledOnTouchOutside(canceledOnTouchOutside)
            try {
                dialog!!.setDismissWithAnimation(dismissWithAnimation)
            } catch (t: Throwable) {
            }
            dimAmount?.let { dialog!!.window?.setDimAmount(it) }
            // False leaves the window's soft input mode unchanged.
            if (softInputAdjustResize) dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            dialog!!.setOnShowListener(this)
            dialog!!.setOnDismissListener(this)
            dialog!!.setOnCancelListener(this)
            return dialog!!
        }

        fun setCancelable(c: Boolean): Builder {
            cancelable = c
            return this
        }

        fun setCanceledOnTouchOutside(c: Boolean): Builder {
            canceledOnTouchOutside = c
            return this
        }

        fun setContentView(@LayoutRes layoutId: Int): Builder {
            layoutResId = layoutId
            return this
        }

        fun setContentView(view: View): Builder {
            contentView = view
            return this
        }

        fun setDimAmount(amount: Float): Builder {
            dimAmount = amount
            return this
        }

        fun setDismissWithAnimation(dim: Boolean): Builder {
            dismissWithAnimation = dim
            return this
        }

        fun setExpanded(expand: Boolean): Builder {
            expanded = expand
            return this
        }

        fun setDraggable(enable: Boolean): Builder {
            draggable = enable
            return this
        }

        fun setListener(l: OnListener?): Builder {
            listener = l
            return this
        }

        fun setPeekHeight(px: Int): Builder {
            peekHeight = px
            return this
        }

        fun setSoftInputAdjustResize(adjust: Boolean): Builder {
            softInputAdjustResize = adjust
            return this
        }

        fun show(): BottomSheetBaseDialog {
            // A dialog from an earlier create() is reused as is. Setters called after that affect
            // only draggable, peek height and expanded, because onShow reads them.
            var dlg = dialog
            if (null == dlg) {
                dlg = create()
            }
            val activity = context
            if (activity is Activity) {
                // Showing over a finishing or destroyed activity is skipped, but the unshown
                // dialog is still returned.
                if (activity.isFinishing || isActivityDestroyed(activity)) return dlg
            }
            dlg.show()
            return dlg
        }


        override fun onCancel(di: DialogInterface?) {
            val dlg = this.dialog
            if (null != dlg) {
                listener?.onCancel(dlg)
            }
        }

        override fun onDismiss(di: DialogInterface?) {
            val dlg = this.dialog
            if (null != dlg) {
                listener?.onDismiss(dlg)
            }
        }

        override fun onShow(di: DialogInterface?) {
            val dlg = dialog
            if (null != dlg) {
                // This is the Material library's sheet container, looked up once the dialog is
                // shown; the sheet options are applied here rather than in create().
                val sheet = dlg.findViewById<View>(R.id.design_bottom_sheet)
                sheet?.run {
                    // Clearing the container background leaves only the content view's own
                    // background visible.
                    background = null
                    val behavior = BottomSheetBehavior.from(this)
                    behavior.setDraggable(draggable)
                    peekHeight?.let {
                        behavior.peekHeight = it
                    }
                    // False does not collapse the sheet; it keeps whatever state the behavior
                    // starts in.
                    if (expanded) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                listener?.onShow(dlg)
            }
        }
    }
}
