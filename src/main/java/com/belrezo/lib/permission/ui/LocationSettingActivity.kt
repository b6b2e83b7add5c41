/*
 * A screen that asks for precise location access. Its setting button launches a fine-location
 * request, and every resume checks whether that permission is now held. Once it is held, the
 * screen waits briefly, broadcasts a granted event and, if every tracked permission is granted, a
 * full result. It then closes with RESULT_OK, however the permission was obtained.
 */
package com.belrezo.lib.permission.ui

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.event.EventBus2
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity3
import com.belrezo.helmet.base.ui.view.ToolContainerView
import com.belrezo.helmet.base.ui.view.ToolItem
import com.belrezo.lib.permission.databinding.HelmetPermissionActivityLocationSettingBinding
import com.belrezo.lib.permission.hjq.PermissionArrays
import com.belrezo.lib.permission.hjq.PermissionChecker
import com.belrezo.lib.permission.hjq.PermissionRequest2
import com.belrezo.lib.permission.msg.PermissionGrantedEvent
import com.belrezo.lib.permission.msg.PermissionResultEvent
import com.belrezo.lib.permission.tool.PermissionCallback
import com.belrezo.lib.permission.tool.PermissionTools
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationSettingActivity : BaseBindingActivity3<HelmetPermissionActivityLocationSettingBinding>() {

    /**
     * This is the close button in the toolbar's first start slot; tapping it finishes the screen
     * without setting a result.
     */
    private val toolView by lazy {
        ToolItem(
            this, R.mipmap.helmet_close_tool_icon, ToolContainerView.Slot.START_ONE
        ) {
            finish()
        }
    }

    override fun initView() {
        super.initView()

        toolbarBinding().toolContainer.run {
            toolView?.let {
                addView(
                    it,
                    ViewGroup.LayoutParams(buttonSize, buttonSize)
                )
            }
        }

        //设置标题
        showTitle(R.string.helmet_permission_location_granted)
        showSubtitle(R.string.helmet_permission_location_granted_prompt)

        val btnSetting = binding().btnSetting
        btnSetting.setOnClickListener {
            // Suppose the last recorded click was at 10000 ms: a tap at 10500 differs by 500 and
            // is dropped, while a tap at 10900 differs by 900, passes, and becomes the new
            // reference.
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 800 ms, checkable views always pass
            if (Math.abs(currentTimeMillis - ClickGuard.lastClickTime(btnSetting)) > 800L || btnSetting is Checkable) {
                ClickGuard.setLastClickTime(btnSetting, currentTimeMillis)
                // The request's outcome only reaches LocationPermissionCallback; closing the
                // screen on success is left to the check in onResume.
                val callback = LocationPermissionCallback(this@LocationSettingActivity)
                PermissionRequest2(this@LocationSettingActivity)
                    .permission(PermissionArrays.asList(Manifest.permission.ACCESS_FINE_LOCATION))
                    .request(PermissionCallback(callback))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (PermissionChecker.hasPermissions(
                this,
                PermissionArrays.asList(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        ) {
            launch {
                delay(200)
                EventBus2.post(PermissionGrantedEvent())
                val allGranted = PermissionTools.isAllGranted(this@LocationSettingActivity)
                // PermissionResultEvent is only ever posted with true; a partial grant sends just
                // the granted event.
                if (allGranted) {
                    EventBus2.post(PermissionResultEvent(allGranted))
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

}
