/*
 * Fills a display-only list: each row just receives its Order through data binding, with no click
 * handlers and no listener, so it emits no actions.
 */
package net.belmelor.kfwknight.ui.task.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOrderTaskOtherBinding
import net.belmelor.kfwknight.ui.AppServices
import net.belmelor.net.api.bean.Order

class TaskOtherAdapter(context: Context?) :
    BaseBindingAdapter<Order, ItemOrderTaskOtherBinding>(context, AppServices.getInstance().orderDiffCallback()) {

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_order_task_other
    }

    override fun onBindItem(
        binding: ItemOrderTaskOtherBinding?, order: Order?, holder: RecyclerView.ViewHolder
    ) {
        // The order is nullable and is assigned as given.
        binding?.order = order
    }

}
