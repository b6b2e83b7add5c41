/*
 * Shows a floating panel for one pushed rush order, with its details, a seconds countdown, an
 * optional map and picture preview, and grab, close and close-all actions. initViewModel must run
 * before onViewCreate or any ClickProxy call, because both use the lateinit view models. NowOrder
 * supplies the first detail and updateOrder swaps in later ones. Responses from RushOrderViewModel
 * and OrderActionViewModel are written into MyState, which the layout reads through the binding.
 */
package net.belmelor.kfwknight.push.ui

import android.content.Context
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.selveno.map.v2.MapLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.coding.base.DensityUtils2
import com.coding.base.ui.bidding.page.DataBindingView
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.ui.state.State
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import order.NowOrder
import model.OrderItem
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.databinding.FragmentRushOrderDialogBindingImpl
import net.belmelor.kfwknight.push.PopupManager
import net.belmelor.kfwknight.push.manager.PushManager
import net.belmelor.kfwknight.push.processor.known.OrderWrapper
import net.belmelor.kfwknight.ui.detail.MapHelper
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.net.api.OrderDetailApi
import net.belmelor.net.api.OrderDetailApi.OrderDetailBean
import net.belmelor.net.api.bean.OrderCompat

class RushOrderFloatView(
    context: Context, var nowOrder: NowOrder
) : DataBindingView<FragmentRushOrderDialogBindingImpl>(context) {

    companion object {
        const val FLOATING_DIALOG_TAG = "FLOATING_DIALOG"
    }

    /**
     * Layout state. The State fields are observable holders, while isError and errorMessage are
     * plain fields that are written only when a detail request fails.
     */
    class MyState : StateHolder() {
        var isError = false
        var picUrl = State("")
        var orderDetail = State(OrderDetailBean())
        var errorMessage = ""
        var mapVisible = State(false)
        var assign = State(false)
        var countdown = State(0)
    }


    @Keep
    inner class ClickProxy {

        fun onPrevOrder(view: View) {
            switchToOrder(-1)
        }

        fun onNextOrder(view: View) {
            switchToOrder(1)
        }

        /**
         * The map is made visible first, and attaching is deferred with view.post so the
         * visibility change reaches the view tree before map_layout is looked up. The current
         * order is drawn once the map is attached.
         */
        fun showMap(view: View) {
            mStates.mapVisible.set(true)

            view.post {
                attachMap()
                nowOrder.orderDetail?.let {
                    mapHelper.showOrder(it)
                }
            }
        }

        fun hideMap(view: View) {
            mStates.mapVisible.set(false)
        }

        fun onGrabOrder() {
            val detail = mStates.orderDetail.get()
            if (detail != null) {
                mOrderActionRequest.openGrabActivity(context, detail)
            }
        }

        /**
         * Unlike closeRushOrder, this stops the countdown, clears every queued push and dismisses
         * all popups through PopupManager.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        fun closeAllRushOrder() {
            stopCountdown()
            PushManager.getInstance().clearAll()
            mRequester.clearCache()
            mStates.mapVisible.set(false)
            releaseMap()
            PopupManager.dismissAll()
        }

        fun close() {
            closeRushOrder(null)
        }

        /**
         * Removes only the current push from PushManager, clears the requester cache, and hides
         * and releases the map. The countdown keeps running.
         */
        fun closeRushOrder(view: View?) {
            PushManager.getInstance().removeCurrent()
            mRequester.clearCache()
            mStates.mapVisible.set(false)
            releaseMap()
        }

        private fun switchToOrder(i: Int) {

        }

        fun viewOrderPic(view: View) {
            mStates.orderDetail.get()?.let {
                val url = it.order_pic
                if (!url.isNullOrBlank()) {
                    showPreview(url)
                }
            }
        }
    }

    private fun setupPreviewClose() {
        val local = binding ?: return
        local.ivPreviewClose?.setOnClickListener { hidePreview() }
    }

    /**
     * Glide loads the picture into the preview view. Both views are then shown and raised above
     * their siblings, so the picture covers the panel.
     */
    private fun showPreview(url: String) {
        val local = binding ?: return
        Glide.with(local.ivPreview).load(url).into(local.ivPreview)
        local.ivPreview.visibility = View.VISIBLE
        local.ivPreviewClose.visibility = View.VISIBLE
        // ensure preview and close are on top of other views
        local.ivPreview.bringToFront()
        local.ivPreviewClose.bringToFront()
    }

    /**
     * Clearing the Glide target after hiding cancels any pending load and drops the held image.
     */
    private fun hidePreview() {
        val local = binding ?: return
        local.ivPreview.visibility = View.GONE
        local.ivPreviewClose.visibility = View.GONE
        Glide.with(local.ivPreview).clear(local.ivPreview)
    }

    lateinit var mStates: MyState
    lateinit var mRequester: RushOrderViewModel
    private lateinit var mOrderActionRequest: OrderActionViewModel
    private val mapHelper = MapHelper()
    /**
     * Set once attachMap finds map_layout. Every showOrder call made after a detail change is
     * guarded by it.
     */
    private var mapAttached = false

    var timer: Job? = null
    var remineTime = 10


    override fun initViewModel() {
        mStates = getViewModel(MyState::class.java)
        mRequester = getViewModel(RushOrderViewModel::class.java)
        mOrderActionRequest = getViewModel(OrderActionViewModel::class.java)
    }


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onViewCreate(view: View) {
        // Caps the panel at two thirds of the screen height (for example 1280 px on a 1920 px
        // screen) and lets the order text scroll inside it.
        binding?.rushConstraintLayout?.maxHeight = ScreenUtils.getScreenHeight() * 2 / 3
        binding?.tvOrderInfo?.movementMethod = ScrollingMovementMethod.getInstance()

        observeOrderAction()
        observeOrderDetail()

        LogUtils.dTag("RushOrderFloatView", "onViewCreate nowOrder2 = $nowOrder")


        val click = ClickProxy()

        binding?.let { binding ->
            binding.rushDialogClose?.setOnClickListener { click.closeRushOrder(null) }
            binding.rushDialogClose?.setOnCloseListener {
                click.closeAllRushOrder()
            }

        }

        // A successful grab and a response code of 2108 both replace the session's current order
        // with one that wraps an empty OrderItem.
        mOrderActionRequest.grabResult.observe(this) {
            if (it.responseStatus.isSuccess) {
                UserSession.getInstance().currentOrder.value = NowOrder(OrderWrapper(OrderItem()))

            } else if ("2108" == it.responseStatus.code) {
                UserSession.getInstance().currentOrder.value = NowOrder(OrderWrapper(OrderItem()))
            }
        }

        // Without an initial detail, the detail, the assign flag and the countdown stay unset
        // until updateOrder supplies an order.
        if (nowOrder.orderDetail != null) {
            mStates.mapVisible.set(false)
            mStates.orderDetail.set(asDetail(nowOrder.orderDetail!!))
            mStates.assign.set(nowOrder.message.code == "ASSIGN_001")
            startCountdown()
        }

        setupPreviewClose()

    }

    /**
     * Any running timer is cancelled before a new one starts, so repeated updateOrder calls never
     * leave two timers decrementing remineTime. remainingMillis is truncated to whole seconds, so
     * 9800 ms gives 9.
     */
    private fun startCountdown() {
        try {
            timer?.cancel()
            remineTime = (nowOrder.remainingMillis / 1000).toInt()
            mStates.countdown.set(remineTime)

            timer = CoroutineLRZContext.ExecuteTime(Dispatcher.MAIN, {
                try {
                    // The post-decrement shows the value before subtracting. Starting from 3, the
                    // ticks show 3, 2 and 1, and the timer is cancelled once remineTime reaches 0.
                    mStates.countdown.set(remineTime--)
                    if (remineTime <= 0) {
                        timer?.cancel()
                        timer = null
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }, 1000L)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun asDetail(nowOrder: OrderDetailBean): OrderDetailBean {
        return nowOrder
    }

    /**
     * Replaces the shown order in place. The new NowOrder must carry a non-null orderDetail, or
     * the !! below throws. The map is hidden, but if it is already attached it is redrawn for the
     * new order.
     */
    fun updateOrder(nowOrder: NowOrder) {
        this.nowOrder = nowOrder
        mStates.mapVisible.set(false)
        mStates.orderDetail.set(asDetail(nowOrder.orderDetail!!))
        mStates.assign.set(nowOrder.message.code == "ASSIGN_001")
        if (mapAttached) {
            mapHelper.showOrder(nowOrder.orderDetail)
        }

        startCountdown()
    }

    /**
     * 仅在需要显示地图时调用：查找 map_layout 并初始化 mapHelper
     */
    private fun attachMap() {
        if (mapAttached) return
        val rootView = binding?.root
        val mapLayout = rootView?.findViewById<MapLayout>(R.id.map_layout)
        // If map_layout is not in the tree yet, mapAttached stays false, so a later showMap tries
        // again.
        if (mapLayout != null) {
            mapAttached = true
            mapHelper.attach(mapLayout, this)
            mapHelper.setPadding(DensityUtils2.dp2px(10), DensityUtils2.dp2px(10))
        }
    }

    private fun releaseMap() {
        if (!mapAttached) return
        mapHelper.release()
        mapAttached = false
    }

    fun stopCountdown() {
        try {
            timer?.cancel()
            remineTime = 0
            mStates.countdown.set(remineTime)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A successful response replaces the pushed detail with the fetched one and redraws an
     * attached map. A null result is ignored, and a failure only records the error in MyState.
     */
    private fun observeOrderDetail() {
        mRequester.detailResult.observe(this) {
            if (it.responseStatus.isSuccess) {
                val data = it.result as OrderDetailApi.Response?
                if (data != null) {
                    mStates.orderDetail.set(asDetail(data.data))
                    if (mapAttached) {
                        mapHelper.showOrder(data.data)
                    }
                }
            } else {
                mStates.isError = true
                mStates.errorMessage = it.responseStatus.message
            }
        }
    }

    /**
     * On a successful grab, removes the grabbed order from the session order list by matching
     * orderId.
     */
    private fun observeOrderAction() {
        mOrderActionRequest.grabResult.observe(this) {
            if (it.responseStatus.isSuccess) {
                //移除改单子信息

                val nsOrders = UserSession.getInstance().orderList.value?.filter { item ->
                    item.info?.orderId != (it.result as OrderCompat?)?.orderId
                }

                UserSession.getInstance().orderList.value?.clear()
                if (nsOrders != null) {
                    UserSession.getInstance().orderList.value?.addAll(nsOrders)
                }

                // Assigning the same list back to value republishes it so observers see the
                // change, because the in-place clear and addAll do not.
                UserSession.getInstance().orderList.value = UserSession.getInstance().orderList.value

            }
        }
    }

    /**
     * Supplies the layout together with mStates and a new ClickProxy, which the data-bound click
     * handlers call.
     */
    override fun getDataBindingConfig(): PageConfig {
        return PageConfig(R.layout.fragment_rush_order_dialog, BR.vm, mStates).addBindingParam(
            BR.click, ClickProxy()
        )
    }
}
