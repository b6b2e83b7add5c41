/*
 * Loads order lists for the courier's current location and publishes every reply through
 * orderListResult. Each loader reads the location and user id from UserSession, builds an
 * OrderListApi.Request with the current sortItem, and hands it to the repository with a callback.
 * When there is no location, it publishes an empty response and sends no request. Replies update
 * TaskOrderManager, post per-status counts on EventBus, and for status 1 and 2 lists save each
 * order's id, ship id and delivery status to OrderDatabase. loadOrders and loadPendingNextPage
 * share the page field, and of the loaders only loadDeliveringOrders checks isLoading.
 */
package net.belmelor.kfwknight.ui.task.request

import androidx.lifecycle.viewModelScope
import result.ApiResult
import com.coding.me.common.log.AppLog
import com.coding.me.storage.database.OrderEntity
import com.kunminx.architecture.domain.message.MutableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.event.OrderCountEvent
import net.belmelor.kfwknight.repository.OrderDatabase
import net.belmelor.kfwknight.ui.task.TaskOrderManager
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.net.api.OrderListApi
import net.belmelor.net.api.bean.Order
import org.greenrobot.eventbus.EventBus

class TaskViewModel : TaskBaseModel() {
    /**
     * Every loader writes here, both repository replies and the empty placeholder, so observers
     * get one stream for all statuses.
     */
    val orderListResult = MutableResult<ApiResult<OrderListApi.Response>>()

    /**
     * Set just before the status 2 request and cleared at the start of its callback; setLoading
     * can also change it.
     */
    private var isLoading: Boolean = false

    /**
     * Every loader turns this into the request's sort_type, so a new sort applies on the next
     * load.
     */
    private var sortItem: SortItem = SortItem.defaultItem()

    /**
     * The next page to request, used by both loadOrders and loadPendingNextPage.
     */
    private var page = 1

    /**
     * isLoadMore false restarts at page 1; true requests the stored page and advances it after a
     * successful, full reply. The result published is tagged with isLoadMore.
     */
    fun loadOrders(status: Int, isLoadMore: Boolean = false) {
        val latlng = UserSession.getInstance().getLocation().value
        if (latlng == null) {
            orderListResult.value = OrderListApi.Response().toPayloadResult(isLoadMore)
            return
        }


        if (!isLoadMore) {
            page = 1
        }

        val req = OrderListApi.Request()
        // A missing user sends uid 0 rather than skipping the request.
        req.uid = UserSession.getInstance().getUserInfo().value?.userId ?: 0
        req.clat = latlng.latitude.toFloat()
        req.clng = latlng.longitude.toFloat()
        req.status = status
        req.page = page

        req.sort_type = sortItem.toServiceType()
        // If getRepository() returns null, nothing is sent and orderListResult is left unchanged.
        repository?.getOrderList(req) { result ->
            result?.getBody<OrderListApi.Response?>()?.data?.let { list ->
                list.forEach {
                    // The current slide-rush setting is copied onto each order as it arrives.
                    it.slideMode = orderSettings.isSlideRushOrder.get()
                }
                list.forEach {
                    TaskOrderManager.getInstance().onOrderLoaded(it.orderId)
                }
            }

            // The page only moves on when a full page came back.
            val statu = result?.getStatus()
            // Traced: a fresh load with page_size 20 and 20 items sets page to 2, and 15 items
            // leave it at 1. A null or failed reply leaves page as it was.
            if (result == null || statu == null || !statu.isSuccess() || !isLoadMore) {
                result?.apply {
                    if (statu != null && statu.isSuccess() && !isLoadMore) {
                        val cnt = getBody<OrderListApi.Response?>()?.data?.size ?: 0
                        val minSize = getBody<OrderListApi.Response?>()?.page_size ?: 0
                        if (minSize in 1..cnt) {
                            // This sets page to 2 instead of adding one because a fresh load
                            // always asked for page 1.
                            page = 2
                        }
                    }
                }
            } else {
                val cnt = result.getBody<OrderListApi.Response?>()?.data?.size ?: 0
                val minSize = result.getBody<OrderListApi.Response?>()?.page_size ?: 0
                // Page 3 with page_size 10 and 10 items moves to 4; a page_size of 0 never falls
                // in the range, so page stays.
                if (minSize in 1..cnt) {
                    page += 1
                }
            }

            result?.apply {
                if (this.getStatus()?.isSuccess() == true) {
                    // Counts are posted only on success, taken from the same body as the list.
                    EventBus.getDefault().post(OrderCountEvent(14, this.getBody<OrderListApi.Response?>()!!.wcnt, this.getBody<OrderListApi.Response?>()!!.jcnt, this.getBody<OrderListApi.Response?>()!!.dcnt, this.getBody<OrderListApi.Response?>()!!.ccnt))
                }
            }
            // This is published even when the reply is null or failed, so observers can end their
            // loading state; its tag tells whether it answers a load-more.
            orderListResult.value = result?.let { ApiResult(it.getData(), it.getStatus(), isLoadMore) }
        }

    }

    /**
     * Sends a status 1 request and uses only the counts in the reply; it neither reads nor changes
     * page.
     */
    fun loadPendingOrders() {
        val latlng = UserSession.getInstance().getLocation().value
        if (latlng == null) {
            orderListResult.value = toResult(OrderListApi.Response())

            // Logged only when there is no location, before the empty placeholder is returned.
            AppLog.log("----- 获取待取货任务列表 ---- 没有定位信息")
            return
        }

        val req = OrderListApi.Request()
        req.uid = UserSession.getInstance().getUserInfo().value?.userId ?: 0
        req.clat = latlng.latitude.toFloat()
        req.clng = latlng.longitude.toFloat()
        req.status = 1
        req.page = 10

        req.sort_type = sortItem.toServiceType()

        repository?.getOrderList(req) { result ->

            if (result?.getStatus()?.isSuccess() == true) {
                EventBus.getDefault().post(OrderCountEvent(14, result.getBody<OrderListApi.Response?>()!!.wcnt, result.getBody<OrderListApi.Response?>()!!.jcnt, result.getBody<OrderListApi.Response?>()!!.dcnt, result.getBody<OrderListApi.Response?>()!!.ccnt))
                // A zero wcnt reports the pending list empty, and a zero jcnt reports the
                // delivering list empty, each independently.
                if (result.getBody<OrderListApi.Response?>()!!.wcnt == 0) {
                    TaskOrderManager.getInstance().onPendingOrdersEmpty()
                }
                if (result.getBody<OrderListApi.Response?>()!!.jcnt == 0) {
                    TaskOrderManager.getInstance().onDeliveringOrdersEmpty()
                }
            }
            AppLog.log("----- 获取待取货任务列表 ---- 获取到结果 --- ${result!!.getStatus()}")
            orderListResult.value = result
        }
    }

    /**
     * Requests status 1 orders at the shared page without advancing it, then persists the orders
     * and passes them to TaskOrderManager.
     */
    fun loadPendingNextPage() {
        val latlng = UserSession.getInstance().getLocation().value
        if (latlng == null) {
            orderListResult.value = toResult(OrderListApi.Response())
            AppLog.log("----- 获取待取货任务列表 ---- 没有定位信息")
            return
        }

        val req = OrderListApi.Request()
        req.uid = UserSession.getInstance().getUserInfo().value?.userId ?: 0
        req.clat = latlng.latitude.toFloat()
        req.clng = latlng.longitude.toFloat()
        req.status = 1
        req.page = page
        req.sort_type = sortItem.toServiceType()

        repository?.getOrderList(req) { result ->
            val list = result?.getBody<OrderListApi.Response?>()?.data
            // A null reply, missing data or an empty list all count as empty, whatever the status.
            if (result == null || list == null || list.isEmpty()) {
                TaskOrderManager.getInstance().onPendingOrdersEmpty()
            } else {
                list.forEach {
                    // Each order is reset, given the slide mode and saved before the whole list is
                    // passed to TaskOrderManager.
                    it.resetReDurationAnchor()
                    it.slideMode = orderSettings.isSlideRushOrder.get()
                    updateOrderDao(it)
                }
                TaskOrderManager.getInstance().updateOrders(list, req.page <= 1)
            }
            if (result?.getStatus()?.isSuccess() == true) {
                EventBus.getDefault().post(OrderCountEvent(14, result.getBody<OrderListApi.Response?>()!!.wcnt, result.getBody<OrderListApi.Response?>()!!.jcnt, result.getBody<OrderListApi.Response?>()!!.dcnt, result.getBody<OrderListApi.Response?>()!!.ccnt))
            }
            AppLog.log("----- 获取待取货任务列表 ---- 获取到结果 --- ${result!!.getStatus()}")
            orderListResult.value = result

        }
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setSortItem(sortItem: SortItem) {
        this.sortItem = sortItem
    }

    fun release() {
    }

    fun getSortItem(): SortItem = sortItem

    fun isLoading(): Boolean = isLoading

    /**
     * loadOrders with isLoadMore false overrides this with 1.
     */
    fun resetPage() {
        this.page = 0
    }

    /**
     * Always asks for page 1 of status 2 and skips the call while an earlier one is still running.
     */
    fun loadDeliveringOrders() {

        val latlng = UserSession.getInstance().getLocation().value
        if (latlng == null) {
            orderListResult.value = toResult(OrderListApi.Response())
            return
        }

        // This is checked after the location, so a missing location still publishes the empty
        // placeholder even while a load is running.
        if (isLoading) {
            return
        }

        isLoading = true

        val req = OrderListApi.Request()
        req.uid = UserSession.getInstance().getUserInfo().value?.userId ?: 0
        req.clat = latlng.latitude.toFloat()
        req.clng = latlng.longitude.toFloat()
        req.status = 2
        req.page = 1

        req.sort_type = sortItem.toServiceType()

        repository?.getOrderList(req) { result ->
            isLoading = false
            val list = result?.getBody<OrderListApi.Response?>()?.data
            if (result == null || list == null || list.isEmpty()) {
                TaskOrderManager.getInstance().onDeliveringOrdersEmpty()
            } else {
                list.forEach {
                    it.resetReDurationAnchor()
                    it.slideMode = orderSettings.isSlideRushOrder.get()
                    updateOrderDao(it)
                }

                TaskOrderManager.getInstance().updateOrders(list)
            }

            if (result?.getStatus()?.isSuccess() == true) {
                EventBus.getDefault().post(OrderCountEvent(14, result.getBody<OrderListApi.Response?>()!!.wcnt, result.getBody<OrderListApi.Response?>()!!.jcnt, result.getBody<OrderListApi.Response?>()!!.dcnt, result.getBody<OrderListApi.Response?>()!!.ccnt))
            }
            orderListResult.value = result
        }
    }

    /**
     * Launched in viewModelScope, so the callback does not wait for the write, and pending writes
     * are cancelled along with the ViewModel.
     */
    private fun updateOrderDao(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            val entity = OrderEntity().apply {
                orderId = order.orderId
                // The ship id is stored in its string form.
                shipId = order.ship_id.toString()
                deliveryStatus = order.delivery_status
            }

            OrderDatabase.getInstance().saveOrder(entity)
        }

    }
}
