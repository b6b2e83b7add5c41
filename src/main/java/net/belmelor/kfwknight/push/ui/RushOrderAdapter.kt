/*
 * Binds OrderItem rows into the item_order_task_new layout using the diff callback from
 * AppServices, and sends both row buttons to the shared clickListener.
 */
package net.belmelor.kfwknight.push.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import listener.OrderActionListener
import model.OrderItem
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOrderTaskNewBinding
import net.belmelor.kfwknight.ui.AppServices

class RushOrderAdapter(context: Context?) : BaseBindingAdapter<OrderItem, ItemOrderTaskNewBinding>(
    context, AppServices.getInstance().getOrderItemCallback()
) {

    var clickListener: OrderActionListener? = null

    override fun getLayoutId(viewType: Int): Int = R.layout.item_order_task_new

    override fun onBindItem(
        binding: ItemOrderTaskNewBinding?, item: OrderItem?, holder: RecyclerView.ViewHolder
    ) {
        //item 数据渲染
        binding?.order = item?.order

        // Each bind replaces the previous listener, so a recycled row reports the order it now
        // shows; a null item passes a null order.
        binding?.btnAssignOrder?.setOnClickListener {
            clickListener?.onAssignOrder(item?.order)
        }

        binding?.btnRushOrder?.setCallback {
            clickListener?.onRushOrder(item?.order)
        }
    }
}
