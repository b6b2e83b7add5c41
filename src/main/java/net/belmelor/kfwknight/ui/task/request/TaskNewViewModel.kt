/*
 * Keeps a map of task orders keyed by order id, merges each new-task reply from the repository
 * into it, and publishes a filtered, sorted copy to observers. refresh() checks the user, online
 * state, location and an in-flight flag, then sends a request tagged with the current requestSeq.
 * onTaskListResult drops stale replies, schedules or cancels the auto-refresh job, builds the
 * sort/filter options once, and hands the orders to handleOrders. handleOrders works on
 * Dispatchers.Default: it ages the isNew marks, stores unseen orders, applies the invalid and user
 * filters, sorts by sortItem and then by manual order, and posts the result on Main. Changes from
 * TaskOrderManager re-render the list after a 500 ms debounce without fetching.
 */
package net.belmelor.kfwknight.ui.task.request

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.selveno.map.v2.bean.LocationPoint
import com.blankj.utilcode.util.GsonUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.belmelor.kfwknight.UserSession as GlobalState
import net.belmelor.kfwknight.constant.OnlineState
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.storage.SortFilterLocOptions
import net.belmelor.kfwknight.ui.task.TaskOrderManager
import net.belmelor.kfwknight.ui.task.TaskOrderSorter
import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption
import net.belmelor.kfwknight.ui.task.sortfilter.filter.FilterDelegate
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.FilterOption
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.InvalidOrderFilter
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.MerchantFilter
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.OrderTypeFilter
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.kfwknight.ui.task.sortfilter.sort.strategy.SortStrategy
import net.belmelor.net.api.HotOrderApi
import net.belmelor.net.api.NewTaskListApi
import net.belmelor.net.api.NewTaskListApi.MerBean
import net.belmelor.net.api.NewTaskListApi.OrdersBean
import net.belmelor.net.api.OrderListApi
import net.belmelor.net.api.bean.LDistBean
import result.ApiResult
import java.util.concurrent.ConcurrentHashMap

class TaskNewViewModel : TaskBaseModel() {

    /**
     * Orders gathered across replies, keyed by order_id. It is concurrent because handleOrders
     * reads and writes it on Dispatchers.Default while removeOrder, changeSort and resetList
     * change it from the caller's thread.
     */
    private val ordersById = ConcurrentHashMap<String, OrdersBean>()

    /**
     * Carries either a payload list from toPayloadResult or an empty list with a text from
     * toMessageResult.
     */
    private val ordersResult = MutableResult<ApiResult<List<OrdersBean>>>()

    private val messageResult = MutableResult<String>()

    private val noticeResult = MutableResult<String>()

    /**
     * Sent as mid in every task request. 0 means no merchant is selected.
     */
    private var merId: Int = 0
    /**
     * Read only in handleOrders, where 1 marks the test orders as new.
     */
    private var listMode: Int = 0

    private var sortItem: SortItem = SortItem.defaultItem()
    private val filterDelegate = lazy { FilterDelegate() }
    private var filterOptions: List<FilterOption> = mutableListOf()

    private val optionsResult = MutableResult<List<SortFilterOption>>()

    // 商家列表
    private var merchants: List<MerBean> = mutableListOf()


    /**
     * The lock covers only reading listMode and launching the coroutine. The work itself runs
     * later on Dispatchers.Default.
     */
    @Synchronized
    private fun handleOrders(
        list: List<OrdersBean>, invalid: List<Int>?,
        fullSet: Boolean = false, onlyUpdate: Boolean = false
    ) {
        val isRealTime = listMode == 1

        viewModelScope.launch(Dispatchers.Default) {

            val entrys: Set<Map.Entry<String, OrdersBean>> = ordersById.entries
            for ((_, value) in entrys) {
                // Aging of the new mark: fullSet clears it on every stored order. Otherwise an
                // order keeps it for 60000 ms after orderCreateTime, so one stamped at t loses it
                // at a call after t+60s.
                if (fullSet) {
                    value.isNew = 0
                } else if (System.currentTimeMillis() - value.orderCreateTime > 60000) {
                    value.isNew = 0
                }
            }
            // onlyUpdate skips merging, so the call only re-renders what is already stored.
            if (!onlyUpdate) {
                var hasNew = false
                for (ordersBean in list) {
                    // Checked before the order is stored, so only orders missing from the map (and
                    // not hidden appointment orders) get isNew=1 and trigger the notice.
                    if (isOrderVisible(ordersBean)) {
                        hasNew = true
                        ordersBean.setIsNew(1)
                    }
                    // Every incoming order, new or repeated, replaces the stored entry and gets a
                    // fresh timestamp, which restarts its one-minute aging.
                    ordersBean.orderCreateTime = System.currentTimeMillis()
                    ordersById[ordersBean.order_id] = ordersBean
                }
                if (hasNew) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (list.isNotEmpty()) {
                            noticeResult.value = ("有新订单来啦")

                        }
                    }

                }
            }

            // Runs against the stored map, not the copies made below. invalid is null on the
            // debounced update path.
            filterDelegateValue.applyInvalidFilter(ordersById, InvalidOrderFilter(invalid))


            // Forced non-null with !! here and below, so the setting must hold a value.
            val isSlideMode = orderSettings.isSlideRushOrder().get()
            // 1.应用筛选策选

            val orderList = mutableListOf<OrdersBean>()
            // Each stored order is copied before setSlideMode, and the copies go into orderList
            // for filtering and sorting.
            for (order in ordersById) {
                val new = order.value.copy().apply {
                    setSlideMode(isSlideMode!!)
                }
                orderList.add(new)
            }
            // Order of steps: user filters, optional test orders, the sortItem strategy, manual
            // order, then the appointment filter.
            filterDelegateValue.applyFilters(orderList, filterOptions)
            if (debugFlag) {
                orderList.addAll(buildTestOrders(isSlideMode!!, isRealTime))
            }
            SortStrategy.getInstance().create(sortItem, orderList).sort(null)


            // 2.应用本地手动排序策略
            val advancedSortedList =
                TaskOrderSorter.sortByManualOrder(orderList, TaskOrderManager.getInstance().getManualOrders())


            // Drops appointment orders at the end when the setting is on, matching the check in
            // isOrderVisible.
            val finallyList = (if (orderSettings.notShowAppointmentOrder().get()) {
                advancedSortedList.filterNot { order ->
                    order.isAppointmentOrder
                }
            } else {
                advancedSortedList
            }).toMutableList()

            // ordersResult is set only on Main.
            withContext(Dispatchers.Main) {
                ordersResult.setValue(finallyList.toPayloadResult(fullSet))
            }
        }
    }


    private val filterDelegateValue: FilterDelegate
        get() = filterDelegate.value


    /**
     * Called only when debugFlag is set. It returns an empty list while there is no location.
     */
    private fun buildTestOrders(isSlideMode: Boolean, isRealTime: Boolean): List<OrdersBean> {
        val loc = GlobalState.getInstance().getLocation().value ?: return emptyList()

        return listOf(
            createTestOrder(1, 3.5, isRealTime, loc.latitude, loc.longitude, isSlideMode),
            createTestOrder(2, 0.3, isRealTime, loc.latitude, loc.longitude, isSlideMode),
            createTestOrder(3, 1.2, isRealTime, loc.latitude, loc.longitude, isSlideMode),
            createTestOrder(4, 4.8, isRealTime, loc.latitude, loc.longitude, isSlideMode)
        )
    }

    /**
     * The pickup point is placed north by distanceKm/111.32 degrees of latitude, so 3.5 km gives
     * about +0.0314°. The second point is 2 km farther in its distance field and 0.01° farther
     * north.
     */
    private fun createTestOrder(
        id: Int,
        distanceKm: Double,
        isRealTime: Boolean,
        latitude: Double,
        longitude: Double,
        isSlideMode: Boolean
    ): OrdersBean {
        val bean = OrdersBean()
        bean.order_id = "DISTANCE_SORT_TEST_$id"
        // Negative ids keep test ships apart from real ones, for example id 2 gives -10002.
        bean.ship_id = -10000 - id
        bean.customer_id = "DISTANCE_SORT_TEST"
        bean.customer_name = "【排序测试】取货 ${distanceKm}km"
        bean.receiver_name = "测试收货点 $id"
        bean.c_time = "08:0$id"
        bean.a_time = "23:59"
        bean.time_point = "今天 23:59"
        bean.text_point = "距离排序测试"
        bean.delivery_status = 1
        bean.courier_income = 1000.0 + id
        bean.assignable = 0

        bean.setIsNew(if (isRealTime) 1 else 0)
        bean.setSlideMode(isSlideMode)
        val l_dist = LDistBean(
            "距骑士约 ${distanceKm}km（${if (isRealTime) "新" else "旧"}订单）",
            distanceKm, 1,
            latitude + distanceKm / 111.32, longitude,
            "1380000000$id"
        )
        val l_dist2 = LDistBean(
            "距离排序测试收货点 $id",
            distanceKm + 2.0, 2,
            latitude + distanceKm / 111.32 + 0.01, longitude,
            "1390000000$id"
        )

        bean.l_dist = listOf(l_dist, l_dist2)
        return bean
    }

    /**
     * Merchants count as equal when their mid matches.
     */
    private fun containsMerchant(
        merchant: MerBean,
        list: List<MerBean>
    ): Boolean {
        for (ope in list) {
            if (merchant.mid == ope.mid) {
                return true
            }
        }
        return false
    }

    /**
     * Visible means not yet stored and not an appointment order hidden by the setting.
     */
    private fun isOrderVisible(it: OrdersBean): Boolean {
        // 是否不显示预约单
        val notShowAppointment = orderSettings.notShowAppointmentOrder().get()
        if (it.isAppointmentOrder && notShowAppointment) {// 配置不显示预约单 跳过本轮
            return false
        }
        return !ordersById.containsKey(it.order_id)
    }

    /**
     * Builds a JSON array of the stored ship_id values as strings, for example ["12","34"], for
     * valid_sids.
     */
    private fun validShipIds(): String {
        val valid_sids: MutableList<String> = ArrayList<String>()
        for ((_, value) in ordersById) {
            valid_sids.add(value.ship_id.toString())
        }
        return GsonUtils.toJson(valid_sids)
    }


    /**
     * One-time order-list request with status 1, page 1, sort_type 4. uid falls back to 0 when the
     * id is missing.
     */
    private fun fetchOrderList(loc: LocationPoint, userData: UserInfo) {
        val request = OrderListApi.Request()
        request.uid = userData.userId ?: 0
        request.clat = loc.latitude.toFloat()
        request.clng = loc.longitude.toFloat()
        request.status = 1
        request.page = 1
        request.sort_type = 4

        repository?.fetchOrderList(request) { this.onOrderListResult(it) }

    }

    /**
     * Set only on success, so a failed fetch is retried by the next refresh.
     */
    private var orderListFetched = false

    private fun onOrderListResult(result: ApiResult<OrderListApi.Response>) {
        if (result.getStatus().isSuccess()) {
            orderListFetched = true
            result.getData().data?.let { TaskOrderManager.getInstance().updateOrders(it) }
        }
    }

    /**
     * Publishes the reply's message text only when the call succeeded and the text is non-null.
     */
    private fun onHotOrderResult(result: ApiResult<HotOrderApi.Response?>) {
        if (result.getStatus().isSuccess()) {
            result.getData()?.msssage?.let { messageResult.setValue(it) }
        }
    }


    /**
     * seq and fullSet are captured in the callback so onTaskListResult can tell whether the reply
     * is still current.
     */
    private fun requestTaskList(
        loc: LocationPoint, uid: Int, merId: Int,
        seq: Int, fullSet: Boolean = false

    ) {
        val request = NewTaskListApi.Request()
        request.clat = loc.latitude.toFloat()
        request.clng = loc.longitude.toFloat()
        request.mid = merId
        request.type = 1
        request.uid = uid
        request.restart = restartFlag
        request.valid_sids = validShipIds()
        repository?.fetchNewTaskList(request) { onTaskListResult(seq, fullSet, it) }


    }

    /**
     * Only changeSort increments this. A reply whose seq differs is dropped, for example one sent
     * with 0 after changeSort raised it to 1.
     */
    private var requestSeq = 0
    /**
     * Blocks overlapping refreshes until the matching reply arrives. changeSort clears it so the
     * new request is not blocked by a dropped reply.
     */
    private var requesting = false

    /**
     * 获取任务列表返回
     */
    private fun onTaskListResult(
        seq: Int, fullSet: Boolean,
        result: ApiResult<NewTaskListApi.Response>?
    ) {
        if (seq != requestSeq) {
            // 如果是老请求忽略
            return
        }
        // Reaching this point means the reply is current, so the next refresh may send again.
        requesting = false
        if (result != null && result.getData() != null) {
            // auto_flag 1 schedules a refresh after the returned delay. Any other value cancels
            // the job and resets delayMs.
            if (result.getData().auto_flag == 1) {
                scheduleAutoRefresh(result.getData().delay)
            } else {
                cancelRefreshJob()
            }

        }
        // A missing payload produces a message result only when nothing is stored, so existing
        // orders stay on screen.
        if (result == null || result.getData() == null || result.getData().data == null || result.getData().data.orders == null) {
            // 如果返回空且本地也无单，则发送空列表避免页面一直感知不到
            if (ordersById.isEmpty()) {
                val fakeList = emptyList<OrdersBean>()
                postResult(fakeList.toMessageResult(result?.getStatus()?.getMessage() ?: ""))
            }
            return
        }


        val orders = result.getData().data.orders

        // reset restart flag
        restartFlag = 0
        // 更新商家列表
        merchants = result.getData().data.mer
        // Runs at most once while optionsInitialized stays true. That flag lives in the companion,
        // so it is shared by all instances.
        initOptionsOnce(result.getData().data.mer)

        // A reply with 15 or more orders triggers another refresh after 1200 ms.
        checkDataSizeAndFetch(orders.size)
        handleOrders(orders, result.getData().invalid, fullSet, false)



    }
    private fun initOptionsOnce(
        merList: List<MerBean>
    ) {
        if( optionsInitialized){
            return
        }
        optionsInitialized = true
        viewModelScope.launch(Dispatchers.Default){
            val list= mutableListOf<SortFilterOption>()
            // Options are listed as sort item, then the merchant filter when one exists, then the
            // order-type filter, all built from the saved settings.
            val settingSortFilterOptions: SortFilterLocOptions? = configs.sortFilterOptions().get()
            val sfItem = SortItem.createOrDefault(settingSortFilterOptions?.sortOption)
            list.add(sfItem)
            val merFilter = buildMerFilter(settingSortFilterOptions?.merOptions, merList)
            merFilter?.let { list.add(it) }
            val orderTypeFilter = buildOrderTypeFilter(settingSortFilterOptions?.orderTypeOptions)
            list.add(orderTypeFilter)
            withContext(Dispatchers.Main) {
                optionsResult.setValue(list)
            }
        }

    }

    /**
     * With no saved order types, the filter keeps its defaults.
     */
    private fun buildOrderTypeFilter(
        orderTypeList: List<Int>?
    ): OrderTypeFilter {
        val orderTypeFilter = OrderTypeFilter()

        orderTypeList?.also {
            orderTypeFilter.setOrderTypes(it)
        }
        return orderTypeFilter
    }

    /**
     * Returns null when the server sent no merchants, an empty filter when none was saved, and
     * otherwise the first saved merchant still offered. For example, saved [A,B] and server [B,C]
     * give [B].
     */
    private fun buildMerFilter(
        merList: List<MerBean>?,
        merLocList: List<MerBean>?,
    ): MerchantFilter? {


        if(merLocList.isNullOrEmpty()){
            return null
        }

        if(merList.isNullOrEmpty()){
            return MerchantFilter(emptyList())
        }
        // 只保留仍在商家列表中的第一个已选商家
        return MerchantFilter(merList.filter { merBean -> containsMerchant(merBean, merLocList) }.take(1))
    }

    private fun checkDataSizeAndFetch(size: Int) {
        if (size >= 15) {
            viewModelScope.launch(Dispatchers.Default) {
                delay(1200)
                withContext(Dispatchers.Main.immediate) {
                    refresh()
                }
            }
        }
    }

    /**
     * Removes the order, re-renders from the map (the empty list adds nothing), then requests
     * fresh data.
     */
    fun removeOrder(orderId: String) {
        ordersById.remove(orderId)
        handleOrders(ArrayList(), ArrayList(), false, false)
        refresh()

    }

    /**
     * -1 means no auto-refresh interval is active.
     */
    private var delayMs = -1
    private fun postResult(result: ApiResult<List<OrdersBean>>) {
        // On the main thread the value is set at once. Otherwise it is launched on Main.immediate.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            ordersResult.setValue(result)
        } else {
            viewModelScope.launch(Dispatchers.Main.immediate) {
                ordersResult.setValue(result)
            }
        }
    }

    /**
     * 请求自动刷新
     *
     * @param delay 刷新间隔
     */
    private fun scheduleAutoRefresh(delay: Int) {
        // A changed delay discards the current job. With the same delay, a live job is kept and a
        // new one is made only when none exists or it is in error state.
        if (delayMs != delay) {
            refreshJob?.cancel()
            refreshJob = null
        }
        delayMs = delay
        if (refreshJob == null || refreshJob!!.isErrorState) {
            refreshJob = CoroutineLRZContext.ExecuteTime(Dispatcher.MAIN, {
                refresh()
            }, delayMs.toLong())
        }
    }

    private fun cancelRefreshJob() {
        refreshJob?.cancel()
        refreshJob = null
        delayMs = -1
    }

    var refreshJob: Job? = null

    /**
     * Checks run in order: user id, online state, location fix, then the in-flight flag. Each
     * early exit but the last posts or leaves the list unchanged.
     */
    fun refresh(fullSet: Boolean = false) {

        val userData = configs.userInfo().get()
        if (userData?.userId == null) {
            return
        }
        // 判断当前是否上线，离线则 清空数据
        if (GlobalState.getInstance().getOnlineState().value == OnlineState.OFFLINE) {

            postResult(emptyList<OrdersBean>().toMessageResult("你还没有上线"))

            return
        }

        val loc = GlobalState.getInstance().getLocation().value
        // A zero latitude or longitude counts as no fix yet.
        if (loc == null || loc.longitude == 0.0 || loc == null || loc.latitude == 0.0) {
            // 如果返回空，则发送空列表避免页面一直感知不到
            postResult(emptyList<OrdersBean>().toMessageResult("获取定位中..."))
            return
        }
        if (requesting) {
            return
        }
        requesting = true

        requestTaskList(loc, userData.userId ?: 0, merId, requestSeq, fullSet)

        // 获取订单列表
        if (!orderListFetched) {
            fetchOrderList(loc, userData)
        }
    }

    /**
     * Restores the saved sort item and merchant before any request, creates the repository, and
     * collects manual-order changes debounced by 500 ms into update-only renders.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 初始化筛选排序
        val settingSortFilterOptions: SortFilterLocOptions? = configs.sortFilterOptions().get()
        settingSortFilterOptions?.apply {
            sortItem = sortOption ?: sortItem

        }
        merId = settingSortFilterOptions?.merOptions?.firstOrNull()?.mid ?: 0
        // 初始化 repository
        this.repository = OrderRepository(owner)

        viewModelScope.launch {
            TaskOrderManager.getInstance().getOrderChanges().let { values ->
                values.debounce(500).collect {
                    handleOrders(ArrayList(), null, false, true)
                }
            }
        }
    }

    fun setSortItem(sortItem: SortItem) {
        this.sortItem = sortItem
        refresh()
    }

    /**
     * Raising requestSeq makes any in-flight reply stale. A merchant id above 0 also clears the
     * stored orders and sets restartFlag so the next request starts over.
     */
    fun changeSort(sortItem: SortItem, merchantId: Int) {
        this.sortItem = sortItem

        merId = merchantId
        requestSeq++
        requesting = false

        if (merchantId > 0) {
            restartFlag = 1
            ordersById.clear()
            postResult(toResult(emptyList()))
        }
        refresh()
    }

    /**
     * Clears the list and marks the next request as a restart without sending one.
     */
    fun resetList() {
        restartFlag = 1
        ordersById.clear()
        postResult(toResult(emptyList()))
    }

    val messageResultLive get() = this.messageResult
    fun getDelayMs() = delayMs
    /**
     * Changes the value scheduleAutoRefresh compares against, so the next schedule with a
     * different delay replaces the job.
     */
    fun setDelayMs(delay: Int) {
        delayMs = delay
    }

    fun getMerchants(): List<MerBean> = merchants
    fun getOrdersResult() = ordersResult
    fun getNoticeResult() = noticeResult
    fun getOptionsResult() = optionsResult

    /**
     * Requires a stored user with a positive id before sending.
     */
    fun requestHotOrders() {
        val userData = configs.userInfo().get() ?: return

        // 判断用户唯一标识 判断用户是否真正登录成功
        if (userData.userId == null || userData.userId!! <= 0) {
            return
        }
        val request = HotOrderApi.Request()
        request.setUser_id(userData.userId!!)
        repository?.fetchHotOrder(request, {
            onHotOrderResult(it)
        })

    }

    companion object {
        // 1代表全部刷新 0代表局部刷新
        var restartFlag = 1
        /**
         * Set once by initOptionsOnce. No code in this class clears it.
         */
        var optionsInitialized = false
        private const val debugFlag = false
    }


}
