/*
 * Wraps BottomSheetBaseDialog.Builder to present a map navigation sheet, with its layout,
 * expansion and dragging preset when the builder is constructed. Setters either store values
 * locally (title, listener, dismissOnClick) or forward them to the sheet builder. create installs
 * a BottomSheetListener and then builds the dialog. Once the sheet is shown, that listener fills
 * in the description and connects both navigation entries and the close icon to one click handler.
 * The local values are read at show and click time, not when create runs, so later setter calls
 * still take effect.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import net.belmelor.kfwknight.R

class MapNavigationSheetDialog {

    class Builder(private val context: Context) {
        private val sheetBuilder = BottomSheetBaseDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_map_navigation)
            .setExpandOnShow(true)
            .setDraggable(true)

        private var listener: NavigationListener? = null
        private var title: CharSequence? = null
        /**
         * When true, every tap on an entry or on the close icon dismisses the sheet before the
         * listener is notified.
         */
        private var dismissOnClick: Boolean = true

        fun setTitle(title: CharSequence?) = apply {
            this.title = title
        }

        fun setDismissOnClick(click: Boolean) = apply {
            this.dismissOnClick = click
        }

        fun setCancelable(cancelable: Boolean) = apply {
            sheetBuilder.setCancelable(cancelable)
        }

        fun setCanceledOnTouchOutside(canceled: Boolean) = apply {
            sheetBuilder.setCanceledOnTouchOutside(canceled)
        }

        fun setDraggable(draggable: Boolean) = apply {
            sheetBuilder.setDraggable(draggable)
        }

        fun setExpanded(expanded: Boolean): Builder = apply {
            sheetBuilder.setExpandOnShow(expanded)
        }

        fun setListener(listener: NavigationListener?) = apply {
            this.listener = listener
        }

        fun setPeekHeight(height: Int) = apply {
            this.sheetBuilder.setPeekHeight(height)
        }

        /**
         * Builds the sheet through create, so its listener is installed, and shows it through the
         * sheet builder's show.
         */
        fun show(): BottomSheetBaseDialog {
            create()
            return sheetBuilder.show()
        }

        fun create(): BottomSheetBaseDialog {
            sheetBuilder.setListener(object : BottomSheetBaseDialog.BottomSheetListener {
                override fun onShown(dialog: BottomSheetBaseDialog) {
                    val desc = dialog.findViewById<TextView>(R.id.tv_navigation_desc)
                    val baidu = dialog.findViewById<TextView>(R.id.tv_navigation_baidu)
                    val gaoDe = dialog.findViewById<TextView>(R.id.tv_navigation_gao_de)
                    val iv_close = dialog.findViewById<View>(R.id.image_close)

                    desc?.run {
                        text = title
                        // The description is hidden for a null or empty title; for example, a
                        // title of "" gives GONE, and "Go" gives VISIBLE.
                        visibility = if (title.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }

                    // One handler serves all three views: it dismisses first if dismissOnClick is
                    // set, then dispatches by view id. Ids outside these three are ignored.
                    val clickListener = View.OnClickListener { view ->
                        if (dismissOnClick) {
                            dialog.dismiss()
                        }
                        when (view.id) {
                            R.id.tv_navigation_baidu -> listener?.onBaiduClick(dialog)
                            R.id.tv_navigation_gao_de -> listener?.onGaoDeClick(dialog)
                            R.id.image_close -> listener?.onClose(dialog)
                        }
                    }

                    // Views that findViewById did not find are skipped, so their taps are never
                    // wired.
                    baidu?.setOnClickListener(clickListener)
                    gaoDe?.setOnClickListener(clickListener)
                    iv_close?.setOnClickListener(clickListener)

                }
            })
            return sheetBuilder.build()
        }
    }

    interface NavigationListener {
        /**
         * The empty default means implementers only have to provide the two navigation callbacks.
         */
        fun onClose(dialog: BottomSheetBaseDialog?) {}
        fun onBaiduClick(dialog: BottomSheetBaseDialog?)
        fun onGaoDeClick(dialog: BottomSheetBaseDialog?)
    }
}
