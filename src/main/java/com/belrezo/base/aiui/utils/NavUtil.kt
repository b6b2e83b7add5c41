package com.belrezo.base.aiui.utils

import com.belrezo.base.utils.SpHelper

/**
 * The navigation apps a voice "navigate" can hand over to (name -> package), and the order they are
 * tried in: the saved "nav_app_priority" ("&"-joined names) when it names every app, else appList.
 */
object NavUtil {
    val appList: List<String> = listOf("高德地图", "百度地图", "腾讯地图")

    val appMap: Lazy<Map<String, String>> = lazy {
        mapOf("高德地图" to "com.autonavi.minimap", "百度地图" to "com.baidu.BaiduMap", "腾讯地图" to "com.tencent.map")
    }

    val priorityList: List<String>
        get() {
            val saved = SpHelper.getString("nav_app_priority", "").orEmpty().split("&").filter { it.isNotEmpty() }
            return if (saved.size == appList.size && saved.toSet() == appList.toSet()) saved else appList
        }
}
