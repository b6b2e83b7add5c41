/*
 * Binds each Order to the unfetch row layout. It forwards call, sender and receiver navigation,
 * reject, chat, completion and slide actions to an optional OrderItemCallback. Every handler is
 * set on each bind, captures that row's order, and reads the listener only when triggered. The
 * slide is the one control whose outcome depends on order state: handleRushOrderByStatus turns the
 * status into one of three different callbacks.
 */
package net.belmelor.kfwknight.ui.task.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import callback.OrderItemCallback
import status.OrderStatus
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOrderTaskUnfetchBinding
import net.belmelor.kfwknight.ui.AppServices
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.bean.Order

class TaskUnFetchAdapter(context: Context?) : BaseBindingAdapter<Order, ItemOrderTaskUnfetchBinding>(context, AppServices.getInstance().orderDiffCallback()) {
    /**
     * Read at tap time, so it may be assigned after rows are bound. While it is null, every action
     * is dropped.
     */
    var listener: OrderItemCallback? = null
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_order_task_unfetch
    }

    override fun onBindItem(
        binding: ItemOrderTaskUnfetchBinding?,
        item: Order,
        holder: RecyclerView.ViewHolder
    ) {
        //绑定整个item
        binding?.order = item
        //呼叫
        binding?.tvCall?.setOnClickListener { view: View ->
            onCallClick(item, this@TaskUnFetchAdapter, view)
        }
        //导航-发货
        binding?.tvNavStart?.setOnClickListener { view: View? ->
            navigateToSender(
                this@TaskUnFetchAdapter, item, view
            )
        }
        // Mirrors the sender handler but takes the receiver address and location.
        binding?.tvNavEnd?.setOnClickListener { view: View? ->
            navigateToReceiver(
                this@TaskUnFetchAdapter, item, view
            )
        }
        //拒单
        binding?.btnAssignReject?.setOnClickListener { view: View ->
            onRejectClick(this@TaskUnFetchAdapter, item, view)
        }
        // Here `this` resolves to the adapter, the same object the other handlers name with
        // this@TaskUnFetchAdapter.
        binding?.btnRushOrder?.setCallback {
            handleRushOrderByStatus(item, this)
        }

        //聊天
        binding?.tvChat?.setOnClickListener { view: View ->
            onChatClick(this@TaskUnFetchAdapter, item, view)
        }
        //完成
        binding?.tvCompletion?.setOnClickListener { view: View ->
            onCompletionClick(this@TaskUnFetchAdapter, item, view)
        }
    }

    //按订单状态分派滑动确认
    private fun handleRushOrderByStatus(item: Order, adapter: TaskUnFetchAdapter) {
        // The status is read once, then checked in order, so the first match wins.
        val status: OrderStatus? = OrderUtils.getStatus(item)

        // For example, an order in Pickup.Accepted gets onArriveSlide, and after it reaches
        // Pickup.Arrived the same slide gets onPickupSlide.
        if (status == OrderStatus.Pickup.Accepted) {
            adapter.listener?.onArriveSlide(item)
        } else if (status == OrderStatus.Pickup.Arrived) {
            adapter.listener?.onPickupSlide(item)
        } else if (status is OrderStatus.Assigned) {
            adapter.listener?.onAcceptAssignSlide(item)
        }

    }

    //完成
    private fun onCompletionClick(adapter: TaskUnFetchAdapter, item: Order, view: View) {
        adapter.listener?.onCompletion(item)
    }

    //聊天
    private fun onChatClick(adapter: TaskUnFetchAdapter, item: Order, view: View) {
        adapter.listener?.onChat(item)
    }

    //拒单
    private fun onRejectClick(adapter: TaskUnFetchAdapter, item: Order, view: View) {
        // Passes the whole order so the listener can identify which one is rejected.
        adapter.listener?.onRejectOrder(item)
    }

    //呼叫
    private fun onCallClick(item: Order, adapter: TaskUnFetchAdapter, view: View) {
        // orEmpty keeps a null number from showing up as the text "null" in the label.
        val senderLabel: String = "联系发货人：" + item.senderMobile.orEmpty()
        val receiverLabel: String = "联系收货人：" + item.receiverMobile.orEmpty()
        // Both labels go out with isCompleteOrder, as in the delivery list.
        adapter.listener?.onCall(item.isCompleteOrder, senderLabel, receiverLabel)
    }

    //导航-收货
    private fun navigateToReceiver(adapter: TaskUnFetchAdapter, item: Order, view: View?) {
        // Receiver address and location are passed together as one destination.
        adapter.listener?.onNavigate(item.receiverAddress, item.receiverLocation)
    }

    //导航-发货
    private fun navigateToSender(adapter: TaskUnFetchAdapter, item: Order, view: View?) {
        // Sender address and location are passed together as one destination.
        adapter.listener?.onNavigate(item.senderAddress, item.senderLocation)
    }
}
