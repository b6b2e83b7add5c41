/*
 * Builds a popup menu for the order detail screen that offers up to three actions and forwards
 * each one to an OnDetailMoreListener. The builder's init inflates the layout and wires the
 * clicks. bindOrder then picks the visible action rows from the order's status, and bindListener
 * supplies the receiver. The click lambdas read the listener field at tap time, so the listener
 * can be bound after init or swapped later through setListener.
 */
package net.belmelor.kfwknight.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import com.coding.base.pop.BasePopupWindow
import com.coding.widget.view.ArrowDrawable
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.util.orderStatus
import net.belmelor.net.api.bean.OrderCompat
import status.OrderStatus

class DetailMorePopup {
    @SuppressLint("SetTextI18n", "MissingInflatedId")
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {
        init {
            setContentView(R.layout.popup_detail_more)
            val rootView = findViewById<View>(R.id.root_view)
            // Each row's click notifies the current listener, if there is one, and then calls dismiss().
            // A null listener only skips the notification.
            findViewById<View?>(R.id.view_ycbb)?.setOnClickListener {
                listener?.onClickReportException()
                dismiss()
            }
            findViewById<View?>(R.id.view_zd)?.setOnClickListener {
                listener?.onClickTransferOrder()
                dismiss()
            }
            findViewById<View?>(R.id.view_csss)?.setOnClickListener {
                listener?.onClickAppeal()
                dismiss()
            }
            rootView?.let { ArrowDrawable.Builder(context)
                .setArrowOrientation(Gravity.TOP)
                .setArrowGravity(Gravity.END)
                .setRadius(context.resources.getDimension(R.dimen.dp_10).toInt())
                .setBackgroundColor(getColor(R.color.white))
                .apply(it) }
        }

        /**
         * Only ever makes rows visible, never hides them. An Appealable order shows the appeal
         * row, and any other status, including a null order, shows the exception report and
         * transfer rows. Calling it again with a different status leaves the rows from both calls
         * visible.
         */
        fun bindOrder(order: OrderCompat?): Builder {
            this.order = order
            when (order?.orderStatus()) {
                is OrderStatus.Appealable -> {
                    findViewById<View?>(R.id.view_csss)?.visibility = View.VISIBLE
                }
                else -> {
                    findViewById<View?>(R.id.view_ycbb)?.visibility = View.VISIBLE
                    findViewById<View?>(R.id.view_zd)?.visibility = View.VISIBLE
                }
            }

            return this
        }

        /**
         * Returns the same builder so it chains with bindOrder, and it replaces any listener set
         * earlier.
         */
        fun bindListener(listener: OnDetailMoreListener) : Builder {
            this.listener = listener
            return this
        }

        private var order: OrderCompat? = null

        private var listener: OnDetailMoreListener? = null

        fun getListener(): OnDetailMoreListener? {
            return listener
        }

        fun setListener(listener: OnDetailMoreListener?) {
            this.listener = listener
        }
    }

    interface OnDetailMoreListener {
        // 申诉
        fun onClickAppeal()
        // 异常报备
        fun onClickReportException()
        // 转单
        fun onClickTransferOrder()
    }
}
