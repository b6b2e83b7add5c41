/*
 * Shows pushed pending orders in a popup and lets the rider act on them. initData builds the
 * adapter and view models, and createPage then binds them to the layout. onViewCreated sends
 * adapter callbacks to the activity-scoped OrderActionViewModel and observes the session's
 * pending-order list, which drives the tip text and the displayed orders. A successful grab
 * filters that order out of the same session list, and reassigning the list makes the observer
 * refresh. Back presses and the close button both dismiss the popup through PushOrderManager.
 */
package net.belmelor.kfwknight.push.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import listener.OrderActionListener
import com.coding.base.ui.back.BackEvent
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.ui.state.State
import order.OrderHolder
import model.OrderItem
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentRushOrder2Binding
import net.belmelor.kfwknight.push.PushOrderManager
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.net.api.NewTaskListApi
import net.belmelor.net.api.bean.OrderCompat
import result.ApiResult

class RushOrderFragmentV2 : AppBindingFragment<FragmentRushOrder2Binding>() {

    /**
     * Both are assigned in initData, and createPage and the observers read them, so initData must
     * run first.
     */
    lateinit var mStates: MyState
    lateinit var mRequester: RushOrderViewModel
    private lateinit var mOrderActionRequest: OrderActionViewModel
    private lateinit var mRushOrderAdapter: RushOrderAdapter

    companion object {
        /**
         * Runs on every pending-orders emission. The tip always shows the list size, so 3 orders
         * show a count of 3, but an empty list leaves the previously shown orders on screen.
         */
        private fun updateOrderCount(fragment: RushOrderFragmentV2, list: List<OrderItem>) {
            fragment.mStates.tipText.set("你有" + (list.size) + "条新订单")
        if (list.isNotEmpty()) {
            fragment.mStates.orders.set(list)
        }
        }

        /**
         * Only a successful result changes anything: every pending order whose order_id equals the
         * OrderCompat id is dropped.
         */
        private fun removeGrabbedOrder(result: ApiResult<*>) {
            if (result.status().isSuccess()) {
                val newList = UserSession.getInstance().pendingOrders().value?.filter {
                    it.order?.order_id != (result.data() as OrderCompat?)?.getOrderId()
                }
                // The session list is cleared and refilled in place rather than replaced; if its
                // value is null, every step is skipped.
                UserSession.getInstance().pendingOrders().value?.clear()
                if (newList != null) {
                    UserSession.getInstance().pendingOrders().value?.addAll(newList)
                }
                // 重新赋值以触发观察者刷新
                UserSession.getInstance().pendingOrders().value = UserSession.getInstance().pendingOrders().value
            }
        }
    }

    /**
     * Handles the back event by consuming it if there are pending orders.
     *
     * @param event The back event to handle.
     * @return True if the event was consumed; false otherwise.
     */
    override fun handleBack(event: BackEvent?): Boolean {
        val pendingOrders = UserSession.getInstance().pendingOrders().value
        if (!pendingOrders.isNullOrEmpty()) {
            PushOrderManager.getInstance().hideRushOrder()
            // 当 orders 不为空时，消费此事件，并且不传递给父级或外层处理
            return true
        }
        return false
    }


    /**
     * Reads mStates and mRushOrderAdapter, which initData must already have set; ClickProxy
     * exposes close() to the layout.
     */
    override fun createPage(): PageConfig {
        return PageConfig(R.layout.fragment_rush_order2, BR.vm, mStates)
            .addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.adapter, mRushOrderAdapter)
    }

    override fun initData() {
        mRushOrderAdapter = RushOrderAdapter(context)
        mStates = getFragmentViewModel(MyState::class.java)
        mRequester = getFragmentViewModel(RushOrderViewModel::class.java)
        mOrderActionRequest = getActivityViewModel(OrderActionViewModel::class.java)
    }

    /**
     * Returned so both view models get this fragment's lifecycle callbacks; RushOrderViewModel
     * creates its repository only in onCreate.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(mRequester, mOrderActionRequest)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // updateOrderCount 会通过 observe 自动调用
        bindAdapterListeners()
        observeOrderActions()

        // Each emission replaces the tip text and the order list through updateOrderCount.
        UserSession.getInstance().pendingOrders().observe(viewLifecycleOwner) {
            updateOrderCount(this, it)
        }

    }



    /**
     * Binds the adapter's click listeners to the order action view model.
     *
     */
    private fun bindAdapterListeners() {
        // Loaded and clicked orders are passed to OrderActionViewModel; a click with a null bean
        // is ignored.
        mRushOrderAdapter.clickListener = object : OrderActionListener {
            override fun onOrderLoaded(bean: NewTaskListApi.OrdersBean?) {
                mOrderActionRequest.onOrdersLoaded(
                    bean
                )
            }

            override fun onActionClick(bean: NewTaskListApi.OrdersBean?) {
                if (bean != null) {
                    mOrderActionRequest.handleClick(
                        this@RushOrderFragmentV2,
                        bean
                    )
                }
            }
        }

    }

    /**
     * Observes order action results by removing a grabbed order from the pending orders list and refreshing LiveData.
     */
    private fun observeOrderActions() {
        // Bound to viewLifecycleOwner, so this observer stops when the view is destroyed.
        mOrderActionRequest.grabResult.observe(viewLifecycleOwner) { result ->
            removeGrabbedOrder(result)
        }
    }

    /**
     * Requests detailed information for the specified order through the view model.
     *
     * @param holder Order holder containing information about the order to fetch details for.
     */
    private fun requestOrderDetail(holder: OrderHolder?) {
        // Returns without a request when the session has no user info.
        mRequester.loadDetail(
            UserSession.getInstance().userInfo().value?.userId ?: return,
            holder?.getItem()?.info?.shipId!!)
    }
    @Keep
    inner class ClickProxy {

        /**
         * 关闭弹窗
         */
        fun close() {
            PushOrderManager.getInstance().hideRushOrder()
        }
    }

    class MyState : StateHolder() {
        /** 动态提示文本 */
        var tipText: State<String> = State("")
        /**
         * Starts empty, and updateOrderCount replaces it only with a non-empty list.
         */
        var orders: State<List<OrderItem>> =
            State(mutableListOf<OrderItem>())
    }
}
