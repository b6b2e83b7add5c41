/*
 * Shows pending pushed rush orders from the user session one at a time, with a counter, the order
 * detail and a map. When the session list changes, onOrdersChanged jumps to the first order and
 * asks mRequester for its detail. That detail result fills mStates.orderDetail and is drawn by
 * mapController. ClickProxy handlers from the layout move currentIndex, grab the order or close
 * the view; a successful grab rewrites the shared session list, which runs onOrdersChanged again.
 * initData must run before createPage and onViewCreated, because both read the lateinit fields it
 * sets.
 */
package net.belmelor.kfwknight.push.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapLayout
import com.bumptech.glide.Glide
import com.coding.base.DensityUtils2
import com.coding.base.ui.back.BackEvent
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentRushOrderBinding
import net.belmelor.kfwknight.push.PushOrderManager
import net.belmelor.kfwknight.ui.detail.MapHelper
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.net.api.OrderDetailApi
import net.belmelor.net.api.bean.OrderCompat
import model.OrderItem
import result.ApiResult

class RushOrderFragmentV1 : AppBindingFragment<FragmentRushOrderBinding>() {


    lateinit var mStates: MyState
    lateinit var mRequester: RushOrderViewModel
    private lateinit var mOrderActionRequest: OrderActionViewModel

    private var currentIndex = 0
    private val mapController = MapHelper()
    /**
     * Index whose detail was last requested; -1 means none, so the next showOrderOnMap call always
     * loads.
     */
    private var lastShownIndex = -1

    /**
     * The State fields drive the bound layout, while isError and errorMessage are plain fields
     * rather than State.
     */
    class MyState : StateHolder() {
        var statusText = State("")
        var orders = State<List<OrderItem>>(ArrayList())
        var orderDetail = State(OrderDetailApi.OrderDetailBean())
        var errorMessage = ""
        var isError = false
        var mapVisible = State(false)
    }

    /**
     * Used when the order list becomes empty: puts back an empty detail bean, hides the map and
     * sets the counter to the no-orders text.
     */
    private fun resetState() {
        currentIndex = 0
        lastShownIndex = -1
        mStates.mapVisible.set(false)
        mStates.isError = false
        mStates.errorMessage = ""
        updateCounterText()
        mStates.orderDetail.set(OrderDetailApi.OrderDetailBean())
        mapController.clear()
    }

    private fun observeOrderDetail() {
        mRequester.detailResult.observe(viewLifecycleOwner) { result ->
            onOrderDetailChanged(result)
        }
    }

    /**
     * A success with null data keeps the previous detail shown; a failure sets the error flag and
     * message but also leaves the previous detail in place.
     */
    private fun onOrderDetailChanged(result: ApiResult<*>) {

        if (result.state().isSuccess) {
            (result.data as OrderDetailApi.Response?)?.let {
                mStates.orderDetail.set(it.data)
                mapController.showOrder(it.data)
            }
        } else {
            mStates.isError = true
            mStates.errorMessage = result.state().message()
        }
    }

    private fun observeOrderAction() {
        mOrderActionRequest.grabResult.observe(viewLifecycleOwner) { result ->
            onOrderActionResult(result)
        }
    }

    private fun onOrderActionResult(result: ApiResult<*>) {
        if (result.state().isSuccess) {
            // Drop the grabbed order from the pending push orders
            val newOrders = (UserSession.getInstance().rushOrders().value)?.let { orders ->
                ArrayList<OrderItem>().apply {
                    orders.forEach { item ->
                        if (item.info?.orderId != (result.data as OrderCompat?)?.orderId) {
                            this.add(item)
                        }
                    }
                }
            }

            // The session list is edited in place, so the filtered copy has to be built before
            // this clear.
            UserSession.getInstance().rushOrders().value?.clear()
            if(null != newOrders){
                UserSession.getInstance().rushOrders().value?.addAll(newOrders)
            }
            // Assigning the same list back makes the LiveData notify its observers, including
            // onOrdersChanged, because in-place edits alone do not.
            UserSession.getInstance().rushOrders().value = UserSession.getInstance().rushOrders().value
        }

    }

    /**
     * True only when the list is non-empty and currentIndex points inside it.
     */
    private fun hasCurrentOrder() =
        !mStates.orders.get().isNullOrEmpty() && currentIndex in mStates.orders.get()!!.indices


    /**
     * Any change, including one after a grab, returns to the first order. For example, viewing 3/5
     * and grabbing one leaves 4 orders, so the counter shows 1/4 and the detail of order 0 is
     * requested.
     */
    private fun onOrdersChanged(list: List<OrderItem>) {
        mStates.orders.set(list)

        if (list.size > 0) {
            currentIndex = 0
            // Reset so the check in showOrderOnMap does not skip index 0.
            lastShownIndex = -1

            updateCounterText()
            showOrderOnMap(list[0])
        } else {
            resetState()
        }
    }

    private fun showOrderOnMap(item: OrderItem?) {
        // Skips a second detail request for an index already requested.
        if (currentIndex == lastShownIndex) return
        // Set before the userId and info checks, so a missing user or order info still marks this
        // index as shown.
        lastShownIndex = currentIndex

        val userId = UserSession.getInstance().userInfo().value?.userId ?: return
        val info = item?.info ?: return
        mRequester.loadDetail(userId, info.shipId)
    }

    private fun updateCounterText() {
        val list = mStates.orders.get()
        // The counter is 1-based: index 1 in a list of 3 reads 第2/3条订单.
        mStates.statusText.set(
            if (!list.isNullOrEmpty()) "第${currentIndex + 1}/${list.size}条订单" else "暂无新订单"
        )
    }

    /**
     * Its methods are the layout's click handlers, reached through the click binding variable.
     */
    @Keep
    inner class ClickProxy {
        fun close() {
            closeRushOrder()
        }

        fun onPrevOrder() {
            // At index 0 the index stays put and MSG_FIRST_ORDER is passed to Toaster.show.
            if (currentIndex > 0) {
                currentIndex--;
                switchToOrder(currentIndex)
            } else {
                Toaster.show(MSG_FIRST_ORDER)
            }
        }

        fun onNextOrder() {
            val list = mStates.orders.get() ?: return
            // With 3 orders, index 2 is the last one, so it is handled like the index 0 case in
            // onPrevOrder.
            if (currentIndex < list.size - 1) {
                currentIndex++;
                switchToOrder(currentIndex)
            } else {
                Toaster.show(MSG_LAST_ORDER)
            }
        }

        fun closeRushOrder() {
            PushOrderManager.getInstance().hideRushOrder()
            currentIndex = 0
            // Reset so that reopening reloads the detail even for index 0.
            lastShownIndex = -1
            mRequester.clearCache()
            mStates.mapVisible.set(false)
            mapController.clear()
        }

        fun showMap() {
            mStates.mapVisible.set(true)
        }

        fun hideMap() {
            mStates.mapVisible.set(false)
        }

        fun onGrabOrder() {
            val detail = mStates.orderDetail.get() ?: return
            mOrderActionRequest.grabOrder(this@RushOrderFragmentV1, detail)
        }

        fun viewOrderPic() {
            val detail = mStates.orderDetail.get()
        }

        /**
         * The parameter shadows the field of the same name; callers pass the already updated
         * field. It hides the map and clears the error before requesting the new detail.
         */
        private fun switchToOrder(currentIndex: Int) {
            val list = mStates.orders.get() ?: return
            if (currentIndex in list.indices) {
                mStates.mapVisible.set(false)
                mStates.isError = false
                mStates.errorMessage = ""
                showOrderOnMap(list[currentIndex])
                updateCounterText()
            }
        }
    }

    override fun handleBack(event: BackEvent?): Boolean {
        // Consumes back only while orders are pending, hiding the rush view; otherwise default
        // back handling runs.
        if (UserSession.getInstance().rushOrders().value.isNullOrEmpty()) return false
        PushOrderManager.getInstance().hideRushOrder()
        return true
    }

    override fun createPage() = PageConfig(
        net.belmelor.kfwknight.R.layout.fragment_rush_order,
        net.belmelor.kfwknight.BR.vm,
        mStates
    ).addBindingParam(net.belmelor.kfwknight.BR.click, ClickProxy())

    override fun initData() {
        mStates = getFragmentViewModel(MyState::class.java)
        mRequester = getFragmentViewModel(RushOrderViewModel::class.java)
        mOrderActionRequest = getActivityViewModel(OrderActionViewModel::class.java)
    }

    /**
     * Both view models receive the fragment's lifecycle, so this depends on initData having set
     * them.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(mRequester, mOrderActionRequest)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeOrderAction()
        observeOrderDetail()

        val mapLayout = view.findViewById<MapLayout>(net.belmelor.kfwknight.R.id.map_layout)
        mapController.bind(mapLayout, this)
        // Keeps map content 10dp clear on both offset axes.
        mapController.setOffsets(DensityUtils2.dp2px(10), DensityUtils2.dp2px(10))


        // Fires with the current list once active, so an already pending list opens at its first
        // order.
        UserSession.getInstance().rushOrders().observe(viewLifecycleOwner) { list ->
            onOrdersChanged(list)
        }
    }


    companion object {

        const val STATE_GRABBED = "grabed"
        const val STATE_CANCELED = "canceled"
        const val MSG_ORDER_GRABBED = "订单被抢走了!"
        const val MSG_ORDER_CANCELED = "订单被取消了!"
        const val MSG_FIRST_ORDER = "已经是第一条订单了"
        const val MSG_LAST_ORDER = "已经是最后一条订单了"
        const val MSG_NO_ORDER = "暂无新订单"

        @JvmStatic
        @BindingAdapter(value = ["loadOrderPic"])
        fun loadOrderPic(imageView: ImageView, imageUrl: String?) {
            // A null or empty URL leaves the view's current image untouched.
            if (!imageUrl.isNullOrEmpty()) {
                Glide.with(imageView.context)
                    .load(imageUrl)
                    .into(imageView)
            }
        }

        @JvmStatic
        @BindingAdapter(value = ["showExpandButton"])
        fun showExpandButton(
            textView: TextView,
            isExpand: Boolean
        ) {
            // Line count is only known after layout
            textView.apply {
                // For example, 3 lines with isExpand true makes the view visible, while 2 lines
                // hides it.
                post {
                    visibility =
                        if (lineCount > 2 && isExpand) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
