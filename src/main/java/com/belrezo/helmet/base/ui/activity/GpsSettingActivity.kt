/*
 * Screen shown when location is off. It shows close and help tool items, a title, a navigation
 * tip, and a button that opens the system location source settings. A broadcast receiver
 * registered in onCreate and removed in onDestroy listens for provider and mode changes. After
 * each one it rechecks GpsUtils and finishes the page once GPS is enabled. Button taps within 800
 * ms of the previous one are ignored, using the per-view time that ClickGuard keeps.
 */
package com.belrezo.helmet.base.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.databinding.HelmetActivityGpsSettingBinding
import com.belrezo.helmet.base.ui.view.ToolContainerView.Slot
import com.belrezo.helmet.base.ui.view.ToolItem
import com.belrezo.helmet.base.util.GpsUtils
import kotlin.math.abs

class GpsSettingActivity : BaseBindingActivity3<HelmetActivityGpsSettingBinding>() {

    private val closeToolItem by lazy {
        ToolItem(this, R.mipmap.helmet_close_tool_icon, Slot.START_ONE, GpsCloseClickListener(this))
    }
    private val helpToolItem by lazy {
        ToolItem(this, R.mipmap.helmet_help_tool_icon, Slot.END_ONE, GpsHelpClickListener)
    }

    override fun initView() {
        super.initView()
        setToolItems(listOf(closeToolItem, helpToolItem))
        setTitleRes(R.string.helmet_open_gps_title)
        setTipRes(R.string.helmet_nav_not_open_gps_tips)
        binding.btnSetting.setOnClickListener(
            DebouncedClickListener(
                binding.btnSetting,
                800L,
                this
            )
        )
    }

    class DebouncedClickListener(
        private val target: View,
        intervalMillis: Long,
        private val activity: GpsSettingActivity
    ) : View.OnClickListener {


        /**
         * Suppose the last click was at 5000 ms: a click at 5600 ms (600 ms gap) is ignored, while
         * one at 5900 ms (900 ms gap) opens location settings. abs keeps the gap positive if the
         * clock moves backwards, and Checkable targets always pass.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ClickGuard.getLastClickTime(target)
            // 800ms 内的重复点击忽略
            if (abs(currentTime - lastClickTime) > 800L || target is Checkable) {
                // Recording the time before starting the activity blocks a second tap that arrives
                // while settings is still opening.
                ClickGuard.setLastClickTime(target, currentTime)
                val startGpsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(startGpsIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the provider-list change and the location-mode change are watched, so whichever of
        // these broadcasts arrives when location is switched on triggers a recheck.
        registerReceiver(stateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION).apply {
            addAction(LocationManager.MODE_CHANGED_ACTION)
        })
    }

    /**
     * Although declared after onCreate in the source, this is a property initialised at
     * construction, so it already exists when onCreate registers it.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Once the page is finishing, further broadcasts are skipped, so a burst of them does
            // not call finish repeatedly.
            if (isFinishing) return
            // The intent's contents are not inspected; the current GPS state is re-read, so a
            // change that leaves GPS off keeps the page open.
            if (GpsUtils.isGpsEnabled(context)) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in onCreate; leaving the receiver registered
        // past destruction would leak it along with this activity.
        unregisterReceiver(stateReceiver)
    }
}
