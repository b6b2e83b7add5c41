/*
 * Shows a bottom sheet with the number of transfers left today and this order's transfer deadline,
 * plus two actions: a direct transfer and a transfer with a price. The setters store the response
 * and the listener. These are read only when the onShown callback that create installs runs, which
 * fills both text views and wires both buttons. Each button dismisses the sheet before it calls
 * its listener method.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import net.belmelor.kfwknight.R
import net.belmelor.net.api.TransferOrderInfoApi

class TransferOrderInfoDialog {
    class Builder(private val context: Context) {
        /**
         * The sheet opens expanded and can be dragged.
         */
        private val sheetBuilder: BottomSheetBaseDialog.Builder = BottomSheetBaseDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_transfer_info_sheet)
            .setExpandOnShow(true)
            .setDraggable(true)
        private var response: TransferOrderInfoApi.Response? = null
        private var listener: OnTransferActionListener? = null

        fun setResponse(response: TransferOrderInfoApi.Response?): Builder {
            this.response = response
            return this
        }

        fun setListener(listener: OnTransferActionListener?): Builder {
            this.listener = listener
            return this
        }

        fun show(): BottomSheetBaseDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }

        fun create(): BottomSheetBaseDialog {
            sheetBuilder.setListener(object : BottomSheetBaseDialog.BottomSheetListener {
                override fun onShown(dialog: BottomSheetBaseDialog) {
                    val remainingView = dialog.findViewById<TextView>(R.id.tv_transfer_remaining_count)
                    val deadlineView = dialog.findViewById<TextView>(R.id.tv_transfer_deadline)

                    // A missing response or field shows 0 remaining and "--" as the deadline.
                    val remainingTimes = response?.remaining_times ?: 0
                    val deadline = response?.deadline ?: "--"
                    remainingView?.text = "今日剩${remainingTimes}次转单机会。"
                    deadlineView?.text = "本单于${deadline}前可转单，超时将无法操作。"

                    val directTransferView = dialog.findViewById<View>(R.id.tv_direct_transfer)
                    // The sheet is dismissed first, so the listener receives a sheet that is
                    // already closing.
                    directTransferView?.setOnClickListener {
                        dialog.dismiss()
                        listener?.onDirectTransfer(dialog)
                    }

                    val priceTransferView = dialog.findViewById<View>(R.id.tv_price_transfer)
                    priceTransferView?.setOnClickListener {
                        dialog.dismiss()
                        listener?.onPriceTransfer(dialog)
                    }
                }
            })
            return sheetBuilder.create()
        }

    }

    interface OnTransferActionListener {
        fun onDirectTransfer(dialog: BottomSheetBaseDialog?)
        fun onPriceTransfer(dialog: BottomSheetBaseDialog?)
    }
}
