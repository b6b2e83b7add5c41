/*
 * Screen asking the user to turn Bluetooth on. It shows close and help tool items, a title, and a
 * button that opens the system Bluetooth settings. The activity subscribes to EventBus2 from
 * onCreate until onDestroy and finishes itself as soon as a BluetoothStateMessage reports
 * STATE_ON. That way, coming back from settings with Bluetooth enabled leaves no stale page
 * behind. Repeated button taps within 800 ms are dropped, using the last-click time that
 * ClickGuard keeps per view.
 */
package com.belrezo.helmet.base.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.bt.BluetoothStateMessage
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.databinding.HelmetActivityBluetoothSettingBinding
import com.belrezo.helmet.base.ui.view.ToolContainerView.Slot
import com.belrezo.helmet.base.ui.view.ToolItem
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode
import kotlin.math.abs

class BluetoothSettingActivity :
    BaseBindingActivity3<HelmetActivityBluetoothSettingBinding>() {

    /**
     * Both tool items are lazy, so they are built only when initView first reads them.
     */
    private val closeToolItem by lazy {
        ToolItem(this, R.mipmap.helmet_close_tool_icon, Slot.START_ONE, CloseClickListener(this))
    }
    private val helpToolItem by lazy {
        ToolItem(this, R.mipmap.helmet_help_tool_icon, Slot.END_ONE, HelpClickListener)
    }

    override fun initView() {
        super.initView()
        setToolItems(listOf(closeToolItem, helpToolItem))
        setTitleRes(R.string.helmet_bluetooth_open)
        binding.btnSetting.setOnClickListener(
            DebouncedClickListener(
                binding.btnSetting,
                800L,
                this
            )
        )
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onMsgBluetoothStatusChange(bluetoothStateMessage: BluetoothStateMessage) {
        // Intermediate states such as turning on or turning off are ignored; only the fully on
        // state ends the page.
        if (bluetoothStateMessage.state == BluetoothAdapter.STATE_ON) {
            finish()
        }
    }

    class DebouncedClickListener(
        private val target: View,
        intervalMillis: Long,
        private val activity: BluetoothSettingActivity
    ) : View.OnClickListener {


        /**
         * Suppose the last click was at 10000 ms: a click at 10500 ms gives a 500 ms gap, which is
         * not above 800, so nothing happens, while a click at 10900 ms gives 900 and opens
         * settings. Because of abs, a clock that moved backwards still yields a positive gap, and
         * Checkable views always pass the check.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ClickGuard.getLastClickTime(target)
            // 800ms 内的重复点击忽略
            if (abs(currentTime - lastClickTime) > 800L || target is Checkable) {
                // The new time is stored before the launch, so a second tap during the launch is
                // already blocked.
                ClickGuard.setLastClickTime(target, currentTime)
                val startBTIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                activity.startActivity(startBTIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration pairs with the unregister in onDestroy, so the bus stops delivering to
        // the activity once it is destroyed.
        EventBus2.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.unregister(this)
    }
}
