/*
 * Shows a bottom sheet where the user picks one of up to six preset price chips or types a custom
 * amount, then confirms a transfer at that price. When the sheet is shown, PriceSheetShowListener
 * reads the response and divides its amounts by 100. It then styles the chips and wires the chip
 * clicks, the text watcher and the confirm button. A chip choice lives in builder.price and typed
 * text lives in the EditText, and each one clears the other. Only an amount that passes the checks
 * dismisses the sheet and reaches OnPriceConfirmListener.
 */
package net.belmelor.kfwknight.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.Toaster
import net.belmelor.kfwknight.R
import net.belmelor.net.api.TransferOrderPriceListApi

class TransferOrderPriceDialog {
    class Builder(private val context: Context) {
        private val sheetBuilder: BottomSheetBaseDialog.Builder = BottomSheetBaseDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_transfer_price_sheet)
            .setExpandOnShow(true)
            .setDraggable(true)
        private var response: TransferOrderPriceListApi.Response? = null
        private var listener: OnPriceConfirmListener? = null
        /**
         * The price of the selected preset chip. It is null when no chip is selected or when
         * custom text has been typed.
         */
        private var price: Double? = null

        fun setResponse(response: TransferOrderPriceListApi.Response?): Builder {
            this.response = response
            return this
        }

        fun setListener(listener: OnPriceConfirmListener?): Builder {
            this.listener = listener
            return this
        }

        fun show(): BottomSheetBaseDialog {
            // create runs first, so PriceSheetShowListener is attached before the sheet appears.
            val dialog = create()
            dialog.show()
            return dialog
        }

        fun create(): BottomSheetBaseDialog {
            sheetBuilder.setListener(PriceSheetShowListener(this))
            return sheetBuilder.create()
        }

        class PriceSheetShowListener(
            private val builder: Builder
        ) : BottomSheetBaseDialog.BottomSheetListener {
            override fun onShown(dialog: BottomSheetBaseDialog) {
                val customPriceView = dialog.findViewById<EditText>(R.id.et_custom_price)
                val normalColor = builder.context.resources.getColor(R.color.colorPrimary, null)
                // Converts dp to pixels: at density 2.0, 6dp gives 12px corners.
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    builder.context.resources.displayMetrics
                )
                // Truncated to whole pixels: 1dp at density 1.5 is 1.5px and becomes 1.
                val strokeWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    builder.context.resources.displayMetrics
                ).toInt()
                // Amounts arrive multiplied by 100. A max_other_price of 1500 gives 15.0, and a
                // missing value falls back to 1000, giving 10.0.
                val maxPrice = (builder.response?.max_other_price ?: 1000) / 100.0
                val maxOtherPriceLabel = builder.response?.max_other_price_label
                if (!maxOtherPriceLabel.isNullOrEmpty() && customPriceView != null) {
                    customPriceView.hint = maxOtherPriceLabel
                }

                // There are six fixed chip slots, so presets past the sixth are ignored.
                val priceViewIds = listOf(
                    R.id.tv_price_05,
                    R.id.tv_price_1,
                    R.id.tv_price_2,
                    R.id.tv_price_3,
                    R.id.tv_price_4,
                    R.id.tv_price_5
                )
                val presetPrices = builder.response?.price_list ?: emptyList()
                val presetViews = mutableListOf<Pair<TextView, Double>>()

                // Slots and presets pair by index. A slot whose view is missing is skipped and its
                // preset dropped, and a slot with no preset is hidden.
                priceViewIds.forEachIndexed { index, viewId ->
                    val priceView = dialog.findViewById<TextView>(viewId) ?: return@forEachIndexed
                    val item = presetPrices.getOrNull(index)
                    if (item != null) {
                        priceView.visibility = View.VISIBLE
                        priceView.text = item.label
                        // Only visible chips enter presetViews, so styling and clicks reach just
                        // these. A price of 50 becomes 0.5.
                        presetViews.add(priceView to item.price / 100.0)
                        applyChipStyle(normalColor, cornerRadius, strokeWidth, priceView, false)
                    } else {
                        priceView.visibility = View.GONE
                    }
                }

                // Selects one chip and deselects the rest. A null view clears every chip without
                // touching the input.
                fun handlePresetClick(view: TextView?, price: Double?) {
                    builder.price = price
                    presetViews.forEach { (priceView, _) ->
                        applyChipStyle(normalColor, cornerRadius, strokeWidth, priceView, priceView == view)
                    }
                    if (view != null) {
                        // Clearing the input fires afterTextChanged with empty text, which the
                        // watcher ignores, so the builder.price set above is kept.
                        customPriceView?.setText("")
                        customPriceView?.clearFocus()
                    }
                }

                presetViews.forEach { (priceView, price) ->
                    priceView.setOnClickListener { handlePresetClick(priceView, price) }
                }

                customPriceView?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Any non-empty typing drops the chip selection, so confirm falls back to
                        // the typed text.
                        if (!s.isNullOrEmpty()) {
                            builder.price = null
                            presetViews.forEach { (priceView, _) ->
                                applyChipStyle(normalColor, cornerRadius, strokeWidth, priceView, false)
                            }
                        }
                    }
                })

                dialog.findViewById<View>(R.id.tv_confirm_transfer)?.setOnClickListener click@{ confirmView ->
                    val finalPrice = builder.price ?: run {
                        val priceText = customPriceView?.text?.toString()?.trim()
                        if (priceText.isNullOrEmpty()) null else priceText.toDoubleOrNull()
                    }

                    when {
                        // The checks run in order, and each failure calls Toaster.show with a message and
                        // leaves the sheet open.
                        finalPrice == null -> {
                            Toaster.show("请选择或输入转单金额")
                            return@click
                        }
                        finalPrice <= 0.0 -> {
                            Toaster.show("请输入有效金额")
                            return@click
                        }
                        // maxPrice.toInt() truncates only the shown limit: with a limit of 12.5
                        // the message shows 12, and 12.5 still passes.
                        finalPrice > maxPrice -> {
                            Toaster.show("加价金额最高为${maxPrice.toInt()}元")
                            return@click
                        }
                    }

                    // The sheet is dismissed before the callback, which receives the checked
                    // amount.
                    dialog.dismiss()
                    builder.listener?.onConfirm(dialog, finalPrice)
                }
            }

            companion object {
                /**
                 * A selected chip is filled with the primary color and has white text. An
                 * unselected chip is white with a primary-colored stroke and text.
                 */
                private fun applyChipStyle(
                    normalColor: Int,
                    cornerRadius: Float,
                    strokeWidth: Int,
                    chipView: TextView,
                    selected: Boolean
                ) {
                    if (selected) {
                        chipView.background = createChipBackground(
                            cornerRadius,
                            strokeWidth,
                            normalColor,
                            normalColor
                        )
                        chipView.setTextColor(Color.WHITE)
                    } else {
                        chipView.background = createChipBackground(
                            cornerRadius,
                            strokeWidth,
                            Color.WHITE,
                            normalColor
                        )
                        chipView.setTextColor(normalColor)
                    }
                }

                private fun createChipBackground(
                    cornerRadius: Float,
                    strokeWidth: Int,
                    fillColor: Int,
                    strokeColor: Int
                ): GradientDrawable {
                    // A new drawable is built on every call, so chips never share a background
                    // instance.
                    return GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setCornerRadius(cornerRadius)
                        setColor(fillColor)
                        setStroke(strokeWidth, strokeColor)
                    }
                }
            }
        }
    }

    interface OnPriceConfirmListener {
        fun onConfirm(dialog: BottomSheetBaseDialog?, price: Double)
    }
}
