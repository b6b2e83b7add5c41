/*
 * Binds each Order in this delivery task list to its row layout and turns the row's controls into
 * calls on an optional DeliveryOrderListener. onBindItem sets the whole order on the binding, then
 * gives each control a handler that captures that row's order and passes it to a private helper.
 * Each helper reads the listener only when tapped and forwards order fields, so a listener set
 * after binding still gets events. While it is null, every tap and slide does nothing. The adapter
 * keeps no state besides the listener.
 */
package net.belmelor.kfwknight.ui.task.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseBindingAdapter
import listener.DeliveryListener as DeliveryOrderListener
import status.OrderStatus
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.databinding.ItemOrderTaskDeliveryBinding
import net.belmelor.kfwknight.ui.AppServices
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.bean.Order

class TaskDeliveryAdapter(context: Context?) :
    BaseBindingAdapter<Order, ItemOrderTaskDeliveryBinding>(
        context,
        AppServices.getInstance().orderDiffCallback()
    ) {

    /**
     * Read at tap time through adapter.listener, not captured at bind time.
     */
    var listener: DeliveryOrderListener? = null // 接口回调

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_order_task_delivery
    }

    /**
     * Runs on every bind, and each assignment replaces the control's previous handler. A recycled
     * row therefore acts on its new order rather than the one it showed before.
     */
    override fun onBindItem(
        binding: ItemOrderTaskDeliveryBinding?, item: Order, holder: RecyclerView.ViewHolder
    ) {
        //绑定整个item
        binding?.order = item

        //疯抢按钮
        binding?.btnRushOrder?.setCallback {
            handleRushOrder(item, this@TaskDeliveryAdapter)
        }

        //呼叫
        binding?.tvCall?.setOnClickListener { view: View ->
            onCallClick(item, this@TaskDeliveryAdapter, view)
        }

        //导航-发货
        binding?.tvNavStart?.setOnClickListener { view: View ->
            navigateToSender(this@TaskDeliveryAdapter, item, view)
        }

        //导航-收货
        binding?.tvNavEnd?.setOnClickListener { view: View ->
            navigateToReceiver(this@TaskDeliveryAdapter, item, view)
        }

        //完成
        binding?.tvCompletion?.setOnClickListener { view: View ->
            onCompletionClick(this@TaskDeliveryAdapter, item, view)
        }

        //聊天
        binding?.tvChat?.setOnClickListener { view: View ->
            onChatClick(this@TaskDeliveryAdapter, item, view)
        }

    }

    private fun onCallClick(item: Order, adapter: TaskDeliveryAdapter, view: View) {
        // orEmpty keeps a null number out of the label. Without it, a null senderMobile would give
        // the prefix followed by the text "null".
        val senderLabel: String = "联系发货人：" + item.senderMobile.orEmpty()
        val receiverLabel: String = "联系收货人：" + item.receiverMobile.orEmpty()
        // Both labels go out in one call together with isCompleteOrder, so the listener decides
        // which contact to offer.
        adapter.listener?.onCall(item.isCompleteOrder, senderLabel, receiverLabel)
    }

    //按订单状态分派滑动确认
    private fun handleRushOrder(item: Order, adapter: TaskDeliveryAdapter) {
        // Only Confirming and Verifying go to the verify slide. Every other status, including a
        // null result, falls through to onDeliverSlide.
        if (OrderUtils.getStatus(item) == OrderStatus.Delivery.Confirming || OrderUtils.getStatus(item) == OrderStatus.Delivery.Verifying) {
            adapter.listener?.onVerifySlide(item)
        } else {
            adapter.listener?.onDeliverSlide(item)
        }
    }

    private fun onChatClick(adapter: TaskDeliveryAdapter, item: Order, view: View) {
        // Forwards the whole order; the clicked view plays no part.
        adapter.listener?.onChat(item)
    }

    //完成
    private fun onCompletionClick(adapter: TaskDeliveryAdapter, item: Order, view: View) {
        adapter.listener?.onCompletion(item)
    }

    //导航-收货
    private fun navigateToReceiver(adapter: TaskDeliveryAdapter, item: Order, view: View) {
        // Address and location both come from the receiver fields, so the listener gets one
        // consistent destination.
        adapter.listener?.onNavigate(item.receiverAddress, item.receiverLocation)
    }

    //导航-发货
    private fun navigateToSender(adapter: TaskDeliveryAdapter, item: Order, view: View) {
        // Same as the receiver case but with the sender fields.
        adapter.listener?.onNavigate(item.senderAddress, item.senderLocation)
    }

}
