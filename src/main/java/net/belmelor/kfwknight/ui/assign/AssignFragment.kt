/*
 * Lets the user pick a courier on a map and assign the current order to that courier.
 * onViewCreated reads the ship id and order id arguments, wires the map helper, then fetches the
 * order detail. That callback plots the sender and receiver and asks AssignViewModel for couriers
 * around the sender point. Tapping a courier marker stores selectedCourier and requests that
 * courier's route, and the assign button confirms before doAssign calls the view model. The three
 * observed view-model results drive the map, the wait dialog, the no-courier warning and
 * navigation back.
 */
package net.belmelor.kfwknight.ui.assign

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapLayout
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentAssignBinding
import net.belmelor.kfwknight.dialog.MessageDialog
import net.belmelor.kfwknight.dialog.WarningDialog
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.util.AmountFormatter
import net.belmelor.net.api.GetSiteCourierListApi
import net.belmelor.net.api.OrderDetailApi
import org.greenrobot.eventbus.EventBus

/**
 * 指定骑手页面，地图逻辑和 UI 由 AssignMapHelper 管理。
 */
class AssignFragment : AppBindingFragment<FragmentAssignBinding>() {

    @Keep
    inner class ClickProxy {
        /**
         * Assigning always goes through the confirmation dialog rather than straight to doAssign.
         */
        fun onAssignClick() {
            val selected = selectedCourier
            if (selected == null) {
                Toaster.show("请选择要指定的骑手")
                return
            }
            showAssignConfirm(selected)
        }
        fun onCallClick() {
            callCourier()
        }
    }
    /**
     * Fragment-scoped page state; bottomBtnVisible (the assign and call bar) is reset to false when
     * the view is created and set to true on each courier tap.
     */
    class PageState : StateHolder() {
        val bottomBtnVisible = State(false)
    }

    private var state: PageState? = null
    private var viewModel: AssignViewModel? = null
    private var orderRepository: OrderRepository? = null

    /**
     * The order id may be absent from the arguments, in which case it is filled from the order
     * detail.
     */
    private var orderId: String? = null
    private var shipId: Int = 0

    /**
     * These stay 0.0 until the order detail arrives, and also when the detail has no location for
     * a point.
     */
    private var senderLat = 0.0
    private var senderLng = 0.0
    private var receiverLat = 0.0
    private var receiverLng = 0.0

    private val mapHelper = AssignMapHelper()
    /**
     * Set only by the map's courier click listener; while null, both assigning and calling stop
     * with a toast.
     */
    private var selectedCourier: GetSiteCourierListApi.AssignableCourier? = null
    /**
     * True from sending an assign request until its result is observed, so a second confirm is
     * ignored while one is pending.
     */
    private var assigning = false


    /**
     * Returns silently when a request is pending, no order id is known or no user is logged in.
     * The current user's id, 0 if null, is sent as the leader id and the courier's user_id as the
     * assignee.
     */
    private fun doAssign(courier: GetSiteCourierListApi.AssignableCourier) {
        if (assigning) return
        val orderIdValue = orderId ?: return
        val shipIdValue = shipId
        val userInfo = UserSession.getInstance().getUserInfo().value ?: return

        assigning = true
        showWaitDialog()
        viewModel?.assignOrder(orderIdValue, shipIdValue, userInfo.userId ?: 0, courier.user_id)
    }

    /**
     * Only the confirm button reaches doAssign; autoDismiss closes the dialog on either button.
     */
    private fun showAssignConfirm(courier: GetSiteCourierListApi.AssignableCourier) {
        val message = "确认将订单[${orderId}]指派给${courier.name}吗？"
        MessageDialog.Builder(requireContext())
            .setTitle("确认指定骑手")
            .setMessage(message)
            .setConfirm("确认")
            .setCancel("取消")
            .setAutoDismiss(true)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?, autoDismiss: Boolean) {
                    doAssign(courier)
                }
            })
            .show()
    }

    /**
     * Shown both for an empty courier list and for a failed courier request; confirming pops this
     * fragment.
     */
    private fun showNoCourierWarning() {
        WarningDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("当前没有可指定的骑手")
            .setConfirm("好的")
            .setAutoDismiss(true)
            .setListener(object : WarningDialog.ConfirmListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    findNavControllerOrNull()?.popBackStack()
                }
            })
            .show()
    }

    /**
     * Needs a selected courier with a non-empty mobile before handing the number to
     * AmountFormatter.call.
     */
    private fun callCourier() {
        val selected = selectedCourier
        if (selected == null) {
            Toaster.show("请选择要指定的骑手")
            return
        }
        val phone = selected.mobile
        if (phone.isNullOrEmpty()) {
            Toaster.show("该骑手没有联系电话")
            return
        }
        AmountFormatter.call(requireContext(), selected.mobile)
    }

    /**
     * Needs viewModel from initData, or no observer is registered; every observer is scoped to
     * viewLifecycleOwner.
     */
    private fun observeViewModel() {
        viewModel?.getCouriersResult()?.observe(viewLifecycleOwner) { result ->
            if (result.getStatus().isSuccess()) {
                val response = result.getData()
                val couriers = response?.couriers
                if (couriers.isNullOrEmpty()) {
                    showNoCourierWarning()
                } else {
                    mapHelper.showCouriers(couriers)
                }
            } else {
                showNoCourierWarning()
            }
        }

        viewModel?.getAssignResult()?.observe(viewLifecycleOwner) { result ->
            hideWaitDialog()
            assigning = false
            if (result.getStatus().isSuccess()) {
                val response = result.getData()
                val respMsg = response?.respmsg
                // A successful call that still carries a response message only shows that message
                // and keeps the page open; an empty message counts as a completed assignment,
                // posting the event and leaving the page.
                if (!respMsg.isNullOrEmpty()) {
                    Toaster.show(respMsg)
                } else {
                    Toaster.show("指定接单骑手成功")
                    EventBus.getDefault().post(MessageEvent(6))
                    findNavControllerOrNull()?.popBackStack()
                }
                requireActivity().setResult(Activity.RESULT_OK)
            } else {
                // Falls back to a fixed text when the failed status carries no message.
                Toaster.show(result.getStatus().getMessage() ?: "指定接单失败，请重试")
            }
        }

        viewModel?.getRouteResult()?.observe(viewLifecycleOwner) { result ->
            if (result.getStatus().isSuccess()) {
                val response = result.getData()
                val data = response?.data
                // Failed or empty route responses leave the map unchanged.
                if (!data.isNullOrEmpty()) {
                    mapHelper.showCourierRoute(data)
                }
            }
        }
    }

    /**
     * Requires a cached device location; without one it shows a toast and stops, so neither
     * markers nor couriers load. The request carries the user id, the location as floats and the
     * ship id.
     */
    private fun loadOrderDetail(view: View) {
        val loc = UserSession.getInstance().getLocation().value
        if (loc == null) {
            Toaster.show("获取位置信息失败，请稍后重试")
            return
        }

        val request = OrderDetailApi.Request().apply {
            uid = UserSession.getInstance().getUserInfo().value?.userId ?: 0
            clat = loc.latitude.toFloat()
            clng = loc.longitude.toFloat()
            ship_id = shipId
        }

        orderRepository?.getOrderDetail(request) { result ->
            if (!result.getStatus().isSuccess()) {
                Toaster.show(result.getStatus().getMessage() ?: "获取订单详情失败")
                return@getOrderDetail
            }

            val response = result.getData()
            val detail = response?.data ?: return@getOrderDetail
            // An order id passed in the arguments wins; the detail's id is used only when none was
            // given.
            if (orderId.isNullOrEmpty()) {
                orderId = detail.order_id
            }

            senderLat = detail.getSenderLocation()?.latitude ?: 0.0
            senderLng = detail.getSenderLocation()?.longitude ?: 0.0
            receiverLat = detail.getReceiverLocation()?.latitude ?: 0.0
            receiverLng = detail.getReceiverLocation()?.longitude ?: 0.0

            // The map update and courier search are posted 100 ms later on the view, after the
            // coordinates above are stored.
            view.postDelayed({
                mapHelper.showOrderLocations(senderLat, senderLng, receiverLat, receiverLng)
                viewModel?.loadCouriers(senderLat, senderLng)
            }, 100)
        }
    }

    override fun onShowChanged(isShowing: Boolean) {
        super.onShowChanged(isShowing)
    }

    /**
     * The non-null assertion on state requires initData to have run before createPage.
     */
    override fun createPage(): PageConfig = PageConfig(R.layout.fragment_assign, 10, state!!)
        .addBindingParam(2, ClickProxy())

    override fun initData() {
        state = getFragmentViewModel(PageState::class.java)
        viewModel = getFragmentViewModel(AssignViewModel::class.java)
    }

    /**
     * The array is built when this is called, so it holds null if initData has not yet set
     * viewModel.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderRepository = OrderRepository(viewLifecycleOwner)
        // A missing argument yields 0, which the check below rejects.
        shipId = arguments?.getInt("arg_ship_id") ?: 0
        orderId = arguments?.getString("arg_order_id")

        // A ship id of 0 or less closes the page before any map or network work.
        if (shipId <= 0) {
            Toaster.show("订单参数错误")
            findNavControllerOrNull()?.popBackStack()
            return
        }

        val mapLayout = view.findViewById<MapLayout>(R.id.map_layout)
        mapHelper.attach(mapLayout, this)
        // Each tap replaces the selection and requests that courier's route, which the route
        // observer draws.
        mapHelper.setOnCourierClickListener { courier ->
            selectedCourier = courier
            state?.bottomBtnVisible?.set(true)
            viewModel?.loadCourierRoute(courier.user_id)
        }

        val operateLayout = binding?.mapOperateLayout
        operateLayout?.let {
            mapHelper.bindOperationView(it, null)
        }

        // Observers are registered right after the detail request is sent; courier loading starts
        // only from that request's callback.
        state?.bottomBtnVisible?.set(false)
        loadOrderDetail(view)
        observeViewModel()
    }
}
