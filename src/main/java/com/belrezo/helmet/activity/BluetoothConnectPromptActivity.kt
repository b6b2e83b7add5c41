/*
 * Shows a connection prompt with a close tool in the toolbar and a settings button. Tapping the
 * button stores the no-prompt choice if it is checked, then opens the first screen the current
 * state calls for, checking Bluetooth, then GPS, then pairing, and finishes this activity.
 */
package com.belrezo.helmet.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.AppHolder
import com.belrezo.base.utils.SpHelper
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.bluetooth.BluetoothManager
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity3
import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity
import com.belrezo.helmet.base.ui.view.ToolContainerView
import com.belrezo.helmet.base.ui.view.ToolItem
import com.belrezo.helmet.base.util.GpsUtils
import com.belrezo.helmet.biz.databinding.HelmetActivityConnectPromptBinding
import com.belrezo.helmet.pair.ui.activity.ConnectActivity
import kotlin.math.abs

/**
 * 蓝牙连接弹窗
 */
class BluetoothConnectPromptActivity : BaseBindingActivity3<HelmetActivityConnectPromptBinding>() {

    /**
     * Built on first use in initView and placed in the toolbar's START_ONE slot at buttonSize by
     * buttonSize; its click goes to PromptOnClickListener.
     */
    private val closeTool: ToolItem by lazy {
        ToolItem(
            this,
            R.mipmap.helmet_close_tool_icon,
            ToolContainerView.Slot.START_ONE,
            PromptOnClickListener(this@BluetoothConnectPromptActivity)
        )
    }

    override fun initView() {
        super.initView()
        mBinding.toolContainer.run {
            addView(closeTool, ViewGroup.LayoutParams(buttonSize, buttonSize))
        }
        setToolbarTitle(R.string.helmet_bluetooth_connect_prompt_title)
        val btnSetting = mChildBinding.btnSetting
        btnSetting.setOnClickListener(ConnectPromptClickListener(btnSetting, mChildBinding, this))
    }

    class ConnectPromptClickListener(
        private val view: View,
        private val binding: HelmetActivityConnectPromptBinding,
        private val activity: BluetoothConnectPromptActivity,
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms
            if (abs(currentTimeMillis - ClickGuard.getLastClickTime(view)) > 800L || view is Checkable) {
                ClickGuard.setLastClickTime(view, currentTimeMillis)
                // Only a checked box writes false to device_connect_check_prompt; an unchecked box
                // leaves the stored value as it was.
                if (binding.ckNoPrompt.isChecked) {
                    SpHelper.instance.putBoolean("device_connect_check_prompt", false)
                }
                // The first unmet condition wins: Bluetooth not connected opens Bluetooth settings
                // even if GPS is also off; connected with GPS off opens GPS settings; with both in
                // order ConnectActivity opens.
                val targetActivity = when {
                    (!BluetoothManager.isConnected()) -> BluetoothSettingActivity::class.java
                    (!GpsUtils.isGpsEnabled(AppHolder.application)) -> GpsSettingActivity::class.java
                    else -> ConnectActivity::class.java
                }
                ClickGuard.startActivity(
                    activity,
                    targetActivity,
                    null,
                    AnimationType.BOTTOM_IN,
                    false,
                    10
                )
                // Finishing after the next screen is started removes the prompt from the back
                // stack, so going back does not return to it.
                activity.finish()
            }
        }
    }
}
