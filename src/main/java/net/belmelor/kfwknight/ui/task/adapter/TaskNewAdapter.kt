/*
 * Shows new-task OrdersBean rows and reports the assign button and the rush slide to an optional
 * OrderActionListener. Both handlers are set on each bind, capture that row's bean, and read the
 * listener only when triggered.
 */
package net.belmelor.kfwknight.ui.task.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import listener.OrderActionListener
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOrderTaskNewBinding
import net.belmelor.kfwknight.ui.AppServices
import net.belmelor.net.api.NewTaskListApi.OrdersBean

class TaskNewAdapter(context: Context?) :
    BaseBindingAdapter<OrdersBean, ItemOrderTaskNewBinding>(context, AppServices.getInstance().newTaskDiffCallback()) {

    var listener: OrderActionListener? = null

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_order_task_new
    }

    override fun onBindItem(
        binding: ItemOrderTaskNewBinding?,
        bean: OrdersBean?,
        holder: RecyclerView.ViewHolder
    ) {
        //1.初始化绑定
        binding?.order = bean
        //2.初始化按钮状态
        binding?.btnRushOrder?.reset()
        //3.指定订单
        binding?.btnAssignOrder?.setOnClickListener { view: View ->
            listener?.onAssignOrder(bean)
        }
        //4.抢单
        binding?.btnRushOrder?.setCallback {
            listener?.onRushOrder(bean)
        }
    }

}
