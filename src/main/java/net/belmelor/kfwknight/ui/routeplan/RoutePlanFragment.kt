/*
 * Runs a route-planning screen: a map under a segmented bottom sheet, with a list adapter and a
 * page-state holder bound through data binding. initData must run before createPage, because
 * createPage dereferences pageState and overviewAdapter with !!. onViewCreated sets up the sheet
 * and schedules map padding and operator layout for 150 ms later. It then hands the map, operation
 * bar and nav-check bar to mapController and observes order and plan results before requesting
 * running orders. Sliding the sheet fades in the title bar and background, and moves the map
 * operator container to sit 30dp above the slide bar.
 */
package net.belmelor.kfwknight.ui.routeplan

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.selveno.map.v2.MapLayout
import com.selveno.map.v2.plan.NodeType
import com.blankj.utilcode.util.ScreenUtils
import com.coding.base.DensityUtils2
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.kunminx.architecture.ui.state.State

import status.OrderStatus

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentRoutePlanBinding
import net.belmelor.kfwknight.ui.detail.SegmentBottomSheetBehavior
import net.belmelor.kfwknight.ui.routeplan.adapter.OverviewPlanAdapter
import net.belmelor.net.api.bean.IPlanOrderPoint
import net.belmelor.net.api.bean.Order

import routepoint.OrderPoint

/**
 * 路线规划页面 Fragment
 */
class RoutePlanFragment : AppBindingFragment<FragmentRoutePlanBinding>() {

    /**
     * Stays null until initData runs; createPage and the observers read it.
     */
    private var pageState: PageState? = null

    /**
     * 底部弹出框行为
     */
    private lateinit var behavior: SegmentBottomSheetBehavior<View>

    /**
     * 路线规划 ViewModel
     */
    private var viewModel: RoutePlanViewModel? = null
    /**
     * Screen y that layoutMapOperator recorded as the container's target bottom.
     * alignOperatorWithSlideBar moves the container only while a new target lies strictly between
     * this value and 1.5 times it; for a base of 1000, only targets from 1001 to 1499 apply.
     */
    private var mapOperatorBaseY: Int = 0

    /**
     * 当前 BottomSheet 状态（4 或 6），-1 表示未初始化
     */
    private var currentMode: Int = -1

    /**
     * 地图控制器：负责地图挂载、路线点位、操作栏与导航校验栏绑定及 padding 设置
     */
    private val mapController = RoutePlanMapController()

    /**
     * 总览路线规划适配器
     */
    private var overviewAdapter: OverviewPlanAdapter? = null

    private fun setupBottomSheet(view: View) {
        behavior = SegmentBottomSheetBehavior.from<View>(view.findViewById<View>(R.id.scroller_layout))
        // The peek height is half the screen height.
        val peekHeight = ScreenUtils.getScreenHeight() / 2
        behavior.addCallback(object : SegmentBottomSheetBehavior.Callback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // In state 4 the add/sub container is shown again, because every slide frame
                    // hides it in alignOperatorWithSlideBar.
                    4 -> {
                        updateMapPadding(newState)
                        binding?.mapOperateLayout?.setAddSubContainerVisibility(View.VISIBLE)
                    }
                    6 -> {
                        updateMapPadding(newState)
                        binding?.overviewTitleBar?.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Runs on every slide frame, so the operator container follows the sheet
                // continuously.
                alignOperatorWithSlideBar()

                // 计算滑动比例：从 halfExpanded 到 expanded
                val ratio = if (slideOffset > behavior.halfExpandedRatio) {
                     // Only the part of the slide above the half-expanded point counts. With
                     // halfExpandedRatio 0.5 and slideOffset 0.75, over is 0.25 and ratio is 0.5;
                     // at or below 0.5 the ratio stays 0.
                     val over = slideOffset - behavior.halfExpandedRatio
                    over / (1f - behavior.halfExpandedRatio)
                } else {
                    0f
                }
                binding?.tvOverviewTitle?.alpha = ratio
                // With ratio 0.5 the alpha is (255 * 0.5).toInt() = 127, a half-opaque white.
                binding?.overviewTitleBar?.setBackgroundColor(Color.argb((255 * ratio).toInt(), 255, 255, 255))
                binding?.viewBg?.setBackgroundColor(Color.argb((255 * ratio).toInt(), 255, 255, 255))
            }
        })
        behavior.setPeekHeight(peekHeight)
        // The sheet starts in state 6 only after the peek height is set.
        behavior.state = 6
    }
    /**
     * Shared by both layout methods. Each getLocationOnScreen call overwrites it, so targetTop
     * must be read before the container's position is fetched.
     */
    val locationBuffer = IntArray(2)

    private fun alignOperatorWithSlideBar() {
        // 让地图 Operator 的底 = 控制条 top - 30dp
        binding?.mapOperateLayout?.setAddSubContainerVisibility(View.GONE)
        // 1. 获取控制条 top（物理像素）
        binding?.flTopSlideBar?.getLocationOnScreen(locationBuffer)
        // Slide bar top on screen minus 30dp gives the desired bottom edge of the container.
        val targetTop = locationBuffer[1] - DensityUtils2.dp(30)
        // Skips targets at or below the baseline and targets at or beyond 1.5 times it, leaving
        // translationY unchanged.
        if(targetTop <= mapOperatorBaseY) return
        if (targetTop >= mapOperatorBaseY*1.5) return
        // 2. 获取当前容器底部（物理像素）
        binding?.mapOpraterContainer?.getLocationOnScreen(locationBuffer)
        // getLocationOnScreen includes the current translation, so adding delta places the bottom
        // exactly at targetTop.
        val currentTop = locationBuffer[1] + (binding?.mapOpraterContainer?.height ?: 0)

        // 3. 计算差值
        val delta = targetTop - currentTop

        // 4. 用 translationY 微调
        binding?.mapOpraterContainer?.translationY = (binding?.mapOpraterContainer?.translationY ?: 0f) + delta

    }

    private fun layoutMapOperator() {
        // Returns early when the binding or its operate layout is not available.
        if (binding?.mapOperateLayout == null) return
        // 让地图 Operator 的底 = 控制条 top - 30dp
        binding?.mapOperateLayout?.setAddSubContainerVisibility(View.GONE)
        // 1. 获取控制条 top（物理像素）
        binding?.flTopSlideBar?.getLocationOnScreen(locationBuffer)
        val targetTop = locationBuffer[1] - DensityUtils2.dp(30)

        // 2. 获取当前容器底部（物理像素）
        binding?.mapOpraterContainer?.getLocationOnScreen(locationBuffer)
        val currentTop = locationBuffer[1] + (binding?.mapOpraterContainer?.height ?: 0)

        // 3. 计算差值
        val delta = targetTop - currentTop

        // 4. 用 translationY 微调
        binding?.mapOpraterContainer?.translationY = (binding?.mapOpraterContainer?.translationY ?: 0f) + delta
        // Sets the baseline that later slide alignment is measured against.
        mapOperatorBaseY = targetTop

        // The container becomes visible only after it has been positioned.
        binding?.mapOpraterContainer?.visibility = View.VISIBLE
    }

    /**
     * 根据 BottomSheet 状态更新地图边距，状态未变化时不重复设置
     *
     * @param state BottomSheet 当前状态
     */
    private fun updateMapPadding(state: Int) {
        // The initial value -1 means the first call always applies padding. Later calls apply it
        // only when the state changes.
        if(state == currentMode) return
        mapController.setPadding(
            DensityUtils2.dp(10),
            DensityUtils2.dp(120),
        )
        currentMode = state
    }

    override fun createPage(): PageConfig {
        // Only valid after initData, since pageState and overviewAdapter are force-unwrapped here.
        return PageConfig(R.layout.fragment_route_plan, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
            .addBindingParam(BR.adapter, overviewAdapter!!)
    }

    override fun initData() {
        // The adapter is created here so that createPage can bind it.
        overviewAdapter = OverviewPlanAdapter(context)
        pageState = getFragmentViewModel<PageState?>(PageState::class.java)
        viewModel = getFragmentViewModel<RoutePlanViewModel?>(
            RoutePlanViewModel::class.java
        )
    }


    /**
     * Returns viewModel, which is null if initData has not run yet.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // 把 ViewModel 加入生命周期管理列表
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.overviewTitleBar?.let { ImmersionBar.setTitleBar(this, it) }

        // 设置底部弹出框
        setupBottomSheet(view)
        // The 150 ms delay lets the views lay out, so getLocationOnScreen returns real positions.
        // The padding call records mode 4 even though the sheet was set to state 6.
        view.postDelayed({  updateMapPadding(4); layoutMapOperator()}, 150)

        // 挂载地图
        mapController.attachMapLayout(view.findViewById<MapLayout>(R.id.map_layout), this)

        // 绑定地图操作栏
        binding?.mapOperateLayout?.let { mapController.bindMapOperation(it, null) }

        // 绑定导航校验栏
        binding?.navCheckLayout?.let { mapController.bindNavCheck(it) }

        // An empty result clears both texts. Otherwise the title shows the count and the status
        // counts each entry's second component.
        viewModel?.getOrdersResult()?.observe(viewLifecycleOwner) { t ->
            // 更新顶部标题：共xx单
            if(t.isEmpty()) {
                pageState?.titleText?.set("")
                pageState?.statusText?.set("")
            } else {
                pageState?.titleText?.set("共${t.size}单")
                // 更新状态文案：待取货x 配送中x
                var waitPickup = 0
                var delivering = 0
                t.forEach { (_, details) ->
                    val status = details.status
                    // WaitPickup and Pickup both count as waiting. Statuses WaitPickup, Pickup and
                    // Delivering give 共3单 and 待取货2 配送中1. Orders in any other status are counted in
                    // neither tally.
                    if (status is OrderStatus.Accept || status is OrderStatus.Pickup) waitPickup++
                    if (status is OrderStatus.Delivery) delivering++
                }
                pageState?.statusText?.set("待取货$waitPickup 配送中$delivering")
            }
        }
        // 监听路线规划结果，驱动地图标记
        viewModel?.getPlanResult()?.observe(viewLifecycleOwner) { result ->
            if (result.getStatus().isSuccess()) {
                // On success the first point becomes the selected point, and all points go to the
                // map.
                val points = result.getData()
                pageState?.orderPoints?.set(points)
                pageState?.selectedPoint?.set(points[0])
                mapController.updateRoutePoints(points)
            } else {
                // On failure only the list is cleared. The selected point and the map markers keep
                // their previous values.
                pageState?.orderPoints?.set(ArrayList<IPlanOrderPoint>())
            }
        }

        // The request is made after the observers are registered, so its results reach them.
        viewModel?.requestAllRunningOrders()
    }

    /**
     * 路线规划页面状态
     */
    class PageState : StateHolder() {
        /**
         * 页面模式：总览 / 导航
         */
        val viewMode: State<ViewMode> = State<ViewMode>(ViewMode.OVERVIEW)

        /**
         * 订单位点
         */
        val orderPoints: State<List<IPlanOrderPoint>> =
            State<List<IPlanOrderPoint>>(ArrayList<IPlanOrderPoint>())

        /**
         * 选中位点
         */
        val selectedPoint: State<IPlanOrderPoint> =
            State<IPlanOrderPoint>(OrderPoint(Order(), NodeType.PICKUP))

        /**
         * 标题
         */
        val titleText: State<String> = State<String>("")

        /**
         * 待取货 配送中...
         */
        val statusText: State<String> = State<String>("")

        /**
         * 底部弹出框背景资源
         */
        val iconRes: State<Int> = State<Int>(R.drawable.shape_bottom_sheet_light_gray)
    }

    /**
     * 路线规划页面绑定事件代理
     */
    @Keep
    inner class ClickProxy {
        /**
         * 进入总览模式
         */
        fun enterOverviewMode(view:View) {
            // Overview mode uses the light gray sheet background.
            pageState?.viewMode?.set(ViewMode.OVERVIEW)
            pageState?.iconRes?.set(R.drawable.shape_bottom_sheet_light_gray)
        }

        /**
         * 退出总览模式，回到导航模式
         */
        fun exitOverviewMode(view:View) {
            // Guide mode switches the sheet background to white.
            pageState?.viewMode?.set(ViewMode.GUIDE)
            pageState?.iconRes?.set(R.drawable.shape_bottom_sheet_white)
        }

    }
}
