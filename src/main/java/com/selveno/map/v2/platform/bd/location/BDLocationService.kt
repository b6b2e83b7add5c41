/*
 * Adapts the Baidu LocationClient to the ILocationService interface. It builds SDK options from a
 * LocationOption and owns one client, whose single LocationReceiver turns each raw BDLocation into
 * either a cached LocationPoint or an error code and fans it out to registered listeners. The
 * listener kind decides delivery: one-time and auto-remove listeners are dropped after their first
 * fix, interval listeners are throttled by minSpan, and all others get every fix. Construction
 * already runs init, but options reach the client only through start() or a later resetOption.
 * requestLocationOnce delivers a fix that is under 3 seconds old before it asks the SDK for a new
 * one.
 */
package com.selveno.map.v2.platform.bd.location

import android.app.Notification
import androidx.lifecycle.LifecycleOwner
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.engine.ILocationService
import com.selveno.map.v2.location.AutoRemoveLocationListener
import com.selveno.map.v2.location.IntervalLocationListener
import com.selveno.map.v2.location.LocationListener
import com.selveno.map.v2.location.OneTimeLocationListener
import com.selveno.map.v2.option.LocationOption
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext

/**
 * 百度定位服务实现类。
 * 负责管理定位客户端的生命周期、配置以及位置回调的分发。
 */
class BDLocationService : ILocationService {

    /** 百度定位客户端实例 */
    private var locationClient: LocationClient? = null
    /** 百度SDK定位参数配置 */
    private var locationOption: LocationClientOption? = null
    /** 自定义定位配置参数 */
    private var option: LocationOption? = null
    /** 最新获取到的定位点 */
    private var latestLocation: LocationPoint? = null
    /** 本地调试用的模拟位置 */
    private var debugLocation: LocationPoint? = null

    /** 订阅定位信息的监听器列表 */
    private var listeners = mutableListOf<LocationListener>()

    /**
     * This is the single callback registered with the client in init. As an inner class it reads
     * and writes this service's cached location and listener list.
     */
    private val receiver = LocationReceiver()

    /**
     * Stores the caller's option, or a fresh default when it is null, then overwrites fields on
     * the one reused LocationClientOption and returns it. Mode, coordinate type and the address
     * flag come from option. GNSS, ignore-kill-process and the speed-first first fix are always
     * switched on, and the scan span falls back to 10000 ms.
     */
    private fun createBDLocOption(locationOption: LocationOption?): LocationClientOption? {
        option = locationOption
        if (locationOption == null) {
            LogUtils.iTag("BDLocationService", "createBDLocOption() locationOption is null, use default")
            option = LocationOption()
        }
        if (this.locationOption == null) {
            this.locationOption = LocationClientOption()
        }

        LogUtils.iTag(
            "BDLocationService",
            "createBDLocOption() before set: mode=${option?.mode}, coorType=${option?.coorType}, needAddress=${option?.isNeedAddress}"
        )
        // option was made non-null just above, so these !! calls cannot throw.
        this.locationOption?.locationMode = LocationModeConverter.toLocationMode(option!!.mode)
        this.locationOption?.setCoorType(option!!.coorType)
        this.locationOption?.firstLocType = LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC
        this.locationOption?.setIsNeedAddress(option!!.isNeedAddress)
        this.locationOption?.setOpenGnss(true)
        this.locationOption?.setIgnoreKillProcess(true)
        this.locationOption?.setScanSpan(option?.scanSpan ?: 10000)
        LogUtils.iTag("BDLocationService", "createBDLocOption() after set: bdOption=${this.locationOption}")
        return this.locationOption
    }

    inner class LocationReceiver : BDAbstractLocationListener() {
        /**
         * Checks run in order: a null result reports code 101, and a fix outside China reports
         * 102. GPS or network fixes become latestLocation and go to notifyLocationUpdate. Any
         * other locType is reported with the locType itself as the error code.
         */
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            LogUtils.iTag(
                "BDLocationService",
                "onReceiveLocation() called, raw BDLocation = $bdLocation this = ${this@BDLocationService}"
            )

            if (bdLocation == null) {
                LogUtils.eTag("BDLocationService", "onReceiveLocation() location is null")
                notifyLocationError(101, "定位信息返回为空")
                return@onReceiveLocation
            }

            if (bdLocation.locationWhere == BDLocation.LOCATION_WHERE_OUT_CN) {
                LogUtils.eTag(
                    "BDLocationService",
                    "onReceiveLocation() location out of CN, where=${bdLocation.locationWhere}"
                )
                notifyLocationError(102, "定位点不在国内")
                return@onReceiveLocation
            }

            val locType = bdLocation.locType
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                // When debugLocation is set, it replaces the real fix and the SDK fields are
                // ignored.
                if (debugLocation != null) {
                    LogUtils.iTag("BDLocationService", "onReceiveLocation() use debugLocation = $debugLocation")
                    latestLocation = debugLocation
                } else {
                    // The two empty strings and the null-to-empty fallbacks keep every text field
                    // non-null. Radius and locType are copied so consumers can judge accuracy and
                    // source.
                    latestLocation = LocationPoint(
                        bdLocation.latitude,
                        bdLocation.longitude,
                        "",
                        "",
                        bdLocation.province ?: "",
                        bdLocation.city ?: "",
                        bdLocation.town ?: "",
                        bdLocation.district ?: "",
                        bdLocation.street ?: "",
                        bdLocation.addrStr ?: "",
                        bdLocation.radius,
                        bdLocation.locType,
                        adCode = bdLocation.adCode ?: ""
                    )
                    LogUtils.iTag(
                        "BDLocationService",
                        "onReceiveLocation() new latestLocation: lat=${latestLocation?.latitude}, lng=${latestLocation?.longitude}, addr=${latestLocation?.address}, locType=${latestLocation?.localType}, radius=${latestLocation?.radius}, adCode=${latestLocation?.adCode}"
                    )
                }
                // latestLocation was assigned a non-null value on both branches above, so this !!
                // holds.
                notifyLocationUpdate(latestLocation!!)
                return@onReceiveLocation
            }

            // 否则，处理定位错误情况
            val msg = when (locType) {
                62 -> "定位失败，无法获取有效定位依据，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位"
                63 -> "网络异常，没有成功向服务器发起请求，请确认当前网络是否通畅，尝试重新请求定位"
                66 -> "离线定位结果，通过requestOfflineLocation调用时对应的返回结果"
                67 -> "离线定位失败"
                162 -> "请求串密文解析失败，一般是由于客户端SO文件加载失败，请检查SO文件是否正常配置"
                167 -> "服务端定位失败，请检查是否禁用获取位置信息权限，尝试重新请求定位"
                69 -> "定位开关未打开，定位失败，请检查定位服务开关是否打开"
                70 -> "无定位权限，定位失败，请检查是否授予定位权限"
                71 -> "定位开关未打开且无定位权限，请检查定位服务开关是否打开，以及是否授予定位权限"
                505 -> "AK不存在或者非法，请按照说明文档重新申请AK"
                506 -> "定位服务未开启，请到控制台检查对应的AK是否勾选了定位服务功能"
                else -> "定位失败，locType=$locType，请参考百度定位错误码文档排查问题"
            }

            // Unmapped codes still reach listeners, with the else message naming the raw locType.
            LogUtils.eTag("BDLocationService", "onReceiveLocation() locType error, locType=$locType, msg=$msg")
            notifyLocationError(locType, msg)
        }
    }

    /**
     * Runs init with no option during construction, so a default LocationOption and a
     * LocationClient exist before any public method is called. Utils.getApp() must already return
     * the application at this point.
     */
    init {
        val defaultOption = null
        LogUtils.iTag("BDLocationService", "init() called with default option = $defaultOption")
        init(defaultOption)
    }

    /**
     * 通知定位服务发生错误。
     *
     * @param code 错误代码
     * @param message 错误信息
     */
    private fun notifyLocationError(code: Int, message: String) {
        LogUtils.eTag("BDLocationService", "notifyLocationError() called, code=$code, message=$message, listeners=${listeners.size}")
        // Iterates under the list lock so that removals through the iterator stay consistent with
        // register and unregister calls. One-time listeners are removed after their error
        // callback. Auto-remove listeners stay registered on error and are removed only after a
        // successful fix.
        synchronized(listeners) {
            val it = listeners.iterator()
            while (it.hasNext()) {
                val listener = it.next()
                LogUtils.eTag("BDLocationService", "notifyLocationError() -> listener: $listener")
                if (listener !is IntervalLocationListener) {
                    listener.onError(code, message)
                }
                if (listener is OneTimeLocationListener) {
                    it.remove()
                } else if (listener is IntervalLocationListener) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - listener.lastNotifyTime >= listener.minSpan) {
                        listener.onError(code, message)
                    }
                }
            }
        }
    }

    /**
     * 通知所有监听器位置更新信息。
     *
     * @param location 最新获取到的有效定位点
     */
    private fun notifyLocationUpdate(location: LocationPoint) {
        LogUtils.iTag(
            "BDLocationService",
            "notifyLocationUpdate() called, location: lat=${location.latitude}, lng=${location.longitude}, time=${location.locationTime}, listeners=${listeners.size}"
        )
        // Iterates over a snapshot of the list, so a listener that registers or unregisters from
        // inside its callback does not disturb the loop.
        synchronized(listeners) {
            val it = listeners.toList().iterator()
            while (it.hasNext()) {
                val listener = it.next()
                // One-time and auto-remove listeners receive exactly one fix and are then removed
                // from the list.
                if (listener is OneTimeLocationListener || listener is AutoRemoveLocationListener) {
                    LogUtils.iTag(
                        "BDLocationService",
                        "notifyLocationUpdate() -> OneTimeLocationListener: $listener"
                    )
                    listener.onLocationChanged(location)
                    listeners.remove(listener)
                } else if (listener is IntervalLocationListener) {
                    val currentTime = System.currentTimeMillis()
                    // Example: with minSpan 5000 and lastNotifyTime 1000, a fix at 4000 is
                    // skipped. A fix at 6000 is delivered and sets lastNotifyTime to 6000. Skipped
                    // fixes are dropped, not queued.
                    if (currentTime - listener.lastNotifyTime >= listener.minSpan) {
                        listener.lastNotifyTime = currentTime
                        LogUtils.iTag(
                            "BDLocationService",
                            "notifyLocationUpdate() -> IntervalLocationListener: $listener, minSpan=${listener.minSpan}"
                        )
                        listener.onLocationChanged(location)
                    }
                } else {
                    LogUtils.iTag(
                        "BDLocationService",
                        "notifyLocationUpdate() -> LocationListener: $listener"
                    )
                    // Plain listeners receive every fix and stay registered.
                    listener.onLocationChanged(location)
                }
            }
        }
    }

    /**
     * 强制使用当前最新的定位点立即通知（如果有）。
     */
    private fun updateLatestLocationNow() {
        // Does nothing before the first fix, so a caller that relies on it gets no callback until
        // the SDK delivers one.
        if (latestLocation != null) {
            LogUtils.iTag(
                "BDLocationService",
                "updateLatestLocationNow() use cached latestLocation, time=${latestLocation!!.locationTime}, lat=${latestLocation!!.latitude}, lng=${latestLocation!!.longitude}"
            )
            notifyLocationUpdate(latestLocation!!)
        }
    }

    /**
     * Returns the LocationOption last passed through createBDLocOption, or the default that
     * replaced a null.
     */
    override fun getLocationOption(): LocationOption? {
        return option
    }

    /**
     * Clears debugLocation whatever locationPoint is, so onReceiveLocation uses real SDK fixes.
     */
    override fun debugLocation(locationPoint: LocationPoint?) {
        LogUtils.iTag(
            "BDLocationService",
            "debugLocation() called, locationOption = $locationPoint, BuildConfig.DEBUG = false"
        )
        this.debugLocation = null
    }

    override fun getLatestLocation(): LocationPoint? {
        LogUtils.iTag("BDLocationService", "getLatestLocation() called, latestLocation = $latestLocation")
        return latestLocation
    }

    /**
     * Passes null, so no listener is added; existing listeners receive the cached or new fix.
     */
    override fun requestLocationNow() {
        LogUtils.iTag("BDLocationService", "requestLocationNow() called")
        requestLocationOnce(null)
    }

    override fun registerLocation(listener: LocationListener) {
        LogUtils.iTag("BDLocationService", "registerLocation() called, listener = $listener")
        // Listeners that are equal to one already in the list are ignored, so the same listener is
        // not added twice.
        if (listeners.contains(listener)) {
            LogUtils.wTag("BDLocationService", "registerLocation() listener already registered: $listener")
            return
        }
        synchronized(listeners) {
            listeners.add(listener)
            LogUtils.iTag("BDLocationService", "registerLocation() success, total listeners = ${listeners.size}")
        }
    }

    override fun resetOption(option: LocationOption?) {
        LogUtils.iTag("BDLocationService", "resetOption() called with option = $option")
        // Before the client exists, this still rebuilds locationOption but applies nothing,
        // because the safe call skips setLocOption.
        locationClient?.setLocOption(createBDLocOption(option))
    }

    /**
     * A second call only reapplies options; the client and its receiver are created once.
     */
    override fun init(option: LocationOption?) {
        LogUtils.iTag("BDLocationService", "init() called, option = $option, locationClient = $locationClient")
        if (locationClient != null) {
            LogUtils.iTag("BDLocationService", "init() locationClient already exists, just resetOption")
            resetOption(option)
            return
        }
        LogUtils.iTag("BDLocationService", "init() created new LocationClient: $locationClient")
        // Options are built before the client exists, so nothing is applied here; start() later
        // pushes locationOption to the client.
        resetOption(option)
        // The privacy flag is set before LocationClient is constructed; keep this order if these
        // lines move.
        LocationClient.setAgreePrivacy(true)
        locationClient = LocationClient(Utils.getApp())
        locationClient?.registerLocationListener(receiver)
    }

    /**
     * Starts continuous updates at the configured scan span. It creates the client if it is
     * missing and applies the current locationOption on every call.
     */
    override fun start() {
        LogUtils.eTag(
            "BDLocationService",
            "start() called, locationClient = $locationClient, latestLocation = $latestLocation"
        )
        if (locationClient == null) {
            LogUtils.wTag("BDLocationService", "start() locationClient is null, call init(null)")
            init(null)
        }
        locationClient?.setLocOption(locationOption)
        // Uses the same monitor as stop(), so start and stop calls on the client do not
        // interleave.
        synchronized(this) {
            LogUtils.iTag("BDLocationService", "start() locationClient.start() with option = $locationOption")
            locationClient?.start()
            // 3 秒后如果还没有获取到定位点，主动请求一次定位
            CoroutineLRZContext.ExecuteDelay(Dispatcher.IO, {
                // Runs on the IO dispatcher 3000 ms after start. Example: start at t=0 with no
                // fix, the check at t=3000 finds latestLocation null, and requestLocationNow sends
                // one request.
                if (latestLocation == null) {
                    LogUtils.wTag(
                        "BDLocationService",
                        "start() 3s later latestLocation is still null, call requestLocationNow()"
                    )
                    requestLocationNow()
                }
            }, 3000L)
        }
    }

    /**
     * Only stops the client. Listeners, the cached latestLocation and the options stay, so start()
     * resumes with them.
     */
    override fun stop() {
        LogUtils.iTag("BDLocationService", "stop() called, locationClient = $locationClient")
        synchronized(this) {
            locationClient?.stop()
        }
    }

    override fun unRegisterLocation(listener: LocationListener) {
        // Removing a listener that is not registered changes nothing.
        synchronized(listeners) {
            listeners.remove(listener)
            LogUtils.iTag(
                "BDLocationService",
                "unRegisterLocation() called, listener = $listener, total listeners = ${listeners.size}"
            )
        }
    }

    /**
     * Hands the caller's id and notification to the client's foreground mode.
     */
    override fun startForeground(notificationId: Int, notification: Notification) {
        locationClient?.enableLocInForeground(notificationId, notification)
    }

    /**
     * The listener is registered first, so whichever path follows (cached fix, SDK request or
     * start()) delivers to it and then removes it.
     */
    override fun requestLocationOnce(listener: OneTimeLocationListener?) {
        LogUtils.iTag(
            "BDLocationService",
            "requestLocationOnce() called, listener = $listener, latestLocation = $latestLocation"
        )
        if (listener != null) {
            registerLocation(listener)
        }
        if (latestLocation != null) {
            // Example: a fix cached at 10000 and read at 12500 gives a delta of 2500, which is
            // within 3000, so the cached fix is delivered and no SDK request is made.
            val delta = System.currentTimeMillis() - latestLocation?.locationTime!!
            if (delta <= 3000) {
                LogUtils.iTag(
                    "BDLocationService",
                    "requestLocationOnce() use latestLocation in 3s, delta=${System.currentTimeMillis() - latestLocation?.locationTime!!}"
                )
                updateLatestLocationNow()
                return
            }
        }
        // The SDK's return code chooses the follow-up; it is null only when locationClient is
        // null.
        val code = locationClient?.requestLocation()
        LogUtils.eTag("BDLocationService", "locationClient?.requestLocation() -------- code:$code")
        when (code) {
            // On 6 the cached fix, if any, is delivered at once. With no cached fix, listeners
            // wait for the next SDK callback.
            6 -> {
                LogUtils.wTag(
                    "BDLocationService",
                    "requestLocationOnce() code is 6, use latestLocation directly"
                )
                updateLatestLocationNow()
            }

            // null or 1 triggers start(), which builds the client if it is missing and starts it.
            // Other codes wait for the receiver's callback.
            null, 1 -> {
                LogUtils.wTag("BDLocationService", "requestLocationOnce() code is null or 1, call start()")
                start()
            }
        }
    }

    /**
     * The body is empty, so lifecycle destruction leaves the client running and the listeners
     * registered.
     */
    override fun onDestroy(owner: LifecycleOwner) {
    }
}
