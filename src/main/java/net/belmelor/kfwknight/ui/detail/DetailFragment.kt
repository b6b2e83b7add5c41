/*
 * Shows one order's detail page: a map behind a segmented bottom sheet, order fields bound through
 * a state holder, and pickup and delivery photo thumbnails. On view creation the detail view model
 * reads the arguments and loads the order. Each successful load goes through onOrderDetailLoaded
 * into bindOrderLayout, which updates the states, the action pictures and the map helper. Layout
 * clicks reach ClickProxy, which mostly forwards them to the activity-scoped OrderActionViewModel,
 * and that model's successful results trigger a reload. A polling task waits for the top slide bar
 * to settle before placing the map controls; after that, the sheet callbacks keep the controls,
 * the map padding and the title bar fade in step with the sheet.
 */
package net.belmelor.kfwknight.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.coding.base.DensityUtils2
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.BaseActivity
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import kotlin.math.abs
import kotlin.ranges.coerceIn
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentDetailBinding
import net.belmelor.kfwknight.dialog.MenuDialog
import net.belmelor.kfwknight.dialog.WarningDialog
import net.belmelor.kfwknight.event.LocationEvent
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.location.service.LocationServiceController
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.ui.appeal.AppealActivity
import net.belmelor.kfwknight.ui.appeal.AppealResultActivity
import net.belmelor.kfwknight.ui.detail.request.DetailViewModel
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel
import net.belmelor.kfwknight.util.ChatLauncher
import net.belmelor.kfwknight.util.ImageLoader
import net.belmelor.kfwknight.util.MapCallback
import net.belmelor.kfwknight.util.OrderTextFormatter
import net.belmelor.kfwknight.util.OrderUtils
import net.belmelor.net.api.OrderDetailApi
import net.belmelor.net.api.OrderPicApi
import net.belmelor.net.api.bean.OrderCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import result.ApiResult
import status.OrderStatus

/**
 * Implements MapCallback so the fragment can be passed to mapHelper.attachMap. The lateinit view
 * models and states are assigned in initData. createPage and getLifecycleObservers read them, so
 * initData must run first.
 */
class DetailFragment : AppBindingFragment<FragmentDetailBinding>(), MapCallback {
    private lateinit var mDetailViewModel: DetailViewModel
    private lateinit var mOrderAction: OrderActionViewModel
    /**
     * Set once the scroll check has placed the map controls. While it is true, startScrollCheck
     * and a running poll both stop at once. onDestroyView clears it so a recreated view checks
     * again.
     */
    private var topSlideLocked = false
    private var scrollCheckTask: Runnable? = null
    /**
     * stableTicks counts consecutive polls in which the top bar's screen Y moved by at most 1 px.
     * tickCount counts all polls. lastScreenY holds the previous Y, and Int.MIN_VALUE means no
     * sample yet.
     */
    private var stableTicks = 0
    private var tickCount = 0
    private var lastScreenY = Int.MIN_VALUE
    /**
     * Last sheet state applied by updateBottomActionOffset, so repeated calls with the same state
     * do nothing. The value -1 never equals 4 or 6, so the first call always applies.
     */
    private var lastSheetState = -1
    /**
     * Y target recorded by updateMapOperatorPosition. applyMapOperatorTranslation clamps its
     * target between this value and 1.5 times this value.
     */
    private var baseTranslation = 0
    /**
     * Set when a refresh event arrives while the fragment is below STARTED. onResume consumes it.
     */
    private var refreshOnResume = false
    /**
     * Read from the arguments. It causes one delayed rushOrder after the next successful load and
     * is then cleared.
     */
    private var fromGrabSystem = false
    private val mapHelper = MapHelper()
    private lateinit var mStates: DetailActivityStates
    /**
     * Last parsed photo URLs for each side, kept so previewActionPics can open them without
     * another request.
     */
    private var fetchPicUrls: List<String> = emptyList()
    private var deliveryPicUrls: List<String> = emptyList()
    /**
     * Shared scratch buffer for getLocationOnScreen, where index 1 is the Y value. Several methods
     * overwrite it, so each one reads it right after its own fill.
     */
    val screenLocation = IntArray(2)

    /**
     * Fragment-scoped holder handed to PageConfig in createPage. The layout binds to these State
     * fields.
     */
    class DetailActivityStates : StateHolder() {
        /*** 是否显示查看按钮 **/
        var showNavCheckView = State(true)

        // True only when the last parsed fetch-side URL list was non-empty. The delivery flag
        // below follows the same rule for set 2.
        var showFetchActionPicPreview = State(false)

        var showDeliveryActionPicPreview = State(false)

        /*** 订单详情 **/
        var orderDetail = State(OrderDetailApi.OrderDetailBean())
    }

    /*** 设置订单详情ui **/
    private fun bindOrderLayout(item: OrderDetailApi.OrderDetailBean) {
        // The order is stored first so later ClickProxy reads and popups see this load.
        mStates.orderDetail.set(item)
        val status = OrderUtils.getOrderStatus(item)
        // Completed is tested with `is`, so every Completed subtype hides the view, as does
        // Pending.
        mStates.showNavCheckView.set(status !is OrderStatus.Completed && status !is OrderStatus.Pending)
        loadActionPics(item)
        mapHelper.bindOrder(item)
    }

    /**
     * Preparing and Pending orders clear both sides locally. Any other status requests photo sets
     * 1 and 2 separately. Each callback updates only its own list, flag and thumbnails, so the
     * replies may arrive in either order.
     */
    private fun loadActionPics(item: OrderDetailApi.OrderDetailBean) {
        val status = OrderUtils.getOrderStatus(item)
        val isPreparing = status is OrderStatus.Preparing
        if (isPreparing || status == OrderStatus.Pending) {
            fetchPicUrls = emptyList(); deliveryPicUrls = emptyList()
            mStates.showFetchActionPicPreview.set(false); mStates.showDeliveryActionPicPreview.set(false)
            // Binding empty lists hides all six thumbnails, so photos from an earlier load of this
            // order do not stay visible.
            bindActionPics(true, emptyList()); bindActionPics(false, emptyList())
            return
        }
        // Set 1 feeds the fetch-side list, flag and thumbnails; a null response gives an empty
        // list.
        mDetailViewModel.fetchOrderPic(1) { result ->
            val data = result.data as OrderPicApi.Response?
            val urls = picUrlsOf(data)
            fetchPicUrls = urls
            mStates.showFetchActionPicPreview.set(urls.isNotEmpty())
            bindActionPics(true, urls)
        }
        // Set 2 feeds the delivery side in the same way.
        mDetailViewModel.fetchOrderPic(2) { result ->
            val data = result.data as OrderPicApi.Response?
            val urls = picUrlsOf(data)
            deliveryPicUrls = urls
            mStates.showDeliveryActionPicPreview.set(urls.isNotEmpty())
            bindActionPics(false, urls)
        }
    }

    /**
     * Splits the comma-joined link field, trims each entry and drops blanks. For example, "a.jpg,
     * ,b.jpg" gives [a.jpg, b.jpg]. A null response, a null field or an empty field gives an empty
     * list.
     */
    private fun picUrlsOf(data: OrderPicApi.Response?): List<String> =
        data?.pi_pic_link?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    @Keep
    inner class ClickProxy {

        fun clickMore(view: View) {
            val ctx = activity ?: return
            // Builds the popup for the current order and anchors it under actionMore with a −10 dp
            // offset. Each listener does nothing when no order is stored.
            val builder = DetailMorePopup.Builder(ctx).bindOrder(mStates.orderDetail.get())
                .setOutsideTouchable(true).setFocusable(true).setOffset(DensityUtils2.dp2px(-10))
                .bindListener(object : DetailMorePopup.OnDetailMoreListener {
                    override fun onClickReportException() {
                        mStates.orderDetail.get()?.let { base -> mOrderAction.reportException(this@DetailFragment, base) }
                    }

                    override fun onClickTransferOrder() {
                        mStates.orderDetail.get()?.let { base -> mOrderAction.requestTransfer(this@DetailFragment, base) }
                    }

                    @SuppressLint("UnsafeIntentLaunch")
                    override fun onClickAppeal() {
                        val base = mStates.orderDetail.get() ?: return
                        val status = OrderUtils.getOrderStatus(base)
                        // An order already in Completed.Appealing only gets a toast, so no second
                        // appeal screen opens.
                        if (status == OrderStatus.Completed.Appealing) {
                            Toaster.showLong("申诉结果处理中")
                            return
                        }
                        // The launch goes through BaseActivity's result-listener overload. If the
                        // host is not a BaseActivity, the intent is built but never started.
                        val intent = AppealActivity.createIntent(
                            activity,
                            base.ship_id,
                            base.delay_type,
                            base.order_id,
                            base.fetchOverTime,
                            base.deliveryOverTime
                        )
                        (activity as? BaseActivity)?.startActivityForResult(intent, null,
                            object : BaseActivity.ActivityResultListener {
                                override fun onActivityResult(resultCode: Int, data: Intent?) {
                                    // Only RESULT_OK reloads the detail, so a cancelled appeal
                                    // leaves the page unchanged.
                                    if (resultCode == Activity.RESULT_OK) { mDetailViewModel.loadOrderDetail() }
                                }
                            })
                    }
                })
            // When the binding is gone the popup is built but not shown.
            binding?.actionMore?.let { builder.showAsDropDown(it) }
        }

        fun viewOrderPic(view: View) {
            val data = mStates.orderDetail.get() ?: return
            ImageLoader.previewImage(context, data.order_pic)
        }

        fun doActionOnlineCall(orderCompat: OrderCompat) {
            // A null context returns silently. Any exception from the chat launch is printed and
            // shown as a toast.
            try {
                val userId = orderCompat.customerId
                val userPic = orderCompat.customerPic
                ChatLauncher.startChat(context ?: return, userId, "用户${userId}", userPic)
            } catch (t: Throwable) { t.printStackTrace(); Toaster.show("聊天打开失败") }
        }

        // These forward to OrderActionViewModel with this fragment as host. Their outcomes come
        // back through the LiveData observed in observeOrderActions, which reloads on success.
        fun doActionPickUp(order: OrderCompat) { mOrderAction.reportArrivalOrPickUp(this@DetailFragment, order) }

        fun doActionAssignConfirm(orderCompat: OrderCompat) { mOrderAction.confirmAssignedOrder(this@DetailFragment, orderCompat) }

        fun doActionAssignReject(orderCompat: OrderCompat) { mOrderAction.refuseOrder(this@DetailFragment, orderCompat) }

        fun doActionCancelTransferring(orderCompat: OrderCompat) { mOrderAction.cancelTransfer(this@DetailFragment, orderCompat) }

        fun doActionRushOrder(order: OrderCompat) { mOrderAction.rushOrder(this@DetailFragment, order) }

        fun doActionFinish(order: OrderCompat) { mOrderAction.deliverOrder(this@DetailFragment, order) }

        fun doActionFetch(order: OrderCompat) { mOrderAction.pickUpOrder(this@DetailFragment, order) }

        fun doActionTransfer(compat: OrderCompat?) {
            // A null order is ignored; doActionReturn below behaves the same way.
            compat?.let { mOrderAction.offerTransfer(this@DetailFragment, it) }
        }

        fun doActionReturn(compat: OrderCompat?) {
            compat?.let { mOrderAction.returnOrder(this@DetailFragment, it) }
        }

        fun onClickChat(view: View) {
            val data = mStates.orderDetail.get()
            data?.let { ChatLauncher.startChat(view.context, it.customer_id, "用户${it.customer_id}", it.customer_pic) }
        }

        fun navigatePick(view: View) {
            val base = mStates.orderDetail.get()
            // With no sender location, a toast is shown and nothing starts. A null senderAddress
            // falls back to formatting the order's locationList.
            val target = base?.senderLocation ?: run { Toaster.show("暂无取货地位置信息"); return }
            val address = base.senderAddress ?: OrderTextFormatter.pickupAddress(base.locationList)
            // Nothing happens if the fragment has no context; navigateReceive follows the same
            // rule for the receiver.
            context?.let { startNavigation(it, address, target) }
        }

        fun navigateReceive(view: View) {
            val base = mStates.orderDetail.get()
            val target = base?.receiverLocation ?: run { Toaster.show("暂无收货地位置信息"); return }
            val address = base.receiverAddress ?: OrderTextFormatter.deliveryAddress(base.locationList)
            context?.let { startNavigation(it, address, target) }
        }

        fun closeDetail(view: View) {
            withNavController { it.popBackStack() }
        }

        fun callPickPhone(view: View) {
            val phone = mStates.orderDetail.get()?.senderMobile
            if (phone.isNullOrEmpty()) { Toaster.show("暂无发货人电话"); return }
            val context = context ?: return
            // Offers a single labelled option. Dialing waits for the CALL_PHONE request and
            // happens only when every requested permission is granted.
            MenuDialog.Builder(context).setItem("联系发货人：$phone")
                .setListener(object : MenuDialog.OnListener<String> {
                    @SuppressLint("MissingPermission")
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        XXPermissions.with(context).permission("android.permission.CALL_PHONE")
                            .interceptor(PermissionCallback(PermissionHelper.createHelper())).request { _, allGranted ->
                                if (allGranted) PhoneUtils.call(
                                    data.replace("联系发货人：", "").replace("联系收货人：", "")
                                )
                            }
                    }

                    override fun onCancel(dialog: BaseDialog?) {}
                }).show()
        }

        fun doActionCall(senderPhone: String?, receiverPhone: String?) {
            // If either number equals this marker string, a privacy warning is shown instead of
            // the menu.
            if (senderPhone == "手机号过期" || receiverPhone == "手机号过期") { showWaringDialog(); return }
            val context = context ?: return
            val options = mutableListOf<String>()
            // Null numbers are left out, so the menu can hold zero, one or two options.
            senderPhone?.let { options.add("联系发货人：$it") }
            receiverPhone?.let { options.add("联系收货人：$it") }
            MenuDialog.Builder(context).setItems(options)
                .setListener(object : MenuDialog.OnListener<String> {
                    @SuppressLint("MissingPermission")
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        // Same permission gate and prefix stripping as callPickPhone.
                        XXPermissions.with(context).permission("android.permission.CALL_PHONE")
                            .interceptor(PermissionCallback(PermissionHelper.createHelper())).request { _, allGranted ->
                                if (allGranted) PhoneUtils.call(data.replace("联系发货人：", "").replace("联系收货人：", ""))
                            }
                    }

                    override fun onCancel(dialog: BaseDialog?) {}
                }).show()
        }

        fun viewFetchActionPic(view: View) { previewActionPics(true) }

        fun viewPickUpActionPic(view: View) { previewActionPics(false) }

        // Uses the cached lists from loadActionPics and opens the preview at the first image. An
        // empty list or a missing context shows a toast instead.
        private fun previewActionPics(isFetchAction: Boolean) {
            val urls = if (isFetchAction) fetchPicUrls else deliveryPicUrls
            if (urls.isEmpty()) { Toaster.show("暂无图片"); return }
            val context = context ?: run { Toaster.show("暂无图片"); return }
            ImageLoader.previewImages(context, urls, 0)
        }

        fun toOrderAppealResult(order: OrderCompat) {
            AppealResultActivity.start(activity, order.shipId, order.orderId)
        }

        private fun showWaringDialog() {
            val ctx = activity ?: return
            WarningDialog.Builder(ctx).setTitle("温馨提示")
                .setMessage("为保护用户隐私，订单完成后用户隐私号会在一定时间后失效。特殊情况，请联系客服咨询。")
                .show()
        }
    }

    /**
     * View i shows pics[i]. Views without a URL are hidden and cleared, and URLs beyond the view
     * count are ignored. For example, two URLs and three views leave the third view gone.
     */
    private fun bindPicViews(views: List<ImageView>, pics: List<String>) {
        views.forEachIndexed { i, v ->
            val pic = pics.getOrNull(i)
            if (pic.isNullOrEmpty()) { v.visibility = View.GONE; v.setImageDrawable(null) }
            else { v.visibility = View.VISIBLE; ImageLoader.loadImage(pic, v, 5) }
        }
    }

    /**
     * Returns at once without a binding. Null view references are dropped before binding.
     */
    private fun bindActionPics(isFetchAction: Boolean, pics: List<String>) {
        if (binding == null) return
        val views = if (isFetchAction) listOf(binding?.ivFetchActionPic1, binding?.ivFetchActionPic2, binding?.ivFetchActionPic3)
        else listOf(binding?.ivDeliveryActionPic1, binding?.ivDeliveryActionPic2, binding?.ivDeliveryActionPic3)
        bindPicViews(views.filterNotNull(), pics)
    }

    /**
     * Returning true lets onMessageEvent receive EventBus posts.
     */
    override fun needsEventBus(): Boolean = true

    override fun createPage(): PageConfig {
        // mStates is passed here, so it must already be assigned by initData.
        val config = PageConfig(R.layout.fragment_detail, BR.vm, mStates)
        config.addBindingParam(BR.listener, ClickProxy())
        return config
    }

    override fun initData() {
        // The order-action model is shared with the activity. The states and the detail model
        // belong to this fragment.
        mOrderAction = getActivityViewModel(OrderActionViewModel::class.java)
        mStates = getFragmentViewModel(DetailActivityStates::class.java)
        mDetailViewModel = getFragmentViewModel(DetailViewModel::class.java)
    }

    /**
     * Both lateinit view models are read here, so initData must run before this is called.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(mDetailViewModel, mOrderAction)

    override fun onDestroyView() {
        // Removes any pending poll before the view goes away. Resetting the lock and
        // lastSheetState lets a new view redo the setup.
        view?.findViewById<View>(R.id.detail_scroller_layout)?.let { cancelScrollCheck(it) }
        topSlideLocked = false; lastSheetState = -1; super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        // Type 29 triggers a reload: at once when at least STARTED, otherwise deferred to
        // onResume.
        if (msg.type == 29) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) { mDetailViewModel.loadOrderDetail() } else refreshOnResume = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so several deferred events lead to one reload.
        if (refreshOnResume) { refreshOnResume = false; mDetailViewModel.loadOrderDetail() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocationServiceController.start(requireContext(), "order_detail")
        binding?.detailTitleBar?.let { ImmersionBar.setTitleBar(this, it) }
        // Arguments take priority; saved state is used only when there are no arguments.
        mDetailViewModel.loadArguments(arguments ?: savedInstanceState)
        fromGrabSystem = arguments?.getBoolean("arg_from_grab_sys") ?: false
        // The bottom sheet is set up and its poll started before the map and its overlay views are
        // attached.
        setupBottomSheet(view)
        mapHelper.attachMap(view.findViewById(R.id.map_layout), this)
        binding?.mapOperateLayout?.let { mapHelper.bindOperationView(it, null) }
        binding?.navCheckLayout?.let { mapHelper.bindNavCheckView(it) }
        // Results are handled only while the view lifecycle is active, so updates never reach a
        // destroyed binding.
        mDetailViewModel.getResult().observe(viewLifecycleOwner) { result -> onOrderDetailLoaded(result) }
        mDetailViewModel.loadOrderDetail(); observeOrderActions()
    }

    private fun observeOrderActions() {
        mOrderAction.grabResult.observe(viewLifecycleOwner) { result ->
            if (result.state.isSuccess) { mDetailViewModel.loadOrderDetail() }
        }
        mOrderAction.orderResult.observe(viewLifecycleOwner) { result ->
            if (result.state.isSuccess) { mDetailViewModel.loadOrderDetail() }
        }
        mOrderAction.cancelResult.observe(viewLifecycleOwner) { result ->
            if (result.state.isSuccess) { mDetailViewModel.loadOrderDetail() }
        }
        mOrderAction.cancelResult.observe(viewLifecycleOwner) { result ->
            if (result.state.isSuccess) { mDetailViewModel.loadOrderDetail() }
        }
        // A true value pops this screen and posts MessageEvent 7.
        mOrderAction.busyState.observe(viewLifecycleOwner) { shouldBack ->
            if (shouldBack) { withNavController { it.popBackStack() }; EventBus.getDefault().post(MessageEvent(7)) }
        }
        mOrderAction.acceptResult.observe(viewLifecycleOwner) { result ->
            if (result.state.isSuccess) { mDetailViewModel.loadOrderDetail() }
        }
    }

    /**
     * Failed loads are ignored. A taken status shows a toast and, when the order id is known,
     * posts a LocationEvent. It then leaves the screen only if the fragment is at least STARTED.
     */
    private fun onOrderDetailLoaded(result: ApiResult<OrderDetailApi.Response>) {
        if (!result.state.isSuccess) return
        val lastStatus = result.data.status
        if (OrderUtils.isTakenStatus(lastStatus)) {
            Toaster.show("订单已被接单"); mDetailViewModel.getOrderId()?.let { EventBus.getDefault().post(LocationEvent(13, it)) }
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
            withNavController { it.navigateUp() }; return
        }
        val item = result.data
        item?.data?.let { bindOrderLayout(it)
            // The flag is cleared before scheduling, so later reloads do not repeat the rush. The
            // retry runs 300 ms later on the main dispatcher.
            if (fromGrabSystem) { fromGrabSystem = false; CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, { retryRushOrder(it) }, 300L) }
        }
    }

    private fun retryRushOrder(data: OrderDetailApi.OrderDetailBean) { mOrderAction.rushOrder(this@DetailFragment, data) }

    /**
     * Target Y is the top bar's screen Y minus 30 dp, and the container is shifted so its bottom
     * lands there. For example, bar Y 900 with 30 dp = 90 px gives 810. A container at Y 700 with
     * height 150 ends at 850, so translationY drops by 40. The target is saved as baseTranslation.
     */
    private fun updateMapOperatorPosition() {
        try {
            if (binding?.mapOperateLayout == null) return
            binding?.mapOperateLayout?.setAddSubContainerVisibility(View.GONE)
            binding?.flTopSlideBar?.getLocationOnScreen(screenLocation)
            val topTranslation = screenLocation[1] - DensityUtils2.dp2px(30)
            binding?.mapOpraterContainer?.getLocationOnScreen(screenLocation)
            val deltaY = topTranslation - (screenLocation[1] + (binding?.mapOpraterContainer?.height ?: 0))
            binding?.mapOpraterContainer?.let { it.translationY = it.translationY + deltaY }
            baseTranslation = topTranslation
            binding?.mapOpraterContainer?.visibility = View.VISIBLE
        } catch (t: Throwable) { t.printStackTrace() }
    }

    /**
     * Same shift, but the target is clamped to the range baseTranslation to 1.5 × baseTranslation.
     * With base 810, a bar target of 1410 becomes 1215. While base is still 0, both clamps force a
     * target of 0.
     */
    private fun applyMapOperatorTranslation() {
        if (binding == null) return
        binding?.mapOperateLayout?.setAddSubContainerVisibility(View.GONE)
        binding?.flTopSlideBar?.getLocationOnScreen(screenLocation)
        var topTranslation = screenLocation[1] - DensityUtils2.dp2px(30)
        if (topTranslation <= baseTranslation) topTranslation = baseTranslation
        if (topTranslation >= baseTranslation * 1.5) topTranslation = (baseTranslation * 1.5).toInt()
        binding?.mapOpraterContainer?.let {
            it.getLocationOnScreen(screenLocation)
            it.translationY = it.translationY + (topTranslation - (screenLocation[1] + it.height))
        }
    }

    /**
     * floatTop is the action bar's top, minus the scroller's measured offset, plus 100 dp for
     * state 4 or 20 dp otherwise. For example, top 1800, offset 600 and 20 dp = 60 px give 1260.
     * That value and 90 dp go to setMapPadding.
     */
    private fun updateBottomActionOffset(state: Int) {
        try {
            if (state == lastSheetState) return
            val appendTranslation = if (state == 4) DensityUtils2.dp2px(100) else DensityUtils2.dp2px(20)
            val bodyHeight = binding?.detailBottomActionBar?.top ?: 0
            val floatTop = bodyHeight - (binding?.detailScrollerLayout?.let { DensityUtils2.measureOffset(it) } ?: 0) + appendTranslation
            mapHelper.setMapPadding(DensityUtils2.dp2px(90), floatTop)
            // Recorded only after success, so a call that threw is retried on the next call with
            // the same state.
            lastSheetState = state
        } catch (t: Throwable) { t.printStackTrace() }
    }

    private fun setupBottomSheet(view: View) {
        val scrollerLayout = view.findViewById<View>(R.id.detail_scroller_layout)
        val behavior = SegmentBottomSheetBehavior.from(scrollerLayout)
        behavior.addCallback(object : SegmentBottomSheetBehavior.Callback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (!isAdded || binding == null) return
                // Only states 4 and 6 are handled. State 4 shows the add/sub container. State 6
                // hides it through applyMapOperatorTranslation and makes the title bar
                // transparent.
                if (newState == 4 || newState == 6) {
                    try {
                        if (newState == 4) { updateBottomActionOffset(newState); binding?.mapOperateLayout?.setAddSubContainerVisibility(View.VISIBLE) }
                        else { applyMapOperatorTranslation(); updateBottomActionOffset(newState); binding?.detailTitleBar?.setBackgroundColor(Color.TRANSPARENT) }
                    } catch (t: Throwable) { t.printStackTrace() }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (!isAdded || binding == null) return
                try {
                    applyMapOperatorTranslation()
                    // The fade starts past the half ratio. With ratio 0.4 and slide 0.7,
                    // realOffset is 0.3 / 0.6 = 0.5, giving alpha 127. Slides at or below 0.4 give
                    // 0.
                    val halfRatio = behavior.halfOffsetRatio.coerceIn(0f, 0.5f)
                    val realOffset = if (slideOffset > halfRatio) ((slideOffset - halfRatio) / (1f - halfRatio)).coerceIn(0f, 1f) else 0f
                    LogUtils.dTag("TEST", "slideOffset=$slideOffset behavior.halfOffsetRatio=${behavior.halfOffsetRatio} ratio=$realOffset")
                    binding?.topTitleLine?.alpha = realOffset
                    binding?.tvDetailTopTips?.alpha = 1 - realOffset
                    val alpha = (255 * realOffset).toInt()
                    binding?.detailTitleBar?.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                } catch (t: Throwable) { t.printStackTrace() }
            }
        })
        // Peek height is half the screen minus 100 dp. The sheet starts in state 6, which the poll
        // requires before it locks.
        behavior.setPeekHeight(ScreenUtils.getScreenHeight() / 2 - DensityUtils2.dp2px(100))
        behavior.setState(6)
        startScrollCheck(scrollerLayout, behavior)
    }

    /*** 等待顶部滑块位置稳定后再定位地图操作按钮 **/
    private fun startScrollCheck(view: View, behavior: SegmentBottomSheetBehavior<View>) {
        // Once the controls are placed, no further polling starts.
        if (topSlideLocked) return
        cancelScrollCheck(view); val fragment = this
        // Counters are reset so an earlier run's samples do not count.
        lastScreenY = Int.MIN_VALUE; stableTicks = 0; tickCount = 0
        val task = object : Runnable {
            override fun run() {
                // A detached fragment or missing binding ends the loop, because the task is not
                // posted again.
                if (!fragment.isAdded || fragment.binding == null) return
                if (topSlideLocked) return
                fragment.binding?.flTopSlideBar?.getLocationOnScreen(screenLocation)
                val y = screenLocation[1]
                // For example, Y values 500, 501, 501, 500 give stableTicks of 0, 1, 2, 3.
                if (lastScreenY != Int.MIN_VALUE && abs(y - lastScreenY) <= 1) stableTicks++ else stableTicks = 0
                lastScreenY = y; tickCount++
                if ((stableTicks >= 3 || tickCount >= 60) && behavior.state == 6) {
                    // The lock happens after 3 stable polls or 60 polls at 50 ms each, but only
                    // while the sheet is in state 6. In any other state, polling continues past 60
                    // polls. Positioning runs before the clamped translation, because the clamp
                    // depends on baseTranslation.
                    topSlideLocked = true; cancelScrollCheck(view); updateBottomActionOffset(6)
                    fragment.updateMapOperatorPosition(); fragment.applyMapOperatorTranslation(); return
                }
                view.postDelayed(this, 50L)
            }
        }
        // The task is kept so cancelScrollCheck can remove it. The first sample runs on the next
        // pass of the view's message queue.
        scrollCheckTask = task; view.post(task)
    }

    /**
     * Removes the pending poll and forgets it; this is harmless when no poll is queued.
     */
    private fun cancelScrollCheck(view: View) { scrollCheckTask?.let { view.removeCallbacks(it) }; scrollCheckTask = null }
}
