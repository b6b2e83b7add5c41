/*
 * Shows a bottom-sheet settings page for order-taking preferences and keeps each switch in step
 * with its stored value in OrderSettings. initData gets a fragment-scoped MyState, and createPage
 * binds it, together with a ClickProxy, into the layout. onViewCreated finds the views, hides the
 * debug block, copies stored values into MyState and only then attaches the switch listeners. Each
 * listener writes the new value to both MyState and OrderSettings, and some also post EventBus
 * codes. ClickProxy handles the tap and long-press actions for host, location and test entries,
 * and onStop posts code 9 when slide mode differs from what was loaded.
 */
package net.belmelor.kfwknight.ui.account.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.BaseActivity
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.coding.widget.dialog.SelectDialog
import com.coding.widget.layout.SettingBar
import com.coding.widget.view.SwitchButton
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.hjq.bar.OnTitleBarListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBottomFragment
import net.belmelor.kfwknight.databinding.FragmentSettingBinding
import net.belmelor.kfwknight.debug.DebugLocationDialog
import net.belmelor.kfwknight.debug.HistoryRecord
import net.belmelor.kfwknight.debug.MyLocationActivity
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.push.PopupManager
import net.belmelor.kfwknight.storage.configs.DebugSettings
import net.belmelor.kfwknight.storage.configs.OrderSettings
import net.belmelor.kfwknight.ui.account.PushTestAction
import net.belmelor.kfwknight.ui.completeorder.PageDataWrapper
import net.belmelor.kfwknight.ui.completeorder.SelectAddressActivity
import net.belmelor.kfwknight.ui.detection.DetectionActivity
import net.belmelor.kfwknight.ui.orderaction.ActionManager
import net.belmelor.net.Net
import net.belmelor.net.constant.Host
import net.belmelor.net.constant.getTitleByHost
import net.belmelor.net.constant.getUrlByTitle
import org.greenrobot.eventbus.EventBus

/**
 * 设置
 */
class OrderSettingFragment : AppBottomFragment(), OnTitleBarListener {

    /**
     * Assigned in initData. createPage and every listener read it, so initData has to run before
     * either of them.
     */
    private lateinit var mStates: MyState
    /**
     * Kept as a field so the map-picker result callback can push the chosen point back into the
     * dialog that is still open.
     */
    internal var locationDialogBuilder: DebugLocationDialog.Builder? = null
    /**
     * settingBarView, ll_debug and sbPopMode are assigned in onViewCreated, and using them before
     * that throws.
     */
    private lateinit var settingBarView: SettingBar
    private lateinit var ll_debug: View
    private lateinit var sbPopMode: SettingBar
    /**
     * The slide-mode value as loaded in initSwitchStates. Only that method writes it, so onStop
     * compares it against the live state. It stays false if nothing is stored.
     */
    private var slideRushEnabled = false

    /**
     * Resolved from KeyValueProvider on first use, not when the fragment is constructed.
     */
    private val debugSettings: DebugSettings by lazy {
        KeyValueProvider.get(DebugSettings::class.java)
    }

    private val orderSettings: OrderSettings by lazy {
        KeyValueProvider.get(OrderSettings::class.java)
    }

    internal fun debugSettings(): DebugSettings = debugSettings

    internal fun myState(): MyState = mStates

    /** Hands the confirmed debug point to the location manager and shows it in the label. */
    internal fun applyLocation(location: LocationPoint) {
        MapEngineProvider.getInstance().getEngine().getLocationManager().setDebugLocation(location)
        updateLocationLabel(location)
    }

    private fun hideDebugLayout() {
        ll_debug.visibility = View.GONE
    }

    /**
     * A null accessor or a null stored value leaves the matching State at its default of false.
     * Out-of-app pop mode is the one case that sets false explicitly.
     */
    private fun initSwitchStates() {
        //手动接单模式
        orderSettings.isSlideRushOrder?.get()?.let {
            mStates.slideRushState.set(it)
            // Example: a stored value of true sets this to true and picks the "（滑动）" label.
            slideRushEnabled = mStates.slideRushState.get() == true
            settingBarView.setLeftText(
                if (slideRushEnabled) "手动接单模式（滑动）" else "手动接单模式（点击）"
            )
        }
        //新订单弹窗
        orderSettings.newOrderPopEnable()?.get()?.let {
            mStates.popState.set(it)
            // The out-of-app mode row is shown only while new-order popups are enabled.
            setPopModeVisibility(it)
        }
        //APP外弹窗模式
        orderSettings.isOutAppPopMode?.get()?.let {
            mStates.popModeState.set(it)
            // When the stored value is on, PopupManager is started again on load. No overlay
            // permission check is made on this path.
            if (it) {
                PopupManager.start()
            }
        } ?: run {
            mStates.popModeState.set(false)
        }
        //弹窗提醒音
        orderSettings.newOrderAlertEnable()?.get()?.let {
            mStates.alertState.set(it)
        }
        //弹窗振动
        orderSettings.newOrderVibrationEnable()?.get()?.let {
            mStates.vibrationState.set(it)
        }
        //抢单二次确认
        orderSettings.rushSecondPopEnable()?.get()?.let {
            mStates.secondConfirmState.set(it)
        }
        //屏幕常亮
        orderSettings.screenAlwaysOn()?.get()?.let {
            mStates.screenOnState.set(it)
        }
        //不显示预约单
        orderSettings.notShowAppointmentOrder()?.get()?.let {
            mStates.appointmentState.set(it)
        }
        //有新订单置顶
        orderSettings.newOrderBackToTopEnable()?.get()?.let {
            mStates.backToTopState.set(it)
        }
        //顺路单开关
        orderSettings.alongWayOrderEnable()?.get()?.let {
            mStates.alongWayState.set(it)
        }
    }

    private fun bindSwitchListeners() {
        // If the binding is not a FragmentSettingBinding, the method returns quietly and no switch
        // gets a listener.
        val binding = getBinding() as? FragmentSettingBinding ?: return

        // 手动接单模式
        binding.switchSlideRush.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.slideRushState.set(isChecked)
                // Every listener below follows the same pattern: set the UI state first, then
                // persist the value through the matching OrderSettings accessor, which may be
                // null.
                orderSettings.isSlideRushOrder?.set(isChecked)

                settingBarView.setLeftText(
                    if (isChecked)
                        "手动接单模式（滑动）"
                    else
                        "手动接单模式（点击）"
                )
            }
        })
        // 有新订单弹窗提示
        binding.switchSettingPop.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.popState.set(isChecked)
                orderSettings.newOrderPopEnable()?.set(isChecked)

                // UI 联动
                setPopModeVisibility(isChecked)

            }
        })
        // APP外弹窗模式
        binding.switchPopMode.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                // Turning the switch on goes through the permission flow before anything is saved.
                // Turning it off persists false at once, then stops and clears PopupManager.
                if (isChecked) {
                    requestOverlayPermission(button)
                } else {
                    mStates.popModeState.set(false)
                    orderSettings.isOutAppPopMode?.set(false)
                    PopupManager.stop()
                    PopupManager.clear()
                }
            }
        })
        // 弹窗提醒音
        binding.switchSettingAlert.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.alertState.set(isChecked)
                orderSettings.newOrderAlertEnable()?.set(isChecked)
            }
        })
        // 弹窗振动
        binding.switchSettingPopVibration.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.vibrationState.set(isChecked)
                orderSettings.newOrderVibrationEnable()?.set(isChecked)
            }
        })
        // 抢单二次确认
        binding.switchSlideSecondConfirm.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.secondConfirmState.set(isChecked)
                orderSettings.rushSecondPopEnable()?.set(isChecked)
            }

        })
        // 屏幕常亮
        binding.switchScreenOn.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.screenOnState.set(isChecked)
                orderSettings.screenAlwaysOn()?.set(isChecked)
                // Posts event code 20 so other subscribers can react to the screen-on change.
                EventBus.getDefault().post(MessageEvent(20))
            }
        })
        // 不显示预约单
        binding.switchShowAppointment.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.appointmentState.set(isChecked)
                orderSettings.notShowAppointmentOrder()?.set(isChecked)
                // Posts event code 6 after the appointment-visibility value changes.
                EventBus.getDefault().post(MessageEvent(6))
            }
        })
        // 有新订单置顶
        binding.switchNewOrderBackToTop.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.backToTopState.set(isChecked)
                orderSettings.newOrderBackToTopEnable()?.set(isChecked)
            }
        })
        // 顺路单开关
        binding.switchAlongWayOrder.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
                mStates.alongWayState.set(isChecked)
                orderSettings.alongWayOrderEnable()?.set(isChecked)
            }
        })
    }

    /**
     * 请求系统弹窗权限，用于APP外弹窗
     */
    private fun requestOverlayPermission(button: SwitchButton) {
        // Does nothing if the fragment is not attached to an activity.
        val activity = activity ?: return
        // If the overlay permission is already granted, the mode is enabled and persisted at once,
        // with no prompt.
        if (XXPermissions.isGranted(
                activity,
                Manifest.permission.SYSTEM_ALERT_WINDOW
            )
        ) {
            mStates.popModeState.set(true)
            orderSettings.isOutAppPopMode?.set(true)
            PopupManager.start()
            return
        } else {
            // The switch is shown as off while the request is pending. The result callback then
            // sets the final on or off value.
            button.isChecked = false
            mStates.popModeState.set(false)
            // The request goes through a PermissionCallback interceptor built on the
            // PermissionHelper singleton. On a grant, the switch, the state, the stored value and
            // PopupManager are all turned on. On a denial, all of them are set to off.
            XXPermissions.with(activity)
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .interceptor(PermissionCallback(PermissionHelper.createHelper()))
                .request { permissions, allGranted ->
                    if (allGranted) {
                        button.isChecked = true
                        mStates.popModeState.set(true)
                        orderSettings.isOutAppPopMode?.set(true)
                        PopupManager.start()
                    } else {
                        button.isChecked = false
                        mStates.popModeState.set(false)
                        orderSettings.isOutAppPopMode?.set(false)
                    }
                }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun updateLocationLabel(point: LocationPoint?) {
        // && binds tighter than ||, so the label falls back to the default for a null point or for
        // exactly (0.0, 0.0).
        if (point == null || point.latitude == 0.0 && point.longitude == 0.0) {
            mStates.locationTextState.set("当前定位：默认")
            return
        }
        // The POI name is used first, and the address only when the POI name is empty.
        val name = if (point.poiName.isEmpty()) point.address else point.poiName
        // Example: name "X" at 31.23456789, 121.4737 gives "当前定位：X (31.2346, 121.4737)". With no
        // name, only the coordinates are shown. The default locale decides the decimal separator.
        val text = if (name.isNotEmpty()) {
            "当前定位：$name (${
                String.format(
                    "%.4f, %.4f",
                    point.latitude,
                    point.longitude
                )
            })"
        } else {
            "当前定位：${
                String.format(
                    "%.4f, %.4f",
                    point.latitude,
                    point.longitude
                )
            }"
        }
        mStates.locationTextState.set(text)
    }

    /**
     * GONE takes the row out of the layout, so the rows below it move up.
     */
    private fun setPopModeVisibility(show: Boolean) {
        sbPopMode.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Binds mStates and a new ClickProxy as the binding variables vm and click, which the layout
     * uses to reach its state and click handlers.
     */
    override fun createPage(): PageConfig {
        return PageConfig(R.layout.fragment_setting, BR.vm, mStates)
            .addBindingParam(BR.click, ClickProxy())
    }

    /**
     * Gets the state from the fragment-scoped view model. States set here outlive a recreated view
     * within the same fragment scope.
     */
    override fun initData() {
        mStates = getFragmentViewModel(MyState::class.java)
    }

    /**
     * Returns null, so this page registers no lifecycle observer.
     */
    override fun getLifecycleObserver(): LifecycleObserver? = null

    @Keep
    inner class ClickProxy {
        fun close() {
            dismissAllowingStateLoss()
        }

        fun myLocation(view: View) {
            startActivity(Intent(view.context, MyLocationActivity::class.java))
        }

        fun pushTest(view: View) {
            // Runs PushTestAction through ActionManager, with this fragment as the owner.
            ActionManager.create(this@OrderSettingFragment)
                .addActionByClass(PushTestAction(this@OrderSettingFragment))
                .start()
        }

        /**
         * Long-press removes the stored debug host and blanks the label. Returning true consumes
         * the long click, so no normal click follows.
         */
        fun onHostLongClick(view: View): Boolean {
            debugSettings.debugHost().remove()
            mStates.hostTitleState.set("")
            return true
        }

        /**
         * Removes the stored debug location, hides the debug block and passes null to the location
         * manager's debug location.
         */
        fun onLocationLongClick(view: View): Boolean {
            debugSettings.debugLocation().remove()
            hideDebugLayout()
            MapEngineProvider.getInstance().getEngine().getLocationManager().setDebugLocation(null)
            return true
        }

        fun changeHost(view: View) {
            activity?.let { activity ->
                // Preselects the stored host in the dialog. Example: a stored Host.Test3 url gives
                // index 2. A null or unrecognised value gives 0, the ONLINE entry.
                val selectIndex = when (debugSettings.debugHost().get()) {
                    Host.ONLINE.url -> 0
                    Host.GRAY.url -> 1
                    Host.Test3.url -> 2
                    Host.Test4.url -> 3
                    else -> 0
                }

                SelectDialog.Builder(activity)
                    .setTitle("选择环境")
                    .setList(
                        Host.ONLINE.title,
                        Host.GRAY.title,
                        Host.Test3.title,
                        Host.Test4.title
                    )
                    .setSingleSelect()
                    .setSelect(selectIndex)
                    .setListener(object : SelectDialog.OnListener<String> {
                        override fun onSelected(dialog: BaseDialog?, data: HashMap<Int, String>) {
                            // With single select the map holds one entry. For each entry, the
                            // displayed title is turned back into a url, persisted, shown in the
                            // label and applied to Net.
                            data.entries.forEach {
                                val selectedHost = getUrlByTitle(it.value)
                                debugSettings.debugHost().set(selectedHost)
                                mStates.hostTitleState.set("当前环境：${getTitleByHost(selectedHost)}")
                                Net.resetHost(selectedHost)
                            }
                        }
                    })
                    .show()
            }
        }

        fun changeLocation(view: View) {
            activity?.let { activity ->
                val saved = debugSettings.debugLocation().get()
                // 抓取一个已保存的历史地点（按经纬度匹配），用于预填名称
                val initialName = saved?.let { sp ->
                    HistoryRecord.HistoryStore.getRecords()
                        .firstOrNull { item ->
                            item.location.latitude == sp.latitude &&
                                    item.location.longitude == sp.longitude
                        }
                        ?.name
                }
                // Saved in the field before show so the activity-result callback below can update
                // this same builder.
                locationDialogBuilder = DebugLocationDialog.Builder(activity)
                    .setPoint(saved, initialName)
                    .setSelectMapListener(object : DebugLocationDialog.OnSelectMapListener {
                        override fun onSelectMap() {
                            // Opens the address picker, centred on the saved coordinates when a
                            // location was saved. Otherwise the wrapper is left without
                            // coordinates.
                            val intent = SelectAddressActivity.createIntent(
                                activity,
                                PageDataWrapper().apply {
                                    saved?.let {
                                        lat = it.latitude
                                        lng = it.longitude
                                    }
                                }
                            )
                            (activity as? BaseActivity)?.startActivityForResult(intent, null, object : BaseActivity.ActivityResultListener {
                                override fun onActivityResult(resultCode: Int, data: Intent?) {
                                    // Only result code 100 with a LocationPoint under "location"
                                    // updates the dialog. Any other result leaves the dialog as it
                                    // was.
                                    if (resultCode == 100) {
                                        val selected = data?.getSerializableExtra("location") as? LocationPoint
                                        selected?.let {
                                            locationDialogBuilder?.setLocation(it)
                                        }
                                    }
                                }
                            })
                        }
                    })
                    .setListener(object : DebugLocationDialog.Listener {
                        override fun onConfirm(
                            dialog: BaseDialog?,
                            location: LocationPoint,
                            name: String
                        ) {
                            // 保存定位并更新展示文本/UI
                            debugSettings.debugLocation().set(location)
                            // The confirmed point is persisted, pushed to the map engine's
                            // location manager and shown in the label, in that order.
                            MapEngineProvider.getInstance().getEngine().getLocationManager().setDebugLocation(location)
                            updateLocationLabel(location)
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }

                        override fun onError(message: String) {
                        }
                    })
                locationDialogBuilder?.show()
            }
        }

        fun exceptionDetection(view: View) {
            // Any exception from starting DetectionActivity, including one caused by a null
            // activity, is printed and not rethrown.
            try {
                DetectionActivity.start(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the base handling, then closes the sheet, allowing state loss.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        super<AppBottomFragment>.onLeftClick(titleBar)
        dismissAllowingStateLoss()
    }

    override fun onStop() {
        // Posts code 9 only on a net change from the loaded value. Example: loaded false, toggled
        // on then off again gives no post, while loaded false and left on does post.
        if (slideRushEnabled != mStates.slideRushState.get()) {
            EventBus.getDefault().post(MessageEvent(9))
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are found first because initSwitchStates and the listeners both use them. The
        // debug block is hidden each time the view is created.
        settingBarView = view.findViewById(R.id.sb_setting_auto)
        ll_debug = view.findViewById(R.id.ll_debug)
        sbPopMode = view.findViewById(R.id.sb_pop_mode)
        hideDebugLayout()
        initSwitchStates()
        bindSwitchListeners()
    }

    /**
     * 界面相关状态
     */
    class MyState : StateHolder() {
        var hostTitleState =
            State<String>("当前环境：${getTitleByHost(Net.getNowHost())}")
        var locationTextState = State<String>("当前定位：默认")

        // 手动接单模式
        var slideRushState = State(false)

        // 有新订单弹窗提示
        var popState = State(false)

        // APP外弹窗模式
        var popModeState = State(false)

        // 弹窗提醒音
        var alertState = State(false)

        // 弹窗振动
        var vibrationState = State(false)

        // 抢单二次确认
        var secondConfirmState = State(false)

        // 屏幕常亮
        var screenOnState = State(false)

        // 不显示预约单
        var appointmentState = State(false)

        // 有新订单置顶
        var backToTopState = State(false)

        // 顺路单开关
        var alongWayState = State(false)
    }

    companion object {
        private const val OVERLAY_REQUEST_CODE = 1001
    }
}
