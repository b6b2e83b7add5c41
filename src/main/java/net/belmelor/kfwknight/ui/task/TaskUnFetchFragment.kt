/*
 * Shows a refreshable list of pending orders and routes each per-item action to handlers. initData
 * creates the view models and the adapter. createPage binds the layout to the states, a ClickProxy
 * and the adapter. onViewCreated then subscribes to TaskViewModel.orderListResult, which fills the
 * adapter and sets the loading and button states. Every reload goes through loadPendingNextPage.
 * Reloads are triggered by pull-to-refresh, the page becoming visible, the bottom button, a sort
 * change, some EventBus codes and any successful action or cancellation reported by the
 * activity-scoped OrderActionViewModel.
 */
package net.belmelor.kfwknight.ui.task

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import callback.OrderItemCallback
import com.selveno.map.v2.bean.LocationPoint
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coding.base.dialog.BaseDialog
import com.coding.base.navigateTo
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentTaskUnfetchBinding
import net.belmelor.kfwknight.dialog.MenuDialog
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.kfwknight.ui.task.adapter.TaskUnFetchAdapter
import net.belmelor.kfwknight.ui.task.request.TaskViewModel
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortCallback
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.kfwknight.util.ChatLauncher
import net.belmelor.kfwknight.util.MapCallback
import net.belmelor.net.api.OrderListApi
import net.belmelor.net.api.bean.OrderCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.BottomState

/**
 * Registered as the refresh layout's listener in onViewCreated, so a pull gesture calls onRefresh.
 */
class TaskUnFetchFragment : AppBindingFragment<FragmentTaskUnfetchBinding>(), OnRefreshListener,
    MapCallback {

    /**
     * States shared with the layout through createPage. They are assigned in initData, so
     * createPage and onViewCreated must run after it.
     */
    private lateinit var mStates: OrderTaskStates

    /**
     * Supplies the order list and is handed back as a lifecycle observer by getLifecycleObservers.
     */
    private lateinit var mTaskViewModel: TaskViewModel

    /**
     * Created in initData. Only createPage dereferences it with !!; every other use goes through
     * ?. and does nothing while it is null.
     */
    private var adapter: TaskUnFetchAdapter? = null

    /** Activity 级别共享的 ViewModel。 */
    private var orderActionViewModel: OrderActionViewModel? = null

    /**
     * Receives sort changes from the sort view callbacks. While it is null, those notifications
     * are dropped.
     */
    private var listener: SortChangeListener? = null

    /**
     * Wires item taps and action buttons on the adapter. It is called from onViewCreated after
     * initData has built the adapter. Order actions are delegated to orderActionViewModel, whose
     * results are observed in onViewCreated to reload the list.
     */
    private fun bindAdapterListeners() {
        adapter?.setOnItemClickListener { view, order, position ->
            if (order != null) {
                val shipId = order.shipId
                // An order without an orderId ends the click here, so no navigation happens. The
                // ship id is passed unchecked.
                val orderIdStr = order.orderId ?: return@setOnItemClickListener
                val args = Bundle().apply {
                    putInt("arg_ship_id", shipId)
                    putString("arg_order_id", orderIdStr)
                }
                // Navigation is skipped when no NavController can be found.
                findNavControllerOrNull()?.navigateTo(
                    R.id.action_mainFragment_to_detailFragment, args
                )
            }
        }

        adapter?.listener =
            object : OrderItemCallback {
                /** 拒绝订单。 */
                override fun onRefuseClick(item: OrderCompat?) {
                    item?.let { orderActionViewModel?.refuseOrder(this@TaskUnFetchFragment, it) }
                }

                /** 到达发货人（或取件）。 */
                override fun onArriveClick(item: OrderCompat?) {
                    item?.let { orderActionViewModel?.reportArrivalOrPickUp(this@TaskUnFetchFragment, it) }
                }

                /** 发起与用户的聊天。 */
                override fun onChatClick(order: OrderCompat) {
                    // Any failure while starting the chat is caught, printed and shown as a toast,
                    // so the tap cannot crash the page.
                    try {
                        val senderId = order.customerId
                        val customerPic = order.customerPic
                        // The display name is built from the id; for example, customerId 42 gives
                        // 用户42.
                        val senderName = "用户$senderId"
                        context?.let { ctx -> ChatLauncher.startChat(ctx, senderId, senderName, customerPic) }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        Toaster.show("聊天打开失败")
                    }
                }

                /** 取件。 */
                override fun onPickUpClick(item: OrderCompat?) {
                    orderActionViewModel?.pickUpOrder(this@TaskUnFetchFragment, item)
                }

                /** 打开地图。 */
                override fun onAddressClick(address: String, point: LocationPoint?) {
                    openMapNavigation(activity, address, point)
                }

                /** 选择号码拨打电话。 */
                override fun onPhoneClick(isSend: Boolean, vararg numberList: String) {
                    // Lists the given numbers in a menu. Picking one requests CALL_PHONE, and the
                    // number is dialled only when the request callback reports success.
                    context?.let { ctx ->
                        MenuDialog.Builder(ctx).setList(*numberList)
                            .setListener(object : MenuDialog.OnListener<String> {
                                @SuppressLint("MissingPermission")
                                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                                    XXPermissions.with(ctx).permission("android.permission.CALL_PHONE")
                                        .interceptor(
                                            PermissionCallback(
                                                PermissionHelper.createHelper()
                                            )
                                        )
                                        .request { _, success ->
                                            if (success) {
                                                callPhone(data)
                                            }
                                        }
                                }

                                override fun onCancel(dialog: BaseDialog?) {}

                                // 去掉菜单项前缀后拨号
                                private fun callPhone(data: String) {
                                    // Removes the menu label before dialling, so 联系收货人：123 dials
                                    // 123. Entries that carry neither prefix are dialled
                                    // unchanged.
                                    PhoneUtils.call(
                                        data.replace("联系发货人：", "")
                                            .replace("联系收货人：", "")
                                    )
                                }

                            }).show()
                    }
                }

                /** 确认派单。 */
                override fun onAcceptAssignClick(item: OrderCompat?) {
                    item?.let { orderActionViewModel?.confirmAssignedOrder(this@TaskUnFetchFragment, it) }
                }

                /** 完成订单。 */
                override fun onCompleteClick(orderCompat: OrderCompat) {
                    // Only the ship id is passed on. Nothing happens if the fragment is no longer
                    // attached to an activity.
                    activity?.let {
                        CompleteOrderActivity.start(it, orderCompat.shipId)
                    }
                }
            }
    }

    /**
     * 排序回调。
     */
    fun setListener(listener: SortChangeListener) {
        this.listener = listener
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator is stopped by the orderListResult observer when the result
        // arrives, not here.
        mTaskViewModel.loadPendingNextPage()
    }

    override fun onShowChanged(isFragmentShow: Boolean) {
        super.onShowChanged(isFragmentShow)
        // Reloads every time the page becomes visible, in addition to the base handling.
        if (isFragmentShow) {
            mTaskViewModel.loadPendingNextPage()
        }
    }

    /**
     * Returning true is what lets onMessageEvent receive EventBus posts.
     */
    override fun needsEventBus(): Boolean = true

    /**
     * Relies on initData having run: adapter!! throws if the adapter was never created.
     */
    override fun createPage(): PageConfig {
        return PageConfig(
            R.layout.fragment_task_unfetch, BR.vm, mStates
        ).addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.adapter, adapter!!)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(mTaskViewModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        when (msg.type) {
            // Codes 7 and 9 reload only while the page is showing, so a hidden page does not
            // refetch.
            7, 9 -> if (isShowing()) {
                mTaskViewModel.loadPendingNextPage()
            }

            -102, -101 -> {
                // Codes -101 and -102 release the view model and clear the list. loadingState is
                // left unchanged.
                mTaskViewModel.release()
                adapter?.submitList(emptyList())
            }

            // Code 21 opens the sort popup, but only while the binding exists.
            21 -> binding?.sortViewUnfetch?.showPopup()
        }
    }

    override fun initData() {
        // All four objects must be created here before createPage and onViewCreated use them.
        // OrderActionViewModel is shared with the hosting activity.
        mStates = getFragmentViewModel(OrderTaskStates::class.java)
        mTaskViewModel = getFragmentViewModel(TaskViewModel::class.java)
        // 使用 Activity 级别 ViewModel
        orderActionViewModel = getActivityViewModel(OrderActionViewModel::class.java)
        adapter = TaskUnFetchAdapter(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is routed to onRefresh.
        binding?.smartRefresh?.setOnRefreshListener(this)

        // UI 渲染由本页订阅
        mTaskViewModel.orderListResult.observe(viewLifecycleOwner) { result ->
            binding?.smartRefresh?.finishRefresh()
            // Every result, success or failure, resets the button to idle, which lets
            // ClickProxy.clickButton accept taps again.
            mStates.buttonState.set(OrderTaskStates.idle)
            // A successful result with null data changes neither the list nor the loading state.
            if (result.status.isSuccess) {
                val response = result.data as OrderListApi.Response?
                if (response != null) {
                    adapter?.submitList(response.data)
                    // An empty page shows the EMPTY state; any items show SUCCEED.
                    if (response.data.isEmpty()) {
                        mStates.loadingState.set(LoadingState.EMPTY)
                    } else {
                        mStates.loadingState.set(LoadingState.SUCCEED)
                    }
                }
            } else {
                // A failure sets ERROR and passes the status message to Toaster.show.
                mStates.loadingState.set(LoadingState.ERROR)
                Toaster.show(result.status.message)
            }
        }

        // 绑定 adapter 事件
        bindAdapterListeners()

        // Any successful order action reported by the shared view model reloads the list. Failures
        // are ignored here.
        orderActionViewModel?.orderResult?.observe(viewLifecycleOwner) { result ->
            if (result.status.isSuccess) {
                // 操作成功后刷新列表
                mTaskViewModel.loadPendingNextPage()
            }
        }
        // A successful cancellation reloads the list in the same way.
        orderActionViewModel?.cancelResult?.observe(viewLifecycleOwner) { result ->
            if (result.status.isSuccess) {
                // 取消成功后刷新列表
                mTaskViewModel.loadPendingNextPage()
            }
        }



        binding?.sortViewUnfetch?.setSortCallback(
            object : SortCallback {
                override fun onClose(sortItem: SortItem) {
                    // Reloads only when the chosen sort differs from the current one, so closing
                    // the popup without a change does not refetch. The listener is notified in
                    // both cases.
                    if (mTaskViewModel.getSortItem() != sortItem) {
                        mTaskViewModel.setSortItem(sortItem)
                        mTaskViewModel.loadPendingNextPage()
                    }
                    listener?.onSortChanged(sortItem)
                }

                override fun onSortCheckedChange(sortItem: SortItem) {
                    // A checked change only notifies the listener. The new sort is not stored and
                    // nothing is reloaded.
                    listener?.onSortChanged(sortItem)
                }
            })
    }


    @Keep
    inner class ClickProxy : TaskClickCallback {
        override fun clickButton() {
            // Taps are ignored while the button is in the refreshing state. The observer in
            // onViewCreated restores idle when a result arrives.
            if (mStates.buttonState.get() == OrderTaskStates.refreshing) {
                return
            }
            mStates.buttonState.set(OrderTaskStates.refreshing)
            // The reload runs on the UI thread 500 ms after the tap, so the refreshing state is
            // shown before the request starts.
            ThreadUtils.runOnUiThreadDelayed(
                {
                    mTaskViewModel.loadPendingNextPage()
                },
                500L
            )
        }

        fun clickRetry() {
            // Sets the refreshing state and schedules the same 500 ms delayed reload as
            // clickButton, without checking the current state first.
            mStates.buttonState.set(OrderTaskStates.refreshing)
            ThreadUtils.runOnUiThreadDelayed(
                {
                    mTaskViewModel.loadPendingNextPage()
                },
                500L
            )
        }

        override fun clickSetting() {
            // Posts event code 4 to every EventBus subscriber; this page only reacts to codes 7,
            // 9, -101, -102 and 21.
            EventBus.getDefault().post(
                MessageEvent(4)
            )
        }
    }

    /**
     * Observable UI state held in a fragment-scoped view model. buttonState drives the bottom
     * button and loadingState drives the empty, success and error display.
     */
    class OrderTaskStates : StateHolder() {
        var buttonState: State<BottomState> = State<BottomState>(
            idle
        )
        /**
         * Starts as EMPTY until the first result arrives.
         */
        var loadingState: State<LoadingState> = State(LoadingState.EMPTY)

        companion object {
            // The two fixed button states. clickButton compares buttonState to refreshing with ==,
            // so the state must be set from these values for the guard to work.
            val idle = BottomState(
                title = "刷新列表",
                bgColor = ColorUtils.getColor(R.color.common_text_color),
                drawableRes = R.drawable.ic_loading
            )
            val refreshing = BottomState(
                background = true,
                title = "刷新中",
                bgColor = ColorUtils.getColor(R.color.common_text_color),
                drawableRes = R.drawable.ic_loading
            )
        }
    }
}
