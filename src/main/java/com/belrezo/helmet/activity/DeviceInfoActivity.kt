/*
 * Lists the device model and MAC address, or an empty view when no source has them. AppConfig
 * values are used when a MAC is currently set; otherwise it falls back to a saved record parsed by
 * DeviceInfoProvider, with the model read from shared preferences under last_device_model.
 */
package com.belrezo.helmet.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.base.utils.SpHelper
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.databinding.HelmetRecvLayoutBinding
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem

/**
 *  设备信息
 */
class DeviceInfoActivity : BaseTitleActivity<HelmetRecvLayoutBinding>() {

    /**
     * The provider runs at most once, on first access, which happens only in the fallback branch.
     */
    private val deviceInfo: List<String>? by lazy(DeviceInfoProvider())

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.helmet_device_info_title))
        mChildBinding.run {

            val deviceInfoList = arrayListOf<DeviceInfoItem>()
            if (AppConfig.mac.isNotEmpty()) {
                deviceInfoList.add(DeviceInfoItem(ResourceUtils2.getString(R.string.helmet_device_model), AppConfig.deviceModel))
                deviceInfoList.add(DeviceInfoItem("MAC", AppConfig.mac, isSelectedView = true))
            } else {
                deviceInfo?.let {
                    // This repeats the provider's size rule, so the MAC shown is always the second
                    // part of the saved record.
                    if (it.size == 2) {
                        deviceInfoList.add(DeviceInfoItem(ResourceUtils2.getString(R.string.helmet_device_model), SpHelper.instance.getString("last_device_model", "") ?: ""))
                        deviceInfoList.add(DeviceInfoItem("MAC", it[1], isSelectedView = true))
                    }
                }
            }
            // The list is empty only when no MAC is set and the saved record is missing or
            // malformed.
            if (deviceInfoList.isEmpty()) {
                layoutRecv.visibility = View.GONE
                layoutEmpty.visibility = View.VISIBLE
            } else {
                recv.layoutManager = LinearLayoutManager(this@DeviceInfoActivity)
                recv.adapter = InfoListAdapter(deviceInfoList, false)
            }
        }

    }

    class DeviceInfoProvider : () -> List<String>? {
        override fun invoke(): List<String>? {
            val deviceInfo = AppConfig.savedDeviceInfo()
            if (deviceInfo.isNotEmpty()) {
                // For example a saved value A&B gives [A, B], while A or A&B&C gives null, as does
                // an empty saved value.
                val deviceInfoArray = deviceInfo.split("&")
                if (deviceInfoArray.size == 2) {
                    return deviceInfoArray
                }
            }
            return null
        }
    }
}
