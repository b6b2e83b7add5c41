/*
 * Binds each OrderItem's order to an item_order_assign row and forwards the row's two buttons to
 * one shared OrderAssignListener, with item diffing done by the app-wide diffCallback given to the
 * base adapter.
 */
package net.belmelor.kfwknight.push.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import listener.OrderAssignListener
import model.OrderItem
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOrderAssignBinding
import net.belmelor.kfwknight.ui.AppServices

class AssignOrderAdapter(context: Context?) :
    BaseBindingAdapter<OrderItem, ItemOrderAssignBinding>(context, AppServices.getInstance().diffCallback) {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_order_assign
    }

    /**
     * Read when a button fires, not at bind time, so a listener set after rows are bound still
     * gets their events, and null drops them.
     */
    var listener: OrderAssignListener? = null
        set(value) {
            field = value
        }

    override fun bindItem(binding: ItemOrderAssignBinding?, item: OrderItem?, holder: RecyclerView.ViewHolder) {
        binding?.order = item?.order

        binding?.btnAssignOrder?.setOnClickListener {
            listener?.onAssignClick(item?.order)
        }
        // The rush button reports through its own callback rather than a click listener.
        binding?.btnRushOrder?.setCallback { listener?.onRushComplete(item?.order) }
    }
}
