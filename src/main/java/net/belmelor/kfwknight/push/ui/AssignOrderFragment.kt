/*
 * Shows the pending assigned orders held in UserSession.assignOrders as a list with a countdown
 * hint, and lets the courier grab one. initData must create the adapter, state holder and view
 * models before createPage reads them. onViewCreated then wires the adapter listener to
 * OrderActionViewModel and observes both the grab result and the shared list. A successful grab
 * removes that order from the shared list and republishes it, which re-runs the list observer and
 * refreshes hint and rows.
 */
package net.belmelor.kfwknight.push.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.coding.base.ui.back.BackEvent
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.ui.state.State
import listener.OrderAssignListener
import order.OrderHolder
import model.OrderItem
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentAssignOrderBinding
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.net.api.NewTaskListApi
import net.belmelor.net.api.bean.OrderCompat

class AssignOrderFragment: AppBindingFragment<FragmentAssignOrderBinding>() {

    lateinit var mStates: MyState

    lateinit var mRequester: RushOrderViewModel

    private lateinit var mOrderActionRequest: OrderActionViewModel

    private lateinit var mAssignOrderAdapter: AssignOrderAdapter

    private fun requestAssign(holder: OrderHolder?) {
        // Does nothing when userInfo or its userId is null; detailId is force-unwrapped, so a
        // holder without item info throws.
        UserSession.getInstance().userInfo.value?.userId?.let { userId ->
            mRequester.loadDetail(userId, holder?.item?.info?.shipId!!)
        }
    }

    override fun createPage(): PageConfig {
        return PageConfig(R.layout.fragment_assign_order, BR.vm, mStates)
            .addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.adapter, mAssignOrderAdapter)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(mRequester, mOrderActionRequest)
    }

    override fun initData() {
        mAssignOrderAdapter = AssignOrderAdapter(context)
        mStates = getFragmentViewModel(MyState::class.java)
        mRequester = getFragmentViewModel(RushOrderViewModel::class.java)
        mOrderActionRequest = getFragmentViewModel(OrderActionViewModel::class.java)
    }

    override fun handleBack(backEvent: BackEvent?): Boolean {
        // True while any assigned order remains consumes the back press, so back cannot leave the
        // page until the list is empty; a null list lets it go.
        return UserSession.getInstance().assignOrders.value?.isNotEmpty() == true
    }

    private fun setupAdapter() {
        mAssignOrderAdapter.listener = object : OrderAssignListener {
            override fun onAssignClick(bean: NewTaskListApi.OrdersBean?) {
                mOrderActionRequest.onOrdersLoaded(bean)
            }
            override fun onRushComplete(bean: NewTaskListApi.OrdersBean?) {
                bean?.apply {
                    mOrderActionRequest.grabOrder(this@AssignOrderFragment, this)
                }
            }
        }
    }

    private fun observeOrderActions() {
        mOrderActionRequest.getGrabResult().observe(viewLifecycleOwner, { a ->
            // 删除列表中的订单数据
            if (a.status.isSuccess) {
                val it = UserSession.getInstance().assignOrders.value?.filter {
                    // Keeps every order whose order_id differs from the grabbed orderId; if the
                    // result data is null, only orders with a null order_id are dropped.
                    it.order?.order_id != (a.data as OrderCompat?)?.orderId
                }
                // The list is edited in place because LiveData holds this mutable list, and
                // editing it alone notifies no one; reassigning the same value afterwards triggers
                // the observers.
                UserSession.getInstance().assignOrders.value?.clear()
                it?.let {
                    UserSession.getInstance().assignOrders.value?.addAll(it)
                }

                UserSession.getInstance().assignOrders.value = UserSession.getInstance().assignOrders.value
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        observeOrderActions()

        UserSession.getInstance().assignOrders.observe(viewLifecycleOwner, Observer { list ->
            mStates.tipText.set("你有${list.size}个派单，倒计时结束后未选择将自动拒绝")

            // Hint and rows are both refreshed, including when the list becomes empty.
            mStates.orders.set(list)
        })
    }

    /**
     * Observable fields bound by the layout; orders starts as an empty list.
     */
    class MyState : StateHolder() {
        var tipText: State<String> = State("")
        var orders: State<List<OrderItem>> = State(ArrayList())
    }

    @Keep
    inner class ClickProxy {

    }
}
