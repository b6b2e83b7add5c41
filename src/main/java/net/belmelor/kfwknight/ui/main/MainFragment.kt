/*
 * Runs the main task screen: it builds a pager of five task tabs, mirrors session, view-model and
 * permission state into MainStates for data binding, and reacts to EventBus messages by updating
 * tab counts, navigating or posting follow-up events. Lifecycle order matters: initData fills
 * viewModel and states, createPage binds states to the layout, and onViewCreated attaches LiveData
 * observers and the tab list. Going online runs a chain of check actions before the view model is
 * asked to change state; going offline skips the chain. Each onResume re-checks permissions,
 * courier state, location and helmet state.
 */
package net.belmelor.kfwknight.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapEngineProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import courier.CourierStatusHelper
import result.ApiResult
import result.ResultStatus
import tab.MainTab
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.app.AppConfigLoader
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.base.NewPageActivity
import net.belmelor.kfwknight.constant.OnlineState
import net.belmelor.kfwknight.databinding.FragmentMainBinding
import net.belmelor.kfwknight.event.DataEvent
import net.belmelor.kfwknight.event.FlagEvent
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.event.OrderCountEvent
import net.belmelor.kfwknight.location.LocationTracker
import net.belmelor.kfwknight.location.service.LocationService
import net.belmelor.kfwknight.location.service.LocationServiceController
import net.belmelor.kfwknight.location.service.LocationServiceMode
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.push.manager.PushManager
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment
import net.belmelor.kfwknight.ui.main.bind.BottomBarBindings
import net.belmelor.kfwknight.ui.main.request.MainViewModel
import net.belmelor.kfwknight.ui.orderaction.ActionManager
import net.belmelor.kfwknight.ui.orderaction.action.BatteryCheckAction
import net.belmelor.kfwknight.ui.orderaction.action.CourierStatusAction
import net.belmelor.kfwknight.ui.orderaction.action.LoginCheckAction
import net.belmelor.kfwknight.ui.orderaction.action.ProfileCheckAction
import net.belmelor.kfwknight.ui.task.SortChangeListener
import net.belmelor.kfwknight.ui.task.SortFilterListener
import net.belmelor.kfwknight.ui.task.TaskCanceledFragment
import net.belmelor.kfwknight.ui.task.TaskCompleteFragment
import net.belmelor.kfwknight.ui.task.TaskDeliveringFragment
import net.belmelor.kfwknight.ui.task.TaskNewFragment
import net.belmelor.kfwknight.ui.task.TaskUnFetchFragment
import net.belmelor.kfwknight.ui.task.sortfilter.SortFilterOption
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.kfwknight.ui.webview.WebViewLauncher
import net.belmelor.kfwknight.util.BatteryUtils
import net.belmelor.kfwknight.util.OrderTextFormatter
import net.belmelor.net.api.CourierStateApi
import net.belmelor.net.model.HttpCacheManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pageradapter.MainPagerAdapter

class MainFragment : AppBindingFragment<FragmentMainBinding>() {

    /**
     * Returning true registers this fragment on the EventBus, which is what delivers
     * onMessageEvent.
     */
    override fun needsEventBus(): Boolean = true

    private var actionManager: ActionManager? = null

    private var viewModel: MainViewModel? = null

    /**
     * Assigned in initData; createPage reads it, so initData must run first or the lateinit access
     * throws.
     */
    private lateinit var states: MainStates

    /**
     * The ClickProxy bound as the click variable receives the layout's click handlers and tab
     * callbacks.
     */
    override fun createPage(): PageConfig = PageConfig(R.layout.fragment_main, BR.vm, states)
        .addBindingParam(BR.click, ClickProxy())

    override fun initData() {
        viewModel = getActivityViewModel(MainViewModel::class.java)
        states = getFragmentViewModel(MainStates::class.java)
    }

    /**
     * The array's element type allows null, so a view model not yet assigned is passed as null.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent) {
        when (msg.type) {
            14 -> {
                // Indices 1 to 4 match the unfetched, delivering, complete and canceled tabs built
                // in onViewCreated; tab 0 keeps its count. Setting the same list back lets bound
                // views see the new counts.
                if (msg is OrderCountEvent) {
                    val list = states.tabList.get()
                    list?.let {
                        it[1].count = msg.unFetchCount
                        it[2].count = msg.deliveringCount
                        it[3].count = msg.completeCount
                        it[4].count = msg.canceledCount
                        states.tabList.set(it)
                    }
                    // For example, 0 unfetched plus 2 delivering gives 2, so location is
                    // refreshed; the refresh happens only while some order is still active.
                    if (msg.unFetchCount + msg.deliveringCount > 0) {
                        LocationTracker.getInstance().refresh()
                    }
                }
            }

            12 -> {
                if (msg is DataEvent) {
                    viewModel?.uploadFaceDetectionResult(msg.data)
                }
                // Type 17 is posted for every type-12 message, whether or not it carried a
                // DataEvent.
                val event = MessageEvent(17)
                EventBus.getDefault().post(event)
            }

            18 -> {
                // A type-18 message must be a FlagEvent; the hard cast throws ClassCastException
                // for any other subtype.
                val helmetEvent = msg as FlagEvent
                states.helmet.set(helmetEvent.flag)
            }

            -999 -> {
                LogUtils.e("----------------- EVENT_TOKEN_FAIL Token过期，退出登录------------------")
                // Passing false keeps mainFragment itself and pops only the screens above it.
                findNavControllerOrNull()?.popBackStack(R.id.mainFragment, false)
            }

            5 -> {
                showOnlineStatePopup()
            }

            4 -> {
                findNavControllerOrNull()?.navigate(R.id.action_mainFragment_to_settingFragment)
            }

            15 -> {
                val intent = Intent(activity, NewPageActivity::class.java)
                intent.putExtra("fragmentName", CertificateStep1Fragment::class.java.name)
                intent.putExtra("intent_title", "")
                // The certificate page is hosted in NewPageActivity and located by the fragment's
                // class name; the result comes back under request code 1008.
                startActivityForResult(intent, 1008)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume so permission or battery changes made outside the app show up
        // when the user returns.
        refreshPermissionState()
        viewModel?.requestCourierState()
        LocationTracker.getInstance().refresh()
        states.helmet.set(AppConfigLoader.getInstance().getHelmetState())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed rather than
        // when the fragment is.
        UserSession.getInstance().onlineState().observe(viewLifecycleOwner) { state ->
            applyOnlineState(this, state)
        }
        viewModel?.getCourierState()?.observe(viewLifecycleOwner) { result ->
            handleStatusResponse(this, result)
        }
        viewModel?.getUnreadCount()?.observe(viewLifecycleOwner) { current: Int? ->
            applyTabIndex(this, current)
        }

        val savedList = states.tabList.get()
        val list: List<MainTab>
        // The saved list is reused only when restoring from saved state and it is non-empty;
        // otherwise fresh tab fragments and listeners are created.
        if (savedInstanceState != null && !savedList.isNullOrEmpty()) {
            list = savedList
        } else {
            val tabs = ArrayList<MainTab>()
            val taskNewFragment = TaskNewFragment()
            taskNewFragment.setSortFilterListener(object : SortFilterListener {
                override fun onFilterChanged(itemList: List<SortFilterOption>?) {
                    var isFlag = false
                    // isFlag becomes true once any option has a selection; a null or empty list
                    // leaves it false and clears the mark.
                    if (!itemList.isNullOrEmpty()) {
                        for (item in itemList) {
                            if (isFlag || item.hasSelectOption()) {
                                isFlag = true
                                break
                            }
                        }
                    }
                    val tab = states.tabList.get()
                    tab?.let {
                        for ((index, item1) in tab.withIndex()) {
                            // Only tab 0, the new-task tab, is marked by this filter.
                            if (index == 0) {
                                item1.filtered = isFlag
                                break
                            }
                        }
                        states.tabList.set(it)
                    }
                }
            })
            val taskUnFetchFragment = TaskUnFetchFragment()
            taskUnFetchFragment.setListener(object : SortChangeListener {
                override fun onSortChanged(sortItem: SortItem) {
                    val tab = states.tabList.get()
                    tab?.let {
                        // Sort item id 10 clears the mark on the unfetched tab; any other id, such
                        // as 3, marks it as filtered.
                        it[1].filtered = sortItem.itemId != 10
                        states.tabList.set(it)
                    }
                }
            })
            val taskDeliveringFragment = TaskDeliveringFragment()
            taskDeliveringFragment.setListener(object : SortChangeListener {
                override fun onSortChanged(sortItem: SortItem) {
                    val tab = states.tabList.get()
                    tab?.let {
                        // Same rule as above, applied to the delivering tab at index 2.
                        it[2].filtered = sortItem.itemId != 10
                        states.tabList.set(it)
                    }
                }
            })
            tabs.add(MainTab("", taskNewFragment, 0, true))
            tabs.add(MainTab("", taskUnFetchFragment, 1, false))
            tabs.add(MainTab("", taskDeliveringFragment, 2, false))
            tabs.add(
                    MainTab(
                            "",
                            TaskCompleteFragment.newInstance(4),
                            4,
                            false
                    )
            )
            tabs.add(
                    MainTab(
                            "",
                            TaskCanceledFragment.newInstance(7),
                            7,
                            false
                    )
            )
            list = tabs
        }

        val pagerAdapter = MainPagerAdapter(this)
        list.forEach { mainTab ->
            pagerAdapter.addFragment(mainTab.fragment!!, mainTab.title)
        }
        binding?.viewPager?.adapter = pagerAdapter
        // Published after the adapter is set, so bound views and the pager use the same list.
        states.tabList.set(list)

        setupMenuLongClick()
        scheduleCookieLogin()
    }

    private fun scheduleCookieLogin() {
        val cookie = HttpCacheManager.getCookie()
        // A null or empty cookie skips this; otherwise login state is set on the UI thread after
        // 100 ms.
        if (!TextUtils.isEmpty(cookie)) {
            ThreadUtils.runOnUiThreadDelayed({ markLoggedIn() }, 100L)
        }
    }

    private fun markLoggedIn() {
        UserSession.getInstance().loginState().value = true
    }

    private fun refreshPermissionState() {
        // All three location permissions must be granted; a null context counts as granted, so no
        // denial banner shows.
        val hasLocation = context?.let {
            XXPermissions.isGranted(
                    it,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
            )
        } ?: true
        if (!hasLocation) {
            states.locationDenied.set(true)
        } else {
            states.locationDenied.set(false)
            // 权限已授予，检查服务状态
            if (!ServiceUtils.isServiceRunning(LocationService::class.java)) {
                // The location service is started only when location is granted and the service is
                // not already running.
                activity?.let {
                    LocationServiceController.startService(it)
                }
            }
            activity?.let {
                // The battery warning is updated only on this branch; while location is denied it
                // keeps its previous value.
                if (!BatteryUtils.isIgnoringBatteryOptimizations(it)) {
                    states.batteryWarning.set(true)
                } else {
                    states.batteryWarning.set(false)
                }
            }
        }
        // Checked independently of location, again treating a missing context as granted.
        val hasNotification =
                context?.let { XXPermissions.isGranted(it, "android.permission.POST_NOTIFICATIONS") } ?: true
        states.notificationDenied.set(!hasNotification)
    }

    private fun showOnlineStatePopup() {
        // Returns silently when there is no online state or no context.
        val state = states.onlineState.get() ?: return
        val context = context ?: return
        val builder = OnlineStatePopup.Builder(context, state).setOutsideTouchable(true).setFocusable(true)
                .setStateListener(object : OnlineStatePopup.Listener {
                    override fun onStateSelected(status: OnlineState) {
                        // ONLINE_DISPATCH maps to action type 6 and any other chosen state to 2;
                        // going offline calls changeOnlineState(3) directly without the check
                        // chain.
                        val type = if (status == OnlineState.ONLINE_DISPATCH) {
                            6
                        } else {
                            2
                        }
                        startActionChain(type)
                    }

                    override fun onOffline() {
                        viewModel?.changeOnlineState(3)
                    }
                })
        binding?.onlineStateView?.let { builder.showAsDropDown(it) }
    }

    private fun startActionChain(actionType: Int) {
        // Actions run in the order added: profile, login, courier status, battery. The manager is
        // kept in a field so it can be read or replaced through the accessors below.
        actionManager = ActionManager.create(this).addActionByClass(ProfileCheckAction(this))
                .addActionByClass(LoginCheckAction(this))
                .addActionByClass(CourierStatusAction(this, actionType))
                .addActionByClass(BatteryCheckAction(this))
                .setCallback(object : ActionManager.Callback {
                    override fun onComplete() {
                        // The online state is changed only after every action completes; errors
                        // are ignored and leave the state as it was.
                        viewModel?.changeOnlineState(actionType)
                    }

                    override fun onError(code: String, msg: String) = Unit
                })
        actionManager?.start()
    }

    private fun handleStatusResponse(fragment: MainFragment, result: ApiResult<*>) {
        val status: ResultStatus = result.status
        // A failed response only shows its message and leaves user info untouched.
        if (!status.isSuccess) {
            Toaster.show(status.message)
            return
        }
        val data = result.data as CourierStateApi.Response?
        val hasOnline = data?.let { CourierStatusHelper.isWorking(it.current_status) } ?: false
        val userInfo = UserSession.getInstance().userInfo().value
        data?.let { userInfo?.courierStatus = it.current_status }
        // Assigning the value back re-notifies userInfo observers even when the object is
        // unchanged.
        UserSession.getInstance().userInfo().value = userInfo
        // The insurance page opens only when the courier is working and insurce_status converts to
        // 0.
        if (hasOnline && data?.insurce_status?.toInt() == 0) {
            context?.let { WebViewLauncher.openInsurancePage(it) }
        }
    }

    private fun setupMenuLongClick() {
        // Returning true consumes the long press.
        binding?.ivMenu?.setOnLongClickListener { true }
    }

    private fun pushCachedMessages(view: View): Boolean {
        val cached = OrderTextFormatter.buildMessages("", 3)
        cached.forEach { bean -> PushManager.getInstance().showMessage(bean) }
        return true
    }

    private fun applyOnlineState(fragment: MainFragment, state: OnlineState?) {
        states.onlineState.set(state)
    }

    private fun applyTabIndex(fragment: MainFragment, index: Int?) {
        // A null index is ignored, so the current tab index stays.
        if (index != null) {
            fragment.states.tabIndex.set(index)
        }
    }

    fun getActionManager(): ActionManager? = actionManager

    fun setActionManager(manager: ActionManager?) {
        this.actionManager = manager
    }

    /**
     * Kept from code shrinking because data binding calls these methods by name from the layout.
     */
    @Keep
    inner class ClickProxy : BottomBarBindings.TabCallback {

        fun clickState(view: View) = showOnlineStatePopup()

        fun requestIgnoreBatteryOptPermission(v: View) {
            activity?.let {
                BatteryUtils.requestIgnoreBatteryOptimizations(it)
            }
        }

        fun onClickHelmet(v: View) {
            AppConfigLoader.getInstance().handleHelmetClick()
        }

        fun closeFilter() {
            val event = MessageEvent(11)
            EventBus.getDefault().post(event)
        }

        fun openMessageFragment(v: View) {
            findNavControllerOrNull()?.navigate(R.id.action_mainFragment_to_messageActivity)
        }

        fun startRunningOrderPlan(view: View) {
            // Stops silently when there is no user info or user id.
            val userInfo = UserSession.getInstance().userInfo().value ?: return

            if (userInfo.userId == null) {
                return
            }

            val courierStatus: OnlineState? = UserSession.getInstance().onlineState().value

            if (courierStatus === OnlineState.OFFLINE) {
                Toaster.show("")
                return
            }
            // For example, "QFUSERSESSION=abc; path=/" becomes "abc", which is URL-encoded into
            // the path below.
            val userSessionCookie = HttpCacheManager.getCookie()
                    .replace("QFUSERSESSION=", "")
                    .replace("; path=/", "")
            val locationDetail = MapEngineProvider.getInstance().locationEngine().locationSource().lastLocation() ?: run {
                Toaster.show("")
                return
            }
            val lon = locationDetail.longitude
            val lat = locationDetail.latitude

            // Coordinates outside ±180 longitude or ±90 latitude are rejected; for example,
            // longitude 181 shows the invalid-location toast.
            if (lon < -180 || lon > 180 || lat < -90 || lat > 90) {
                Toaster.show("位置信息无效，请检查定位服务是否开启")
                return
            }

            // Exactly (0, 0) is also rejected, so an unset fix is not sent as a real position.
            if (lon == 0.0 && lat == 0.0) {
                Toaster.show("位置信息无效，请检查定位服务是否开启")
                return
            }

            val path = "/f/PathPlanning/" + "?device=android_knight" + "&cookie=" + Uri.encode(userSessionCookie) + "&courier_id=" + userInfo.userId + "&version=" + AppUtils.getAppVersionCode() + "&lng=" + lon + "&lat=" + lat
            WebViewLauncher.open(activity, "", path)
        }

        fun toggleMenu(view: View) {
            val event = MessageEvent(3)
            EventBus.getDefault().post(event)
        }

        override fun toggleFilter(tabPosition: Int) {
            // Positions 0, 1 and 2 post types 10, 21 and 22; other positions post nothing.
            when (tabPosition) {
                0 -> {
                    val event = MessageEvent(10)
                    EventBus.getDefault().post(event)
                }

                1 -> EventBus.getDefault().post(MessageEvent(21))

                2 -> EventBus.getDefault()
                        .post(MessageEvent(22))
            }
        }

        override fun onTaskTabSelected(position: Int) {
            // Only the first three task tabs switch the location service mode; the complete and
            // canceled tabs leave the mode unchanged.
            if (position < 0 || position >= 3) return
            context?.let {
                LocationServiceController.switchMode(it, LocationServiceMode.fromIndex(position))
            }
        }

        fun requestPermission(view: View) {
            // Only a grant of all three permissions starts the service and clears the banner; a
            // partial grant leaves locationDenied set.
            XXPermissions.with(this@MainFragment).permission(
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
            ).interceptor(PermissionCallback(PermissionHelper.createHelper())).request { permissions, allGranted ->
                if (!allGranted) return@request
                // 权限已授予，启动前台服务
                activity?.let { LocationServiceController.startService(it) }
                states.locationDenied.set(false)
            }
        }

        fun requestNotificationPermission(view: View) {
            XXPermissions.with(this@MainFragment).permission(
                            "android.permission.POST_NOTIFICATIONS"
                    ).interceptor(PermissionCallback(PermissionHelper.createHelper()))
                    .request { permissions, allGranted ->
                        if (allGranted) {
                            // A denial leaves notificationDenied as it was.
                            states.notificationDenied.set(false)
                        }
                    }
        }
    }

    /**
     * Held in a fragment-scoped view model so it lasts across view recreation. It starts offline,
     * with an empty tab list, index 0 and every flag false.
     */
    class MainStates : StateHolder() {
        var onlineState = State(OnlineState.OFFLINE)
        var tabList = State<List<MainTab>>(ArrayList())
        var locationDenied = State(false)
        var notificationDenied = State(false)
        var batteryWarning = State(false)
        var tabIndex = State(0)
        var helmet = State(false)
    }
}
