/*
 * Shows and manages the delivery task list: initData creates the adapter and view models,
 * createPage binds them into the layout, and onViewCreated wires pull-to-refresh, the adapter
 * callbacks, the sort view and the list-result observer. Every reload goes through
 * taskViewModel.loadDeliveringOrders, and its result comes back through orderListResult to
 * onOrdersLoaded. That method stops the refresh spinner, resets the bottom button and sets the
 * list and loading state. EventBus messages can clear the list, reload it or open the sort popup.
 * initData must run before createPage and getLifecycleObservers, because both read the fields it
 * sets.
 */
package net.belmelor.kfwknight.ui.task

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.bean.LocationPoint
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coding.base.DensityUtils2
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentTaskDeliveryBinding
import net.belmelor.kfwknight.dialog.MenuDialog
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.ui.completeorder.CompleteOrderActivity
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.kfwknight.ui.task.adapter.TaskDeliveryAdapter
import net.belmelor.kfwknight.ui.task.request.TaskViewModel
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortCallback
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.kfwknight.util.ChatLauncher
import net.belmelor.kfwknight.util.MapCallback
import net.belmelor.net.api.OrderListApi
import net.belmelor.net.api.bean.Order
import net.belmelor.net.api.bean.OrderCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import listener.DeliveryListener
import state.BottomState
import net.belmelor.kfwknight.event.MessageEvent
import com.coding.base.ui.bidding.page.PageConfig
import result.ApiResult

/**
 * 待配送订单
 */
class TaskDeliveringFragment : AppBindingFragment<FragmentTaskDeliveryBinding>(), OnRefreshListener, MapCallback {
    /**
     * Created in initData; createPage dereferences it with !!, so a call before initData throws.
     */
    private var deliveryAdapter: TaskDeliveryAdapter? = null
    private lateinit var orderStates: OrderTaskStates
    private lateinit var taskViewModel: TaskViewModel
    private lateinit var orderActionViewModel: OrderActionViewModel
    /**
     * Told of every sort change, both when the sort popup closes and on each checked change; while
     * null, nobody is notified.
     */
    private var listener: SortChangeListener? = null
    fun setListener(listener: SortChangeListener) {
        this.listener = listener
    }

    /**
     * The spinner this starts is stopped in onOrdersLoaded, whether the load succeeds or fails.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新
        taskViewModel.loadDeliveringOrders()
    }

    /**
     * Runs on both show and hide, but refreshData loads only while the page is showing, so hiding
     * triggers no request.
     */
    override fun onShowChanged(isSupportVisible: Boolean) {
        super.onShowChanged(isSupportVisible)
        refreshData()
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Reads orderStates and deliveryAdapter, so it depends on initData having run first.
     */
    override fun createPage(): PageConfig {
        return PageConfig(R.layout.fragment_task_delivery, BR.vm, orderStates)
                .addBindingParam(BR.click, ClickProxy())
                .addBindingParam(BR.adapter, deliveryAdapter!!)
    }

    /**
     * The adapter and the states must exist before createPage and getLifecycleObservers use them;
     * the order-action view model comes from activity scope, not fragment scope.
     */
    override fun initData() {
        deliveryAdapter = TaskDeliveryAdapter(context)
        orderStates = getFragmentViewModel(OrderTaskStates::class.java)
       taskViewModel =getFragmentViewModel(TaskViewModel::class.java)
        orderActionViewModel = getActivityViewModel(OrderActionViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(taskViewModel, orderActionViewModel)
    }

    private fun refreshData() {
        if (isShowing) {
            taskViewModel.loadDeliveringOrders()
        }
    }

    /**
     * Called once from onViewCreated; item taps and the buttons inside each item are routed
     * separately.
     */
    private fun bindAdapterCallbacks() {
        // 1.1 recyclerView item clickListener
        deliveryAdapter?.setOnItemClickListener { viewId: Int, order: Order?, position: Int ->
            navigateToDetail(this, viewId, order, position)
        }
        // 1.2 item view clickListener
        deliveryAdapter?.listener = object : DeliveryListener {

            override fun onChatClick(order: OrderCompat) {
                // Any exception from reading the customer fields or starting the chat is printed
                // and shown as a toast; the chat title is the id after the prefix, e.g. customerId
                // 42 gives "用户42".
                try {
                    val customerId = order.customerId
                    val picUrl = order.customerPic
                    context?.let { ChatLauncher.startChat(it, customerId, "用户$customerId", picUrl) }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Toaster.show("聊天打开失败")
                }
            }

            override fun onAddressClick(address: String, point: LocationPoint?) {
                openMapNavigation(activity, address, point)
            }

            // An empty phone list shows the toast only when showSmallTicket is true; otherwise the
            // menu dialog still opens with no entries.
            override fun onPhoneClick(showSmallTicket: Boolean, vararg phones: String) {
                val context = context ?: return
                if (phones.isEmpty() && showSmallTicket) {
                    Toaster.show("请查看小票电话或联系发件人")
                    return
                }

                MenuDialog.Builder(context)
                        .setList(*phones)
                        .setListener(object : MenuDialog.OnListener<String> {
                            @SuppressLint("MissingPermission")
                            override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                                // Permission is requested on every selection; the call happens
                                // only when all requested permissions are granted.
                                XXPermissions.with(context)
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .interceptor(PermissionCallback(PermissionHelper.createHelper()))
                                        .request { _, allGranted ->
                                            if (allGranted) {
                                                // Both label prefixes are stripped, so "联系收货人：123"
                                                // dials "123"; an entry without a prefix is dialled
                                                // as is.
                                                val phone = data.replace("联系发货人：", "").replace("联系收货人：", "")
                                                PhoneUtils.call(phone)
                                            }
                                        }
                            }

                            override fun onCancel(dialog: BaseDialog?) {}
                        }).show()
            }


            // Null orders are ignored; the fragment is passed as the owner of the return.
            override fun onReturnClick(order: OrderCompat?) {
                if (order != null) {
                    orderActionViewModel.returnOrder(this@TaskDeliveringFragment, order)
                }
            }

            override fun onDeliverClick(order: OrderCompat?) {
                if (order != null) {
                    orderActionViewModel.deliverOrder(this@TaskDeliveringFragment, order)
                }
            }

            // Does nothing once the fragment is detached from its activity; only shipId is handed
            // to the completion screen.
            override fun onCompleteClick(order: OrderCompat) {
                activity?.let {
                    CompleteOrderActivity.start(it, order.shipId)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because needsEventBus returns true. Codes -102 and -101 release
     * the view model and empty the list, 8 and 9 reload only while the page is showing, 22 opens
     * the sort popup, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        when (msg.type) {
            -102, -101 -> {
                taskViewModel.release()
                deliveryAdapter?.submitList(emptyList())
            }
            8, 9 -> {
                refreshData()
            }
            22 -> {
                binding?.sortViewDelivery?.showPopup()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.smartRefresh?.setOnRefreshListener(this)
        bindAdapterCallbacks()
        // Bound to the view lifecycle, so results that arrive after the view is destroyed are not
        // delivered.
        taskViewModel.orderListResult.observe(viewLifecycleOwner) { result: ApiResult<*> ->
            onOrdersLoaded(this, result)
        }
        binding?.sortViewDelivery?.setSortCallback(object : SortCallback {
            // Reloads only when the chosen sort differs from the view model's current one, but
            // always notifies the listener.
            override fun onClose(sortItem: SortItem) {
                if (taskViewModel.getSortItem() != sortItem) {
                    taskViewModel.setSortItem(sortItem)
                    taskViewModel.loadDeliveringOrders()
                }
                listener?.onSortChanged(sortItem)
            }

            // Notifies without reloading; the reload waits for onClose.
            override fun onSortCheckedChange(sortItem: SortItem) {
                listener?.onSortChanged(sortItem)
            }
        })
    }

    @Keep
    inner class ClickProxy : TaskClickCallback {
        /**
         * Taps are ignored while the button shows the refreshing state; the load starts 500 ms
         * later, and onOrdersLoaded puts the button back.
         */
        override fun clickButton() {
            if (orderStates.buttonState.get() == OrderTaskStates.refreshingStatus) {
                return
            }
            orderStates.buttonState.set(OrderTaskStates.refreshingStatus)
            ThreadUtils.runOnUiThreadDelayed({ taskViewModel.loadDeliveringOrders() }, 500)
        }

        /**
         * Unlike clickButton it does not check the current state, so each tap schedules its own
         * delayed load.
         */
        fun clickRetry() {
            orderStates.buttonState.set(OrderTaskStates.refreshingStatus)
            ThreadUtils.runOnUiThreadDelayed({ taskViewModel.loadDeliveringOrders() }, 500)
        }

        /**
         * Only posts code 4 on the default bus; whatever subscribes to that code handles it.
         */
        override fun clickSetting() {
            EventBus.getDefault().post(MessageEvent(4))
        }
    }

    /**
     * The bottom button starts as "刷新列表" and the loading state starts as EMPTY until the first
     * result arrives.
     */
    class OrderTaskStates : StateHolder() {
        var buttonState : State<BottomState> = State(refreshListStatus)
        var loadingState : State<LoadingState> =  State(LoadingState.EMPTY)

        companion object {
            // Shared instances compared by clickButton; both colours are resolved once, when the
            // companion is initialised.
            val refreshListStatus = BottomState(text = "刷新列表", textColor = ColorUtils.getColor(R.color.common_text_color),
                    icon = R.drawable.ic_loading)
            val refreshingStatus = BottomState(text = "刷新中", textColor = ColorUtils.getColor(R.color.common_text_color),
                    loading = true, icon = R.drawable.ic_loading)
        }
    }

    companion object {
        /**
         * Does nothing if the order or its orderId is null, or if no nav controller is found;
         * shipId and orderId travel as navigation arguments.
         */
        private fun navigateToDetail(fragment: TaskDeliveringFragment, viewId: Int, order: Order?, position: Int) {
            if (order != null) {
                val shipId = order.shipId
                val orderId = order.orderId ?: return
                val args = Bundle()
                args.putInt("arg_ship_id", shipId)
                args.putString("arg_order_id", orderId)
                fragment.findNavControllerOrNull()?.let {
                    DensityUtils2.navigate(it,R.id.action_mainFragment_to_detailFragment, args)
                }
            }
        }

        /**
         * Always stops the refresh and resets the button first. On success with a non-null
         * response, the list is submitted and the state becomes EMPTY for 0 orders or SUCCEED for,
         * say, 3. A null response leaves the list and loading state as they were. A failure sets
         * ERROR and shows the status message as a toast.
         */
        private fun onOrdersLoaded(fragment: TaskDeliveringFragment, result: ApiResult<*>) {
            fragment.binding?.smartRefresh?.finishRefresh()
            fragment.orderStates.buttonState.set(OrderTaskStates.refreshListStatus)
            if (result.responseStatus.isSuccess) {
                // The cast to a nullable type lets a null payload through, so the null check below
                // is what decides whether the list is updated.
                val response = result.data as OrderListApi.Response?
                if (response != null) {
                    fragment.deliveryAdapter?.submitList(response.data)
                    if (response.data.isEmpty()) {
                        fragment.orderStates.loadingState.set(LoadingState.EMPTY)
                    } else {
                        fragment.orderStates.loadingState.set(LoadingState.SUCCEED)
                    }
                }
            } else {
                fragment.orderStates.loadingState.set(LoadingState.ERROR)
                Toaster.show(result.responseStatus.message)
            }
        }
    }
}
