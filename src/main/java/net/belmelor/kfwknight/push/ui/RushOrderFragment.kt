/*
 * Shows a pushed rush order in a bound dialog page, with its detail, a map, a countdown and grab,
 * close and map buttons. The current order arrives through the session's sticky now-order stream;
 * each new one replaces the detail, redraws the map and restarts the countdown. A grab result
 * removes the grabbed order from the session's order list and resets the now-order value. MyState
 * holds the values the layout binds to, and ClickProxy receives the layout's clicks. initData must
 * run before createPage and getLifecycleObservers, because both read the lateinit view models it
 * sets.
 */
package net.belmelor.kfwknight.push.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.coding.base.DensityUtils2
import com.coding.base.ui.back.BackEvent
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.ui.state.State
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import order.NowOrder
import model.OrderInfo
import model.OrderItem
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentRushOrderBinding
import net.belmelor.kfwknight.push.manager.PushManager
import net.belmelor.kfwknight.push.processor.known.OrderWrapper
import net.belmelor.kfwknight.ui.detail.MapHelper
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.kfwknight.util.ImageLoader
import net.belmelor.net.api.OrderDetailApi
import net.belmelor.net.api.bean.OrderCompat

class RushOrderFragment : AppBindingFragment<FragmentRushOrderBinding>() {

    companion object {

        const val STATUS_GRABBED = "grabed"
        const val STATUS_CANCELED = "canceled"

        const val MESSAGE_GRABBED_BY_OTHER = "订单被抢走了!"
        const val MESSAGE_CANCELLED_BY_OTHER = "订单被取消了!"

        const val MESSAGE_FIRST_ORDER = "已经是第一条订单了"
        const val MESSAGE_LAST_ORDER = "已经是最后一条订单了"
        const val MESSAGE_NO_NEW_ORDER = "暂无新订单"

        /**
         * Loads the image only when the URL is non-empty; a null or empty value leaves whatever
         * the view already shows.
         */
        @BindingAdapter("loadOrderPic")
        @JvmStatic
        fun loadOrderPic(imageView: ImageView, s: String?) {
            if (s != null && s.isNotEmpty()) {
                Glide.with(imageView.context).load(s).into(imageView)
            }
        }

        @BindingAdapter("showExpandButton")
        @JvmStatic
        fun showExpandButton(textView: TextView, expandable: Boolean) {
            // Posting waits until the text has been laid out, because lineCount stays 0 before
            // layout and the button would always be hidden.
            textView.post { applyVisibility(textView, expandable) }
        }

        private fun applyVisibility(view: TextView, expandable: Boolean) {
            // The button appears only when the text runs past two lines and the binding allows
            // expanding; for example, 3 lines with expandable true makes it visible.
            view.setVisibility(if (view.lineCount > 2 && expandable) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Page state for the layout; the State fields notify the binding when set, while the plain
     * vars do not.
     */
    class MyState : StateHolder() {
        var expanded: Boolean = false

        var title: State<String> = State("")

        var orderDetail: State<OrderDetailApi.OrderDetailBean> = State(OrderDetailApi.OrderDetailBean())

        var orderId: String = ""

        var mapVisible: State<Boolean> = State(false)

        var assignEnabled: State<Boolean> = State(false)

        /**
         * Remaining seconds of the current order, written once by startCountdown and then once per
         * tick.
         */
        var countdownState: State<Int> = State(0)
    }

    internal lateinit var mStates: MyState

    internal lateinit var mRequester: RushOrderViewModel
    private lateinit var mOrderActionRequest: OrderActionViewModel
    private val mapHelper: MapHelper = MapHelper()

    /**
     * Shows a loaded order detail in both the bound state and the map; a null response body
     * changes nothing.
     */
    private fun observeRequester() {
        mRequester.detailResult.observe(
            viewLifecycleOwner
        ) { result ->
            if (result.status().isSuccess()) {
                val response: OrderDetailApi.Response? =
                    result.data() as OrderDetailApi.Response?
                if (response != null) {
                    mStates.orderDetail.set(response.data)
                    mapHelper.showOrderDetail(response.data)
                }
            } else {
                mStates.expanded = true
                mStates.orderId = result.status().message()
            }
        }
    }

    /**
     * After a successful grab, rebuilds the session order list without the grabbed order, matched
     * by orderId against the result's OrderCompat.
     */
    private fun observeOrderAction() {
        mOrderActionRequest.getGrabResult().observe(
            viewLifecycleOwner
        ) { result ->
            if (result.status().isSuccess()) {
                val orders: MutableList<OrderItem>? =
                    UserSession.current().orderListLive().value
                var collection: MutableCollection<OrderItem>? = null
                if (orders != null) {
                    // Survivors go into a separate ArrayList first, because the live list is
                    // cleared below and is the same object read again for refilling.
                    collection = ArrayList()

                    for (item in orders) {
                        val info: OrderInfo? = item.info
                        val orderId = info?.orderId

                        if (orderId != (result.data() as OrderCompat?)?.orderId) collection
                            .add(
                                item
                            )
                    }
                }

                val currentList: MutableList<OrderItem>? =
                    UserSession.current().orderListLive().value
                if (currentList != null) {
                    currentList.clear()
                }

                if (collection != null) {
                    val refreshedList: MutableList<OrderItem>? =
                        UserSession.current().orderListLive().value
                    if (refreshedList != null) {
                        refreshedList.addAll(collection)
                    }
                }

                // Setting the same list instance back makes the LiveData notify observers of the
                // in-place change.
                UserSession.current().orderListLive()
                    .setValue(UserSession.current().orderListLive().value)
            }
        }
    }

    private fun onNewOrder(item: OrderItem) {

    }

    /**
     * Methods here are called by name from the layout bindings and from the close button
     * listeners.
     */
    @Keep
    inner class ClickProxy() {

        fun viewOrderPic(view: View) {
            val orderDetail = mStates.orderDetail.get()
            if (orderDetail != null) {
                val pic = orderDetail.order_pic
                if (pic != null && pic.isNotEmpty()) {
                    val activity: Activity? = activity
                    ImageLoader.previewImage(activity, orderDetail.order_pic)
                }
            }
        }

        /**
         * 取消
         */
        fun close() {
            closeRushOrder(null)
        }

        fun onGrabOrder() {
            mStates.orderDetail.get()?.let {
                // Does nothing when no order detail is loaded yet.
                mOrderActionRequest.grabOrder(this@RushOrderFragment, it)
            }

        }

        fun showMap(view: View) {
            mStates.mapVisible.set(true)
        }

        fun hideMap(view: View) {
            mStates.mapVisible.set(false)
        }

        /**
         * Dismisses the current rush order and clears the requester's cache; the map is hidden
         * before its resources are released, so the view no longer shows a released map.
         */
        fun closeRushOrder(view: View?) {
            PushManager.getInstance().removeCurrent()
            mRequester.clearCache()
            // 隐藏地图
            mStates.mapVisible.set(false)
            // 释放地图资源
            mapHelper.release()
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        fun closeAllRushOrder() {
            PushManager.getInstance().clearAll()
            mRequester.clearCache()
            // 隐藏地图
            mStates.mapVisible.set(false)
            // 释放地图资源
            mapHelper.release()
        }

        fun onNextOrder(view: View) {
        }

        fun onPrevOrder(view: View) {
        }

        private fun switchToOrder(targetIndex: Int) {


        }
    }

    /**
     * The running tick job; held so that a new order or a destroyed view can cancel it.
     */
    var countdownJob: Job? = null
    var countdown: Int = 10
    private fun startCountdown(nowOrder: NowOrder) {
        try {
            // Cancels any earlier countdown so two jobs never write countdownState at the same
            // time.
            countdownJob?.cancel() // 取消上一个倒计时
            // 设置倒计时
            countdown = (nowOrder.remainingMillis / 1000).toInt()
            mStates.countdownState.set(countdown)

            countdownJob = CoroutineLRZContext.ExecuteTime(
                Dispatcher.MAIN,
                {
                    try {
                        // Shows the current value, then decrements it; starting from 3, the ticks
                        // show 3, 2, 1, and after 1 the counter is 0 and the job cancels itself.
                        mStates.countdownState.set(countdown--)

                        if (countdown <= 0) {
                            countdownJob?.cancel()
                            countdownJob = null
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                }, 1000L
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }


    /**
     * Back is consumed only while the session still has pending orders; it then dismisses one rush
     * order instead of leaving the page.
     */
    override fun handleBack(backEvent: BackEvent?): Boolean {
        val list = UserSession.current().orderListLive().value
        if (list != null && list.isNotEmpty()) {
            PushManager.getInstance().removeCurrent()
            return true
        }
        return false
    }

    override fun createPage(): PageConfig {
        // mStates must already be set by initData, otherwise the lateinit read throws.
        return PageConfig(R.layout.fragment_rush_order, BR.vm, mStates!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    private fun refreshOrder() {

    }

    override fun initData() {
        // All three are fragment-scoped view models, so they live as long as this fragment.
        mStates = getFragmentViewModel(MyState::class.java)
        mRequester = getFragmentViewModel(RushOrderViewModel::class.java)
        mOrderActionRequest = getFragmentViewModel(OrderActionViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Registers both view models for lifecycle callbacks; this relies on initData having set
        // them.
        return arrayOf<LifecycleObserver?>(mRequester, mOrderActionRequest)
    }

    override fun onDestroyView() {
        // Stops the tick job, which would otherwise keep writing state after the view is gone.
        countdownJob?.cancel()
        countdownJob = null
        mapHelper.release()  // 释放地图资源
        super.onDestroyView()
    }


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Caps the dialog at two thirds of the screen; a 2400-pixel-tall screen gives 1600.
        binding?.rushConstraintLayout?.maxHeight = ScreenUtils.getScreenHeight() * 2 / 3
        binding?.tvOrderInfo?.movementMethod = ScrollingMovementMethod.getInstance()

        // Both observers, like the others below, are tied to the view lifecycle, so they stop when
        // the view is destroyed.
        observeOrderAction()
        observeRequester()

        // 获取视图
        val mapContainer = view.findViewById<MapLayout>(R.id.map_layout_rush)

        // 初始化 MapHelper
        mapHelper.attachTo(mapContainer, this)
        mapHelper.setPadding(DensityUtils2.dp(10), DensityUtils2.dp(10))

        val proxy = ClickProxy()
        // A click closes only the current order, while the close listener closes all of them.
        binding?.rushDialogClose?.setOnClickListener { proxy.closeRushOrder(null) }
        binding?.rushDialogClose?.setOnCloseListener { proxy.closeAllRushOrder() }

        //监听新订单
        UserSession.current().nowOrderLive().observeSticky(this@RushOrderFragment.viewLifecycleOwner) { nowOrder ->
            val detail = nowOrder.orderDetail
            // Only a now-order with a detail updates the page; the reset value posted after a grab
            // carries an empty OrderItem.
            if (detail != null) {
                mStates.mapVisible.set(false)
                mStates.orderDetail.set(detail)
                // The assign button is enabled only when the result code equals ASSIGN_001.
                mStates.assignEnabled.set(nowOrder.message.code == "ASSIGN_001")
                mapHelper.showOrderDetail(detail)
                startCountdown(nowOrder)  // 开始倒计时
            }
        }

        // A second observer of the same grab result, running alongside the one set up in
        // observeOrderAction.
        mOrderActionRequest.getGrabResult().observe(
            viewLifecycleOwner
        ) { result ->
            if (result.status().isSuccess()) {
                // 接单成功时清空订单
                UserSession.current()
                    .nowOrderLive().value = NowOrder(
                    OrderWrapper(
                        OrderItem()
                    )
                )
            } else if ("2108" == result.status().code) {
                // Result code 2108 resets the now-order in the same way as a successful grab.
                UserSession.current()
                    .nowOrderLive().value = NowOrder(
                    OrderWrapper(
                        OrderItem()
                    )
                )

            }
        }

    }
}
