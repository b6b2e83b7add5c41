/*
 * The device facts the about page shows and copies for support: maker, model, system and app
 * version.
 */
package com.coding.me.common.utils

import android.os.Build
import com.blankj.utilcode.util.AppUtils

object DeviceInfoUtils {

    @JvmStatic
    fun getDeviceInfo(): String =
        "品牌：${Build.MANUFACTURER} ${Build.BRAND}\n" +
            "型号：${Build.MODEL}\n" +
            "系统：Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
            "应用版本：${AppUtils.getAppVersionName()} (${AppUtils.getAppVersionCode()})"
}
