/*
 * Shows the orders of one order type in a pull-to-refresh list, loading pages through
 * TaskViewModel and keeping them in a local list whose copies go to the adapter. Pull-to-refresh,
 * load-more, visibility changes, bus events and the retry button each set the refreshing and
 * loadingMore flags before asking the view model for data. When the result arrives,
 * onOrderListLoaded sets those flags again from the result's tag (whether it answers a load-more)
 * and reads them to decide whether to replace or append, which indicator to finish and whether to
 * report the end of the data. OrderTaskStates holds the bottom-bar and
 * loading states handed to the layout binding, and a scroll listener fades a back-to-top button in
 * and out.
 */
package net.belmelor.kfwknight.ui.task

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coding.base.safeNavigate
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentTaskOthersBinding
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.ui.task.adapter.TaskOtherAdapter
import net.belmelor.kfwknight.ui.task.request.TaskViewModel
import net.belmelor.net.api.OrderListApi
import net.belmelor.net.api.bean.Order
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import result.ApiResult
import state.BottomState

open class TaskOtherListFragment : AppBindingFragment<FragmentTaskOthersBinding>(),
    OnLoadMoreListener,
    OnRefreshListener {
    companion object {
        /**
         * Vertical scroll offset in pixels past which the back-to-top button shows.
         */
        private const val SCROLL_THRESHOLD = 800

        /**
         * The type is stored under "order_type", and onCreate reads it back, falling back to 0
         * when there are no arguments.
         */
        fun newInstance(orderType: Int): TaskOtherListFragment {
            val fragment = TaskOtherListFragment()
            val bundle = Bundle()
            bundle.putInt("order_type", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initData; createPage and onOrderListLoaded both need it set first.
     */
    private lateinit var states: OrderTaskStates
    private var viewModel: TaskViewModel? = null
    private var adapter: TaskOtherAdapter? = null

    private var orderType: Int = 0
    /**
     * refreshing and loadingMore are always set as a pair before a request and again from each
     * result, so at most one is true.
     */
    private var refreshing = false
    private var loadingMore = false
    private var showBackToTop = false
    private var scrollingToTop = false
    /**
     * Accumulates loaded pages; the adapter only receives copies of it.
     */
    private val orders = mutableListOf<Order>()

    class OrderTaskStates : StateHolder() {
        companion object {
            // Bottom bar state while idle
            private val REFRESH_LIST_STATE =
                BottomState(
                    refreshClass = "刷新列表",
                    color = ColorUtils.getColor(R.color.common_text_color),
                    drawRes = R.drawable.ic_loading,
                )

            // Bottom bar state while a reload is running
            private val REFRESHING_STATE =
                BottomState(
                    refreshClass = "刷新中",
                    color = ColorUtils.getColor(R.color.common_text_color),
                    isAnim = true,
                    drawRes = R.drawable.ic_loading,
                )

            fun getRefreshingPreset(): BottomState = REFRESHING_STATE
            fun getRefreshListPreset(): BottomState = REFRESH_LIST_STATE
        }

        // Starts idle, with the refresh-list bar and the EMPTY loading state.
        private var refreshState: State<BottomState> = State(REFRESH_LIST_STATE)
        private var loadingState: State<LoadingState> = State(LoadingState.EMPTY)

        fun getRefreshStateHolder(): State<BottomState> = refreshState
        fun getLoadingState(): State<LoadingState> = loadingState

        // These setters replace the whole State object, so holders obtained earlier from the
        // getters no longer receive later updates.
        fun setRefreshState(refreshState: State<BottomState>) {
            this.refreshState = refreshState
        }

        fun setLoadingState(loadingState: State<LoadingState>) {
            this.loadingState = loadingState
        }
    }

    override fun createPage(): PageConfig {
        // adapter is dereferenced with !!, so initData must have run before the page is created.
        return PageConfig(R.layout.fragment_task_others, BR.vm, states)
            .addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.adapter, adapter!!)
    }

    override fun initData() {
        states = getFragmentViewModel(OrderTaskStates::class.java)
        viewModel = getFragmentViewModel(TaskViewModel::class.java)
        adapter = TaskOtherAdapter(context)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Registers the view model to follow this fragment's lifecycle.
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderType = arguments?.getInt("order_type") ?: 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        when (msg.type) {
            -102, -101 -> {
                // These codes release the view model, then drop all held orders and empty the
                // adapter.
                viewModel?.release()
                orders.clear()
                adapter?.submitList(emptyList())
            }

            9, 25 -> {
                refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.smartRefresh?.setOnRefreshListener(this)
        binding?.smartRefresh?.setOnLoadMoreListener(this)
        binding?.smartRefresh?.setEnableLoadMore(true)
        viewModel?.orderListResult?.observe(viewLifecycleOwner) { result ->
            onOrderListLoaded(result)
        }
        bindItemClick()
        bindScrollListener()
    }

    fun refresh() {
        // Does nothing while the fragment is not showing. Because onShowChanged calls this on
        // every change, becoming visible reloads the first page and hiding is a no-op.
        if (!isShowing()) {
            return
        }
        refreshing = true
        loadingMore = false
        // The second argument is false for a fresh load and true only in onLoadMore.
        viewModel?.loadOrders(orderType, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshing = false
        loadingMore = true
        // Unlike refresh, this runs even when the fragment is not showing.
        viewModel?.loadOrders(orderType, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshing = true
        loadingMore = false
        viewModel?.loadOrders(orderType, false)
    }

    override fun onShowChanged(isShow: Boolean) {
        super.onShowChanged(isShow)
        refresh()
    }

    private fun bindItemClick() {
        adapter?.setOnItemClickListener { _, order, _ ->
            openOrderDetail(order)
        }
    }

    private fun openOrderDetail(order: Order?) {
        order?.let {
            val shipId = it.getShipId()
            val orderIdStr = it.getOrderId()
            orderIdStr?.let { orderId ->
                val bundle = Bundle()
                bundle.putInt("arg_ship_id", shipId)
                bundle.putString("arg_order_id", orderId)
                findNavControllerOrNull()?.safeNavigate(
                    R.id.action_mainFragment_to_detailFragment,
                    bundle
                )
            }
        }
    }

    private fun bindScrollListener() {
        binding?.rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollingToTop = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (scrollingToTop) {
                    return
                }
                // For example, an offset of 801 shows the button and 800 hides it.
                val shouldShow = recyclerView.computeVerticalScrollOffset() > SCROLL_THRESHOLD
                setBackToTopVisible(shouldShow)
            }
        })
    }

    private fun onOrderListLoaded(result: ApiResult<*>) {
        // A refresh may be asked while a load-more is still under way, so the result tells which
        // request it answers.
        loadingMore = result.getTag() == true
        refreshing = !loadingMore
        finishRefresh()
        // The bar returns to its idle preset on every outcome, which ends the animation started by
        // clickRetry.
        states.getRefreshStateHolder().set(OrderTaskStates.getRefreshListPreset())
        if (result.getStatus().isSuccess()) {
            // A null result returns early after the indicators finish, which leaves the loading
            // state unchanged.
            val response = result.getData() as OrderListApi.Response? ?: return
            val page = response.data ?: emptyList()
            if (refreshing) {
                // A refresh replaces the list, while a load-more appends to it.
                orders.clear()
            }
            orders.addAll(page)
            // A fresh copy means later changes to orders never alter the list already handed to
            // the adapter.
            adapter?.submitList(ArrayList(orders))

            if (orders.isEmpty()) {
                states.getLoadingState().set(LoadingState.EMPTY)
            } else {
                states.getLoadingState().set(LoadingState.SUCCEED)
            }
            // A full page means more data may follow
            val pageSize = response.page_size
            // With page_size 20, a page of 20 items keeps load-more enabled. A page of 7, or a
            // page_size of 0, disables it.
            val hasMore = page.size >= pageSize && pageSize > 0
            binding?.smartRefresh?.setEnableLoadMore(hasMore)
            // The end-of-data notice appears only for a short load-more page, not for a short
            // first page.
            if (loadingMore && !hasMore) {
                Toaster.show("没有更多数据了")
            }
        } else {
            // On failure the orders already shown stay in place, and only the loading state and a
            // message change.
            states.getLoadingState().set(LoadingState.ERROR)
            Toaster.show(result.getStatus().getMessage())
        }
    }

    private fun setBackToTopVisible(visible: Boolean) {
        // Scroll events arrive continuously, so this guard keeps the fade from restarting unless
        // visibility actually flips.
        if (showBackToTop == visible) {
            return
        }
        showBackToTop = visible
        binding?.ivBackToTop?.let { view ->
            if (visible) {
                view.visibility = View.VISIBLE
                // Alpha is reset to 0 so the fade-in always starts from fully transparent.
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(180).start()
            } else {
                // GONE is applied only after the fade-out ends, so the view stays visible while it
                // fades.
                view.animate().alpha(0f).setDuration(180).withEndAction {
                    hideView(view)
                }.start()
            }
        }
    }

    private fun hideView(view: AppCompatImageView) {
        view.visibility = View.GONE
    }

    private fun finishRefresh() {
        // Only the indicator that matches the request in flight is finished.
        if (refreshing) {
            binding?.smartRefresh?.finishRefresh()
        }
        if (loadingMore) {
            binding?.smartRefresh?.finishLoadMore()
        }
    }

    @Keep
    inner class ClickProxy {
        fun clickBackToTop() {
            scrollingToTop = binding?.rv != null
            binding?.rv?.smoothScrollToPosition(0)
            // The button hides at once instead of waiting for the scroll to pass the threshold.
            setBackToTopVisible(false)
        }

        fun clickRetry() {
            // Shows the animated refreshing bar until onOrderListLoaded resets it.
            states.getRefreshStateHolder().set(OrderTaskStates.getRefreshingPreset())
            refreshing = true
            loadingMore = false
            // The first page is requested after a 500 ms delay on the UI thread.
            ThreadUtils.runOnUiThreadDelayed({
                viewModel?.loadOrders(orderType, false)
            }, 500)
        }
    }
}
