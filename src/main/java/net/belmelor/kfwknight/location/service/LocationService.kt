/*
 * Runs a foreground service that drives the map engine's location tracking and posts the latest
 * fix to the server while the user is online. onCreate shows a persistent notification and
 * attaches a listener that publishes each fix to UserSession. It then observes the session's
 * online state, which starts or stops the engine. The first fix schedules a quick upload after 5
 * seconds, and each server reply passes its delay, or the default on failure, back to
 * startLocationUploadInterval. The uploading flag skips a new request while one is pending, and
 * uploadJob holds the single scheduled upload job.
 */
package net.belmelor.kfwknight.location.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer

import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener

import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.engine.ILocationService
import com.selveno.map.v2.location.LocationListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.coding.me.common.util.BatteryHelper
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineExecutor
import com.lrz.coroutine.handler.Job

import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.constant.AuditStatus
import net.belmelor.kfwknight.constant.OnlineState
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.storage.configs.DebugSettings
import net.belmelor.kfwknight.ui.MainActivity
import net.belmelor.net.api.GeoUpdateApi
import net.belmelor.net.model.HttpData
import net.belmelor.net.util.DeviceUtils

/**
 * Returns START_STICKY and no binder, so it is driven only by start requests and by the session's
 * online state.
 */
class LocationService() : Service() {

    companion object {
        const val TAG = "LocationService"
        /**
         * Request code for the notification's PendingIntent that opens MainActivity.
         */
        const val REQUEST_CODE_LAUNCH = 153

        /**
         * 默认上传位置信息时间间隔：毫秒
         */
        const val DEFAULT_ONLINE_LOCATION_SCAN_SPAN = 10 * 1000L
    }

    /**
     * Interval of the currently scheduled job; startLocationUploadInterval compares against it to
     * decide whether the existing job must be replaced.
     */
    var uploadInterval = DEFAULT_ONLINE_LOCATION_SCAN_SPAN

    //默认不上传
    var uploading = false

    /**
     * Null means no upload is scheduled; onLocationChanged relies on that to trigger the first
     * quick upload, and stopLocationUpload resets it so the next online period starts with a quick
     * upload again.
     */
    var uploadJob: Job? = null

    /**
     * Built lazily on first access in onCreate, so the channel exists before either
     * startForeground call uses it.
     */
    private val notification: Notification by lazy {
        createChannelAndNotification()
    }

    private val locationManager: ILocationService by lazy {
        MapEngineProvider.getInstance().getEngine().getLocationService()
    }

    private val mConfigs: Configs = KeyValueProvider.get(Configs::class.java)

    private val mDebugSettings: DebugSettings = KeyValueProvider.get(DebugSettings::class.java)

    override fun onCreate() {
        super.onCreate()
        LogUtils.dTag(TAG, "LocationService start -------- $this")
        locationManager.applyOption(null)
        // The location engine and the service itself are both put in the foreground with the same
        // id 102 and the same notification.
        locationManager.startForeground(102, notification)
        startForeground(102, notification)
        initLocationListener()
        // Registered after the listener is attached, so a state that starts the engine already has
        // a listener to deliver fixes to.
        UserSession.getInstance().onlineState.observeStickyForever(onlineObserver)
    }

    /**
     * ONLINE and ONLINE_DISPATCH both start location, OFFLINE stops location and cancels uploads,
     * and every other state leaves things as they are.
     */
    private val onlineObserver = Observer<OnlineState> { state ->
        when (state) {
            OnlineState.ONLINE, OnlineState.ONLINE_DISPATCH -> {
                changeStateToOnline()
            }
            OnlineState.OFFLINE -> {
                changeStateToOffline()
            }
            else -> {}
        }
    }

    private var locationListener: LocationListener? = null

    /**
     * Stops fixes and cancels the scheduled upload, so no further requests are sent until the
     * state returns to online.
     */
    private fun changeStateToOffline() {
        LogUtils.eTag(TAG, "离线停止定位 -------- ")
        locationManager.stop()
        stopLocationUpload()
    }

    private fun changeStateToOnline() {
        LogUtils.eTag(TAG, "开始发起在线定位 -------- ")
        // The option is written back unchanged, so start runs with whatever option the engine
        // already holds.
        val locationOption = locationManager.getOption()
        locationManager.setOption(locationOption)
        locationManager.start()
    }

    private fun createChannelAndNotification(): Notification {
        val notificationIntent = Intent(
            applicationContext,
            MainActivity::class.java
        )
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            REQUEST_CODE_LAUNCH,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager =
                Utils.getApp().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The system fixes a channel's settings once it is created, so this block only takes
            // effect when the channel does not exist yet; an existing channel keeps its earlier
            // importance, lights and sound.
            if (mNotificationManager.getNotificationChannel("kfw_channel_id_foreground_service") == null) {
                val mChannel = NotificationChannel(
                    "kfw_channel_id_foreground_service",
                    "速达常驻通知",
                    NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.setDescription("速达常驻服务通知")
                mChannel.enableLights(true)
                mChannel.setLightColor(Color.RED)
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build()
                mChannel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    audioAttributes
                )
                mNotificationManager.createNotificationChannel(mChannel)
            }
        }
        // Marked ongoing and not auto-cancelled; tapping it opens MainActivity through the
        // immutable PendingIntent.
        return NotificationCompat.Builder(
            applicationContext,
            "kfw_channel_id_foreground_service"
        )
            .setOngoing(true)
            .setAutoCancel(false)
            .setContentTitle(AppUtils.getAppName())
            .setContentText("点击打开应用")
            .setSmallIcon(R.mipmap.small_icon)
            .setContentIntent(pendingIntent)
            .setChannelId("kfw_channel_id_foreground_service")
            .build()
    }

    private fun initLocationListener() {
        locationManager.addListener(object : LocationListener {
            override fun onLocationChanged(location: LocationPoint) {
                // A saved debug location overwrites the real coordinates in place and marks the
                // point with localType -999 before it is published.
                val debugLocation = mDebugSettings.debugLocation().get()
                if (debugLocation != null) {
                    location.localType = -999
                    location.latitude = debugLocation.latitude
                    location.longitude = debugLocation.longitude
                }
                UserSession.getInstance().location.value = location
                val onlineState = UserSession.getInstance().onlineState.value
                LogUtils.dTag(
                    TAG,
                    "获取定位成功 : $location  thread = ${Thread.currentThread().name}. onlineState $onlineState"
                )
                // uploadJob is null only before the first fix or after stopLocationUpload, so
                // later fixes only refresh UserSession.location and wait for the scheduled upload.
                if (uploadJob == null) {
                    // 首次定位，快速上传
                    startLocationUploadInterval(5 * 1000)
                }
            }

            override fun onError(errorCode: Int, error: String) {
                LogUtils.eTag(TAG, "获取定位失败 : $errorCode : $error")
                //定位失败，启动mock测试定位
                val debugLocation = mDebugSettings.debugLocation().get()
                // Unlike onLocationChanged, the debug point is published as it is, and no upload
                // is scheduled from here.
                if (debugLocation != null) {
                    UserSession.getInstance().location.value = debugLocation
                }
            }
        }.also { locationListener = it })
    }

    private fun resetLocationOption(scanSpan: Int) {
        val locationOption = locationManager.getOption()
        locationManager.setOption(locationOption)
    }

    private fun uploadLocationToServer(point: LocationPoint) {
        // Skips the call while a previous request is pending; the flag is cleared on each early
        // return below and in both HTTP callbacks.
        if (uploading) {
            return
        }
        uploading = true
        LogUtils.dTag(TAG, "去上传到服务器 ------")
        val userInfo = UserSession.getInstance().userInfoLiveData.value
        if (userInfo == null) {
            uploading = false
            return
        }
        val userId = userInfo.userId
        if (userId == null) {
            uploading = false
            return
        }
        val request = GeoUpdateApi.Request()
        request.user_id = userId
        // 1 when the courier status counts as approved, otherwise 0.
        request.knight_status =
            if (AuditStatus.isApproved(userInfo.courierStatus!!)) 1 else 0
        request.battery_number = BatteryHelper.getBatteryNumber()
        request.rd = point.radius.toInt()
        // fb is 0 while the app is in the foreground and 1 while it is in the background.
        request.fb = if (AppUtils.isAppForeground()) 0 else 1
        request.user_lat = point.latitude.toFloat()
        request.user_lng = point.longitude.toFloat()
        request.city = point.city
        request.district = point.district
        request.address = point.address
        request.device = "android_knight"
        request.version = AppUtils.getAppVersionName()
        request.login_time = mConfigs.loginDate().get()
        request.mv = Build.BRAND + Build.MODEL
        request.sv = Build.VERSION.RELEASE
        request.device_token = DeviceUtils.getIMEI()
        request.t = System.currentTimeMillis()
        request.launch_time = mConfigs.launchTime().get()
        // Only localType 161 and 61 set locType; any other value, such as the debug marker -999,
        // leaves it unset.
        if (point.localType == 161) {
            request.locType = "wifi or 3G"
        }
        if (point.localType == 61) {
            request.locType = "GPS"
        }
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(request)
            .request(object :
                OnHttpListener<HttpData<GeoUpdateApi.Response?>> {
                override fun onSucceed(data: HttpData<GeoUpdateApi.Response?>?) {
                    uploading = false
                    // A reply with no body or no data clears the flag but schedules nothing new,
                    // so the current job and interval stay as they are.
                    if (data == null) {
                        return
                    }
                    val response = data.data
                    if (response == null) {
                        return
                    }
                    LogUtils.dTag(TAG, "上传服务器成功 ------ 下次定位间隔:" + response.delay)
                    // The server's delay becomes the new interval: a delay equal to the current
                    // interval keeps the existing job, while a different one cancels and replaces
                    // it.
                    startLocationUploadInterval(response.delay.toLong())
                }

                override fun onFail(e: Exception?) {
                    uploading = false
                    LogUtils.eTag(TAG, "上传服务器失败 ------ ")
                    // After a failure the interval falls back to the default.
                    startLocationUploadInterval(DEFAULT_ONLINE_LOCATION_SCAN_SPAN)
                }
            })
    }

    /**
     * Replaces the job only when the interval changes: with uploadInterval 10000 and a call with
     * 5000, the old job is cancelled and a new one is scheduled with 5000, while a second call
     * with 5000 during that job does nothing. When uploadJob is null, a job is scheduled even if
     * the interval is unchanged.
     */
    fun startLocationUploadInterval(newInterval: Long) {
        if (uploadInterval != newInterval) {
            uploadInterval = newInterval
            uploadJob?.cancel()
            uploadJob = null
        }
        if (uploadJob == null) {
            uploadJob = CoroutineExecutor.schedule(
                Dispatcher.IO,
                {
                    // 周期上传位置信息
                    val onlineState = UserSession.getInstance().onlineState.value
                    // The state is checked again when the block runs, because it may have changed
                    // since scheduling; the location is read from the engine at that moment, and a
                    // null location skips the upload.
                    if (onlineState == OnlineState.ONLINE
                        || onlineState == OnlineState.ONLINE_DISPATCH
                    ) {
                        val location = locationManager.getLocation()
                        if (location != null) {
                            uploadLocationToServer(location)
                        }
                    }
                }, uploadInterval
            )
        }
    }

    /**
     * With no job scheduled, this only leaves uploadJob null.
     */
    fun stopLocationUpload() {
        uploadJob?.cancel()
        uploadJob = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which this method ignores anyway.
        return START_STICKY
    }

    /**
     * Undoes each registration from onCreate: the observer, the listener, the engine, the upload
     * job and the foreground state. The branch uses the flag form of stopForeground from Android N
     * on and the boolean form on older releases.
     */
    override fun onDestroy() {
        UserSession.getInstance().onlineState.removeObserver(onlineObserver)
        locationListener?.let { locationManager.removeListener(it) }
        locationManager.stop()
        stopLocationUpload()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        stopSelf()
        super.onDestroy()
    }
}
