/*
 * Drives the helmet pairing page: it picks which fragment fills the content container and runs a
 * Bluetooth scan whose results feed PairViewModel. onCreate checks location permission first,
 * opening a settings page if needed, then either starts scanning or shows the Bluetooth-off page.
 * deviceFoundCallback resolves scanned devices against the bonded set captured at scan start and
 * posts matches. View-model states and EventBus2 Bluetooth events restart or stop the scan and
 * swap fragments; onDestroy stops the scan and unregisters.
 */
package com.belrezo.helmet.pair.ui.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.bt.BluetoothStateMessage
import com.belrezo.base.event.msg.helmet.BtConnectMessage
import com.belrezo.base.helmet.DeviceFilter
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.bluetooth.BluetoothManager
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity
import com.belrezo.helmet.base.ui.view.ToolContainerView
import com.belrezo.helmet.base.ui.view.ToolItem
import com.belrezo.helmet.pair.bean.DeviceInfo
import com.belrezo.helmet.pair.databinding.HelmetActivityDevicePairBinding
import com.belrezo.helmet.pair.ui.fragment.EmptyFragment
import com.belrezo.helmet.pair.ui.fragment.ListFragment
import com.belrezo.helmet.pair.ui.fragment.ScanFragment
import com.belrezo.helmet.pair.viewmodel.PairViewModel
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode
import com.belrezo.lib.mvvm.BaseMvvmActivity
import com.belrezo.lib.permission.hjq.PermissionArrays
import com.belrezo.lib.permission.hjq.PermissionChecker
import com.belrezo.lib.permission.ui.LocationSettingActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// 设备连接/配对页面

class ConnectActivity : BaseMvvmActivity<HelmetActivityDevicePairBinding, PairViewModel>() {
    /**
     * Last state passed to switchState; null until the first call, and compared against so the
     * same fragment is not replaced again.
     */
    private var state: ConnectState? = null
    /**
     * Snapshot taken in startScan and read by deviceFoundCallback; it is not refreshed while a
     * scan runs.
     */
    private var bondedDevices: Set<BluetoothDevice>? = null
    /**
     * Only one scan coroutine is kept; startScan cancels the previous one before launching.
     */
    private var scanJob: Job? = null

    private val closeTool: ToolItem by lazy {
        ToolItem(
            context = this@ConnectActivity,
            icon = R.mipmap.helmet_close_tool_icon,
            slot = ToolContainerView.Slot.START_ONE,
            listener = CloseToolListener(this)
        )
    }

    private val helpTool by lazy {
        ToolItem(
            context = this,
            icon = R.mipmap.helmet_help_tool_icon,
            slot = ToolContainerView.Slot.END_ONE,
            listener = HelpToolListener
        )
    }

    // 设备搜索回调
    private val deviceFoundCallback: (device: BluetoothDevice?) -> Unit = { device ->
        val foundDevice = device?.let { deviceFound ->
            if (DeviceFilter.isExcluded(deviceFound)) {
                // When DeviceFilter.isExcluded returns true the scanned device is used as is;
                // otherwise a bonded device is used if its name is non-empty, contains the fixed
                // marker text and equals the scanned name, and its address matches from the fourth
                // character on, e.g. AA:11:22:33:44:55 and BB:11:22:33:44:55 both give
                // 11:22:33:44:55.
                deviceFound
            } else {
                // 在已配对设备中查找名称相同且地址后段一致的设备
                bondedDevices?.find { pairedDevice ->
                    !(pairedDevice.name.isNullOrEmpty() ||
                            pairedDevice.address.length < 4 ||
                            deviceFound.address.length < 4) &&
                            (pairedDevice.name.contains("小安") && pairedDevice.name == deviceFound.name)
                            && pairedDevice.address.substring(3) == deviceFound.address.substring(3)
                }
            }
        }
        foundDevice?.takeIf {
            // A null device, an unmatched one, or one whose address equals
            // AppConfig.ignoredAddress is dropped here.
            it.address != AppConfig.ignoredAddress
        }?.let {
            // postValue allows this callback to run off the main thread; a missing name becomes an
            // empty string.
            viewModel.deviceLiveData.postValue(
                DeviceInfo(
                    name = it.name ?: "",
                    address = it.address
                )
            )
            // The first accepted device moves the page to the list; later ones only post values.
            if (state != ConnectState.LIST) {
                switchState(ConnectState.LIST)
            }
        }
    }

    override fun initView() {
        super.initView()
        addToolItems(listOf(closeTool, helpTool))
        setPageTitle(R.string.helmet_device_pair_title)
    }

    override fun observeViewModel() {
        // FINISH closes the page, and the following switchState call returns early because the
        // activity is finishing. CONNECT only stops the scan and keeps the current fragment; SCAN
        // restarts the scan before switching.
        viewModel.stateLiveData.observe(this, Observer {
            if (it == ConnectState.FINISH) {
                finish()
            }
            if (it == ConnectState.CONNECT) {
                stopScan()
            } else {
                if (it == ConnectState.SCAN) {
                    startScan()
                }
                switchState(it)
            }
        })
    }

    private fun switchState(newState: ConnectState?) {
        if (isFinishing) {
            return
        }
        if (state == newState) {
            return
        }
        state = newState
        // States without a fragment are recorded but leave the container unchanged.
        val fragment = when (newState) {
            ConnectState.SCAN -> {
                ScanFragment()
            }

            ConnectState.EMPTY -> {
                EmptyFragment().apply {
                    openBtSetting = this@ConnectActivity::showOpenBtSetting
                }
            }

            ConnectState.LIST -> {
                ListFragment().apply {
                    openBtSetting = this@ConnectActivity::showOpenBtSetting
                }
            }

            else -> null
        }
        fragment?.let {
            // commitAllowingStateLoss avoids an exception when this runs after the activity state
            // has been saved.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_container, it)
                .commitAllowingStateLoss()
        }
    }

    // 打开蓝牙设置界面
    private fun showOpenBtSetting() {
        ClickGuard.openActivity(
            this,
            BluetoothSettingActivity::class.java,
            animation = AnimationType.BOTTOM_IN
        )
    }

    // 开始扫描设备
    private fun startScan() {
        // Cancelling first means a repeated SCAN state restarts scanning instead of running two
        // scans.
        scanJob?.cancel()
        val job = launch {
            scanDevices(this@ConnectActivity)
        }
        // ScanCompletionHandler runs when the scan coroutine ends, whether it completes or is
        // cancelled.
        job.invokeOnCompletion(ScanCompletionHandler(this))
        scanJob = job
        // Bonded devices are captured before the listener is added so the callback can resolve
        // matches, and any ongoing system discovery is cancelled.
        BluetoothAdapter.getDefaultAdapter().let {
            bondedDevices = it.bondedDevices
            if (it.isDiscovering) {
                it.cancelDiscovery()
            }
        }
        // stopScan removes this same lambda instance, which is what lets the listener be detached.
        BluetoothManager.addListener(deviceFoundCallback)
    }

    // 停止扫描设备
    private fun stopScan() {
        scanJob?.cancel()
        BluetoothManager.removeListener(deviceFoundCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus2.register(this)
        // Without fine location permission the location settings page opens; RESULT_OK repeats the
        // Bluetooth check and any other result closes the page.
        if (PermissionChecker.hasPermission(
                this@ConnectActivity,
                PermissionArrays.asList(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        ) {
            if (BluetoothManager.isEnabled()) {
                switchState(ConnectState.SCAN)
                startScan()
            } else {
                switchState(ConnectState.EMPTY)
            }
        } else {
            // 打开位置权限设置界面
            ClickGuard.startActivity(
                registerResultLauncher(this@ConnectActivity) { result ->
                    if (result?.resultCode == RESULT_OK) {
                        if (BluetoothManager.isEnabled()) {
                            switchState(ConnectState.SCAN)
                            startScan()
                        } else {
                            switchState(ConnectState.EMPTY)
                        }
                    } else {
                        finish()
                    }
                },
                this@ConnectActivity,
                Intent(this@ConnectActivity, LocationSettingActivity::class.java),
                AnimationType.BOTTOM_IN
            )
        }
    }

    // 处理蓝牙状态变化
    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothStatusChange(statusMessage: BluetoothStateMessage) {
        // Only the turn-off event is handled; the scanning page falls back to the Bluetooth-off
        // page, while a list already shown stays visible.
        if (statusMessage.state == BluetoothAdapter.STATE_OFF) {
            stopScan()
            if (state == ConnectState.SCAN) {
                switchState(ConnectState.EMPTY)
            }
        }
    }

    /**
     * Marked sticky, so the last connection message can arrive right after registration in
     * onCreate and is forwarded to the view model.
     */
    @Subscribe2(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMsgBtConnectChange(btDeviceStatusMessage: BtConnectMessage) {
        viewModel.btStatusLiveData.postValue(btDeviceStatusMessage.state)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopScan()
        EventBus2.unregister(this)
    }

    // 页面显示状态
    enum class ConnectState {
        SCAN,       // 扫描中
        EMPTY,      // 蓝牙未开启
        LIST,       // 设备列表
        CONNECT,    // 连接中
        FINISH,     // 关闭页面
    }
}
