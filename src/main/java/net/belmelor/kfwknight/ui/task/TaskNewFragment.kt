/*
 * Shows the new-order list with pull-to-refresh, a notice line, an online/refresh button and a
 * sort/filter panel, driven by TaskNewViewModel, TaskViewModel and OrderActionViewModel. Results
 * arrive as LiveData that the observers in onViewCreated copy into NewTaskState, which the layout
 * binds to, and ClickProxy routes layout clicks back into the view models. EventBus messages,
 * location fixes and visibility changes start refreshes, with firstLoad making sure only one
 * refresh runs when the page first becomes visible. initData must run before createPage and
 * getLifecycleObservers, because both read lateinit fields it assigns. The scroll listener keeps
 * scrollToTopAllowed current, and onNewTaskResult reads it to decide whether a finished refresh
 * returns the list to the top.
 */
package net.belmelor.kfwknight.ui.task

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.location.AutoRemoveLocationListener
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coding.base.DensityUtils2
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import com.lrz.coroutine.handler.Job
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.constant.OnlineState
import net.belmelor.kfwknight.databinding.FragmentTaskNewBinding
import net.belmelor.kfwknight.event.LocationEvent
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.storage.configs.OrderSettings
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.kfwknight.ui.task.adapter.TaskNewAdapter
import net.belmelor.kfwknight.ui.task.request.TaskNewViewModel
import net.belmelor.kfwknight.ui.task.request.TaskViewModel
import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterFragment
import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption
import net.belmelor.kfwknight.ui.task.SortFilterListener
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.MerchantFilter
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortCallback
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortCloseListener
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.net.api.NewTaskListApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import listener.OrderActionListener
import state.BottomState
import result.ApiResult

/**
 * 新增任务
 *
 */
class TaskNewFragment : AppBindingFragment<FragmentTaskNewBinding>(), OnRefreshListener {

    // 列表当前是否位于顶部，刷新完成后据此决定是否回到顶部。
    private var scrollToTopAllowed = true
    /**
     * Observable fields the layout binds to, assigned in initData before any other member reads
     * them.
     */
    private lateinit var states: NewTaskState
    private lateinit var newTaskVM: TaskNewViewModel
    private lateinit var orderTaskVM: TaskViewModel

    /**
     * Taken from the activity scope, unlike the two fragment-scoped view models.
     */
    private lateinit var orderActionVM: OrderActionViewModel
    private lateinit var adapter: TaskNewAdapter
    /**
     * Created on the first showSortFilter call, then reused and only shown or hidden after that,
     * never removed.
     */
    private var sortFilterFragment: SortFilterFragment? = null

    /**
     * Gets the current option list every time states.sortFilterItems changes.
     */
    private var listener: SortFilterListener? = null

    private val sortFilterItemsCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val filterItems = states.sortFilterItems.get()
            listener?.onFilterChanged(filterItems)
        }
    }

    /**
     * Pending delayed clear of the notice text, cancelled whenever a new notice arrives so that
     * only the latest one schedules the clear.
     */
    private var noticeClearJob: Job? = null
    /**
     * Last visibility asked of the back-to-top button, so that repeated scroll callbacks do not
     * restart its fade animation.
     */
    private var backToTopVisible: Boolean = false
    private var scrollingToTop = false
    /**
     * Stays true until a refresh runs while the page is showing; bus codes 6 and 9 set it back to
     * true to force one more.
     */
    private var firstLoad = true
    /**
     * Read from KeyValueProvider on first access and reused after that.
     */
    private val orderSettingsLazy: OrderSettings by lazy {
        loadOrderSettings()
    }


    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Binds states to BR.vm, a new ClickProxy to BR.click and the adapter to BR.adapter; it reads lateinit
     * fields, so initData has to have run first.
     */
    override fun createPage(): PageConfig {
        // 数据绑定变量 id
        return PageConfig(
            R.layout.fragment_task_new,
            BR.vm,
            states
        ).addBindingParam(
            BR.click,
            ClickProxy()
        ).addBindingParam(
            BR.adapter,
            adapter
        )
    }

    override fun initData() {
        states = getFragmentViewModel(NewTaskState::class.java)
        newTaskVM = getFragmentViewModel(TaskNewViewModel::class.java)
        orderTaskVM = getFragmentViewModel(TaskViewModel::class.java)
        orderActionVM = getActivityViewModel(OrderActionViewModel::class.java)
        adapter = TaskNewAdapter(context)
    }

    fun setSortFilterListener(listener: SortFilterListener) {
        this.listener = listener
    }

    /**
     * All three view models must already be assigned by initData, or the lateinit reads throw.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf<LifecycleObserver?>(
            newTaskVM,
            orderTaskVM,
            orderActionVM
        )
    }

    /**
     * Handled on the main thread. Codes -102 and -101 reset the list, 6 and 9 re-arm the
     * first-visit refresh, 10 toggles the panel, 11 hides it, and 13 and 19 reload pending orders;
     * any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        when (msg.type) {
            -102, -101 -> newTaskVM.resetList()

            6, 9 -> {
                firstLoad = true
                refreshIfFirstVisit()
            }

            10 -> {
                toggleSortFilter()
            }

            11 -> hideSortFilter()

            13 -> {
                // Code 13 does nothing unless the event is a LocationEvent, because only that type
                // carries the orderId to remove.
                if (msg is LocationEvent) {
                    val orderId = msg.orderId
                    newTaskVM.removeOrder(orderId)
                    orderTaskVM.loadPendingOrders()
                }
            }

            19 -> {
                orderTaskVM.loadPendingOrders()
            }
        }
    }

    /**
     * Every visibility change asks for hot orders, whether the page was shown or hidden, while the
     * list refresh happens only once per firstLoad.
     */
    override fun onShowChanged(isShow: Boolean) {
        super.onShowChanged(isShow)
        refreshIfFirstVisit()
        newTaskVM.requestHotOrders()
    }

    /**
     * Example: code 6 arrives while hidden, so firstLoad stays true and the refresh waits for the
     * next onShowChanged; clearing the flag before refreshing keeps later calls from repeating it.
     */
    private fun refreshIfFirstVisit() {
        if (isShowing() && firstLoad) {
            firstLoad = false
            newTaskVM.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A marquee TextView scrolls only while it is selected.
        binding?.marqueeText?.isSelected = true
        binding?.smartRefresh?.setOnRefreshListener(this)
        setupAdapter()
        setupScrollListener()

        // These observers follow the view lifecycle, so they stop when the view is destroyed.
        newTaskVM.getOrdersResult().observe(viewLifecycleOwner) {
            onNewTaskResult(it)
        }
        UserSession.instance.onlineState.observe(viewLifecycleOwner) {
            onOnlineStateChanged(it)
        }

        val engine = MapEngineProvider.getInstance().engine
        val locationService = engine.locationService
        // Each fix is stored in UserSession, then the new list and pending orders reload; location
        // errors are ignored.
        locationService.addListener(object : AutoRemoveLocationListener {
            override fun onLocationChanged(location: LocationPoint) {
                LogUtils.dTag("TaskNew", "onReceiveLocation location = ${location}")
                UserSession.instance.locationLive.value = location
                newTaskVM.refresh();
                orderTaskVM.loadPendingOrders()
            }

            override fun onError(errorCode: Int, errorMsg: String) {

            }
        })
        // Called after the listener is added, so the first fix reaches it.
        locationService.requestLocationNow();


        orderActionVM.grabResult.observe(viewLifecycleOwner) {
            onOrderActionResult(it)
        }
        // Like the others, this observer and the noticeResult one follow the view lifecycle.
        newTaskVM.getOptionsResult().observe(viewLifecycleOwner) {
            onSortFilterListChanged(it)
        }
        // Forwards every change, whether from the view model or from the panel, to the external
        // listener if one is set. onDestroyView removes it again.
        states.sortFilterItems.addOnPropertyChangedCallback(sortFilterItemsCallback)

        newTaskVM.getNoticeResult().observe(viewLifecycleOwner) {
            onNewOrderNotice(it)
        }
        newTaskVM.messageResultLive.observe(viewLifecycleOwner) {
            onHotOrderMessage(it)
        }

    }

    override fun onDestroyView() {
        states.sortFilterItems.removeOnPropertyChangedCallback(sortFilterItemsCallback)
        super.onDestroyView()
    }

    private fun setupAdapter() {
        adapter.listener = object : OrderActionListener {
            override fun onActionClick(ordersBean: NewTaskListApi.OrdersBean?) {
                ordersBean?.let { orderActionVM.performAction(this@TaskNewFragment, it) }
            }

            // Assign and item clicks build the same ship-id and order-id arguments and differ only
            // in the navigation action.
            override fun onAssign(bean: NewTaskListApi.OrdersBean?) {
                bean?.let {
                    val shipId = bean.shipId;
                    // return@let leaves only the let block, so a bean without orderId is skipped
                    // without navigating.
                    val orderId = bean.orderId ?: return@let
                    val args = Bundle().apply {
                        putInt("arg_ship_id", shipId)
                        putString("arg_order_id", orderId)
                    }
                    findNavControllerOrNull()?.let { controller ->
                        DensityUtils2.navigate(controller, R.id.action_mainFragment_to_assignFragment, args)
                    }
                }
            }
        }

        // Navigation is also skipped when no NavController can be found.
        adapter.setOnItemClickListener { _, bean, _ ->
            bean?.let {
                val shipId = bean.shipId;
                val orderId = bean.orderId ?: return@let
                val args = Bundle().apply {
                    putInt("arg_ship_id", shipId)
                    putString("arg_order_id", orderId)
                }
                findNavControllerOrNull()?.let { controller ->
                    DensityUtils2.navigate(controller, R.id.action_mainFragment_to_detailFragment, args)
                }
            }
        }

    }

    private fun setupScrollListener() {
        binding?.rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollingToTop = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Direction -1 means upward, so atTop is true when the list cannot scroll up any
                // further.
                val canScrollUp = recyclerView.canScrollVertically(-1)
                val atTop = !canScrollUp
                if (scrollToTopAllowed != atTop) {
                    scrollToTopAllowed = atTop
                }
                val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                // Example: offset 801 shows the button, while 800 or less hides it.
                if (!scrollingToTop) {
                    setBackToTopVisible(verticalScrollOffset > BACK_TO_TOP_THRESHOLD)
                }
            }
        })
    }

    private fun loadOrderSettings(): OrderSettings {
        return KeyValueProvider.get(OrderSettings::class.java)
    }

    private fun getOrderSettings(): OrderSettings {
        return orderSettingsLazy
    }

    /**
     * Two notices 2 s apart leave the second one visible for the full 3000 ms after it arrives,
     * because the first clear is cancelled.
     */
    private fun onNewOrderNotice(notice: String) {
        // 更新提示文案，短暂展示后清空。
        states.newOrderNotice.set(notice)
        noticeClearJob?.cancel()
        noticeClearJob = CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, {
            clearNewOrderNotice()
        }, 3000)

        // Errors from reading the setting or from scrolling are printed and swallowed, so the
        // notice update still stands.
        try {
            //新订单回到顶部开关
            if (getOrderSettings().newOrderBackToTopEnable().get()) {
                binding?.rv?.smoothScrollToPosition(0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    private fun clearNewOrderNotice() {
        states.newOrderNotice.set("")
    }

    private fun onHotOrderMessage(message: String?) {
        states.hotOrderMessage.set(message ?: "")
    }

    /**
     * The refresh animation ends first, whatever the outcome. When the call succeeds but data is
     * null, the adapter and loadingState stay unchanged.
     */
    private fun onNewTaskResult(result: ApiResult<*>) {
        binding?.smartRefresh?.finishRefresh()
        val response = result.responseStatus
        var isScrollToTop = false
        if (response.isSuccess) {
            // Treats data as a list of OrdersBean without checking it.
            val orders = result.data as MutableList<NewTaskListApi.OrdersBean>?
            if (orders != null) {
                adapter.submitList(orders)
                if (orders.isEmpty()) {
                    states.loadingState.set(LoadingState.EMPTY)
                } else {
                    states.loadingState.set(LoadingState.SUCCEED)
                }
            }
        } else {
            // 列表加载失败时切换到错误态，并更新错误文案供页面展示。
            states.loadingState.set(LoadingState.ERROR)
            states.errorMessage.set(response.message)
        }
        // Same mapping as onOnlineStateChanged, which also replaces refreshingStyle once a result
        // arrives.
        val onlineState = UserSession.instance.onlineState
        if (onlineState.value == OnlineState.OFFLINE) {
            states.onlineButtonState.set(NewTaskState.Companion.onlineStyle)
        } else {
            states.onlineButtonState.set(NewTaskState.Companion.refreshStyle)
        }

        // The scroll happens only when tag is a Boolean: true always scrolls, and false scrolls
        // only if the list was already at the top. Any other tag never scrolls.
        val tag = result.tag

        if (tag is Boolean) {
            isScrollToTop = tag || scrollToTopAllowed
        }

        if (isScrollToTop) {
            // Runs 100 ms after submitList has been called.
            CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, {
                scrollListToTop()
            }, 100L)

        }
    }

    private fun scrollListToTop() {
        try {
            binding?.rv?.scrollToPosition(0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun onOnlineStateChanged(onlineState: OnlineState) {
        if (onlineState == OnlineState.OFFLINE) {
            states.onlineButtonState.set(NewTaskState.Companion.onlineStyle)
        } else {
            states.onlineButtonState.set(NewTaskState.Companion.refreshStyle)
        }
    }

    /**
     * The list refreshes on every action result, but the next pending page loads only on success.
     */
    private fun onOrderActionResult(result: ApiResult<*>) {
        val response = result.responseStatus
        newTaskVM.refresh()
        if (response.isSuccess) {
            orderTaskVM.loadPendingNextPage()
        }
    }

    /**
     * A null list leaves the current items in place.
     */
    private fun onSortFilterListChanged(options: List<SortFilterOption>?) {
        options?.let {
            states.sortFilterItems.set(options!!)
        }

    }


    /**
     * Creates the panel with replace the first time and shows the existing one later, attaching a
     * fresh options listener on every call. commitAllowingStateLoss lets the transaction commit
     * even after state has been saved.
     */
    private fun showSortFilter(x: Int) {
        val fragment = sortFilterFragment
        if (fragment == null) {
            sortFilterFragment = SortFilterFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.filter_fragment_container, sortFilterFragment!!)
                .commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
        sortFilterFragment?.setFilterListener(object : SortFilterListener {
            override fun onFilterChanged(options: List<SortFilterOption>) {
                states.sortFilterItems.set(options)
                var mid = 0;
                // options must contain a SortItem, otherwise first throws.
                val sortItem = options.first { it is SortItem } as SortItem
                // mid stays 0 unless a MerchantFilter with at least one merchant is present, in
                // which case the first merchant's mid is used.
                val merchantFilter = options.filterIsInstance<MerchantFilter>()
                if (!merchantFilter.isEmpty()) {
                    val merchants = merchantFilter.first().merchants
                    if (!merchants.isNullOrEmpty()) {
                        mid = merchants.first().mid
                    }
                }
                newTaskVM.changeSort(sortItem, mid)
                hideSortFilter()
            }
        })
        // Position and merchants are applied 20 ms later, after the transaction is posted.
        postDelayed({
            updateSortFilterPosition(x)
        }, 20L)
    }

    private fun updateSortFilterPosition(x: Int) {
        sortFilterFragment?.setMerchantsAndPosition(newTaskVM.getMerchants().toMutableList(), x)
        // The panel's container becomes visible only here.
        binding?.sortFilterTaskNew?.visibility = View.VISIBLE

    }

    /**
     * If the container is visible, the panel is hidden; otherwise the panel opens at x 0.
     * hideSortFilter, as code 11 and a picked filter use it, also sets the container GONE.
     */
    private fun toggleSortFilter() {
        val flFilter = binding?.sortFilterTaskNew
        if (flFilter != null && flFilter.visibility == View.VISIBLE) {
            hideSortFilter()
        } else {
            showSortFilter(0)
        }
    }

    private fun hideSortFilter() {
        binding?.sortFilterTaskNew?.visibility = View.GONE
        val fragment = sortFilterFragment
        if (fragment != null) {
            childFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Showing fades in from alpha 0 to 1 over 180 ms; hiding fades out and sets GONE only when the
     * animation ends. The flag changes even if there is no binding.
     */
    private fun setBackToTopVisible(visible: Boolean) {
        if (backToTopVisible == visible) {
            return
        }
        backToTopVisible = visible
        val backToTopView = binding?.ivBackToTop ?: return
        if (visible) {
            backToTopView.visibility = View.VISIBLE
            backToTopView.alpha = 0f
            backToTopView.animate().alpha(1f).setDuration(180L).start()
        } else {
            backToTopView.animate().alpha(0f).setDuration(180L).withEndAction {
                hideBackToTopView(backToTopView)
            }.start()
        }
    }

    private fun hideBackToTopView(backToTopView: AppCompatImageView) {
        backToTopView.visibility = View.GONE
    }

    /**
     * Pull-to-refresh goes straight to refresh(true), with no button style change.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        newTaskVM.refresh(true)
    }

    /**
     * Its methods are reached from the layout through the binding variable click.
     */
    @Keep
    inner class ClickProxy : TaskClickCallback, SortCallback, SortCloseListener {
        /**
         * Posts code 4 and does nothing else here.
         */
        override fun clickSetting() {
            EventBus.getDefault().post(MessageEvent(4))
        }

        /**
         * Shows the refreshing style at once and refreshes 500 ms later on the UI thread;
         * onNewTaskResult restores the button style.
         */
        fun clickRetry() {
            states.onlineButtonState.set(NewTaskState.Companion.refreshingStyle)
            ThreadUtils.runOnUiThreadDelayed({
                newTaskVM.refresh(true)
            }, 500)
        }

        /**
         * Taps are ignored while the refreshing style is showing. When offline it posts code 5
         * instead of refreshing; otherwise it acts like clickRetry.
         */
        override fun clickButton() {
            val style = states.onlineButtonState.get()
            if (style == NewTaskState.Companion.refreshingStyle) {
                return
            }
            val onlineState = UserSession.instance.onlineState
            if (onlineState.value == OnlineState.OFFLINE) {
                EventBus.getDefault().post(MessageEvent(5))
            } else {
                states.onlineButtonState.set(NewTaskState.Companion.refreshingStyle)
                ThreadUtils.runOnUiThreadDelayed({
                    newTaskVM.refresh(true)
                }, 500)
            }
        }

        /**
         * The index becomes the x passed on to setMerchantsAndPosition.
         */
        override fun onSortFilterClick(index: Int) {
            showSortFilter(index)
        }

        /**
         * noticeClearJob is not cancelled, so a pending clear still runs later.
         */
        fun clickNewOrder(view: View) {
            states.newOrderNotice.set("")
            binding?.rv?.smoothScrollToPosition(0)
        }

        override fun onClose(sortItem: SortItem) {
        }

        /**
         * Hides the button at once instead of waiting for the scroll listener.
         */
        fun clickBackToTop() {
            scrollingToTop = binding?.rv != null
            binding?.rv?.smoothScrollToPosition(0)
            setBackToTopVisible(false)
        }

        override fun onSortCheckedChange(sortItem: SortItem) {

            newTaskVM.setSortItem(sortItem)
        }
    }

    /**
     * The defaults show the online style, an EMPTY state, empty texts and no options.
     */
    class NewTaskState : StateHolder() {
        var onlineButtonState: State<BottomState> = State<BottomState>(onlineStyle)

        var loadingState: State<LoadingState> = State(LoadingState.EMPTY)

        //加载失败的原因
        var errorMessage: State<String> = State("")

        var newOrderNotice: State<String> = State("")
        var hotOrderMessage: State<String> = State("")

        var sortFilterItems: State<List<SortFilterOption>> = State(ArrayList<SortFilterOption>())

        // The names the layout binds them under.
        fun getErrorText() = errorMessage
        fun getMarqueeText() = hotOrderMessage
        fun getNewOrderDesc() = newOrderNotice
        fun getSortFilterOptions() = sortFilterItems
        fun getBottomState() = onlineButtonState

        companion object {

             val onlineStyle: BottomState

             val refreshStyle: BottomState

             val refreshingStyle: BottomState

            // Built once, the first time the companion is accessed, with colors read through
            // ColorUtils.
            init {
                // 1. 定义公共颜色
                val white = ColorUtils.getColor(R.color.white)

                // -------------------------------------
                // 2. 立即上线（使用主题色）
                // -------------------------------------
                val onlineBgColor = ColorUtils.getColor(R.color.common_theme_color)
                val onlineBgColorDark = ColorUtils.getColor(R.color.common_theme_color_dark)

                onlineStyle = BottomState(
                    backgroundColor = onlineBgColor,
                    backgroundColorDark = onlineBgColorDark,
                    text = "立即上线",
                    textColor = white,
                    iconRes = R.drawable.ic_online_state_sx
                )

                // -------------------------------------
                // 3. 刷新列表（背景色使用默认值）
                // -------------------------------------
                val commonTextColor = ColorUtils.getColor(R.color.common_text_color)

                // Sets no background, so the BottomState defaults apply.
                refreshStyle = BottomState(
                    text = "刷新列表",
                    textColor = commonTextColor,
                    iconRes = R.drawable.ic_loading
                )

                val refreshingStrokeColor = ColorUtils.getColor(R.color.common_text_color)

                // animate = true sets this style apart, and clickButton compares the current style
                // against this instance.
                refreshingStyle = BottomState(
                    text = "刷新中",
                    textColor = refreshingStrokeColor,
                    animate = true,
                    iconRes = R.drawable.ic_loading
                )
            }
        }
    }

    companion object {
        /**
         * Compared with computeVerticalScrollOffset in setupScrollListener.
         */
        private const val BACK_TO_TOP_THRESHOLD = 800
    }

}
