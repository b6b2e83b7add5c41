/*
 * Fetches the courier's last stored location from the server and uploads a new one on demand. As a
 * lifecycle observer, its onCreate creates the OrderRepository and runs the first query, and
 * requestLocation does nothing before that. updateLocation checks the session user and requests a
 * single location fix. LocationReporter turns that fix into a GeoUpdateApi request, and on upload
 * success UploadCallback re-queries so the activity's observer receives the fresh point. Each path
 * ends in one onComplete call, and the error and upload paths call it 1200 ms later on the main
 * dispatcher.
 */
package net.belmelor.kfwknight.debug

import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.location.OneTimeLocationListener
import com.blankj.utilcode.util.AppUtils
import net.belmelor.kfwknight.util.BatteryUtils
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import courier.CourierStatusHelper
import com.hjq.http.listener.OnHttpListener
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.net.api.GeoUpdateApi
import net.belmelor.net.api.KnightLocApi
import net.belmelor.net.model.HttpData
import net.belmelor.net.util.DeviceUtils
import result.ApiResult

class MyLocationViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null until onCreate runs, so earlier requestLocation calls do nothing.
     */
    private var locationRepository: OrderRepository? = null
    private val configs = KeyValueProvider.get(Configs::class.java)

    /**
     * Private and mutable here; observers see it only through the read-only locationResult.
     */
    private val locationResultData = MutableResult<ApiResult<KnightLocApi.Response>>()

    val locationResult: Result<ApiResult<KnightLocApi.Response>>
        get() = locationResultData

    /**
     * The repository callback result is published unchanged, whether it succeeded or failed.
     */
    fun requestLocation(userId: Int) {
        locationRepository?.let { repository ->
            val request = KnightLocApi.Request()
            request.user_id = userId
            repository.queryKnightLocation(request) { result ->
                locationResultData.setValue(result)
            }
        }
    }

    fun updateLocation(onComplete: (Boolean) -> Unit) {
        val userInfo = UserSession.getInstance().getUserInfo().value
        val userId = userInfo?.userId ?: 0
        if (userId == 0) {
            Toaster.show("用户信息异常，无法更新位置")
            onComplete(false)
            return
        }
        // A null userInfo would already have failed the userId check, so this line really tests
        // courierStatus. LocationReporter relies on that check before it uses courierStatus!!.
        if (userInfo == null || userInfo.courierStatus == null) {
            Toaster.show("骑士状态异常，无法更新位置")
            onComplete(false)
            return
        }
        val client = MapEngineProvider.getInstance().getEngine().getLocationClient()
        // The view model is passed in so the reporter can read configs and call requestLocation
        // after uploading.
        val listener = LocationReporter(userInfo, this, userId, onComplete)
        client.requestSingleLocation(listener)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // The repository must exist before requestLocation, which is why it is built before the
        // user check.
        locationRepository = OrderRepository(owner)
        val userInfo = UserSession.getInstance().getUserInfo().value
        val userId = userInfo?.userId ?: 0
        if (userId == 0) {
            Toaster.show("用户信息异常，无法获取位置")
            return
        }
        requestLocation(userId)
    }

    internal class LocationReporter(
        private val userInfo: UserInfo,
        private val viewModel: MyLocationViewModel,
        private val userId: Int,
        private val onComplete: (Boolean) -> Unit
    ) : OneTimeLocationListener {
        override fun onLocationChanged(location: LocationPoint) {
            val request = GeoUpdateApi.Request()
            request.user_id = userInfo.userId!!
            // knight_status is 1 when CourierStatusHelper reports the status as working, and 0
            // otherwise.
            request.knight_status = if (CourierStatusHelper.isWorking(userInfo.courierStatus!!)) 1 else 0
            request.battery_number = BatteryUtils.getBatteryLevel()
            request.rd = location.radius.toInt()
            // fb is 1 while the app is not in the foreground.
            request.fb = if (!AppUtils.isAppForeground()) 1 else 0
            request.user_lat = location.latitude.toFloat()
            request.user_lng = location.longitude.toFloat()
            request.city = location.city
            request.district = location.district
            request.address = location.address
            request.device = "android_knight"
            request.version = AppUtils.getAppVersionName()
            request.login_time = viewModel.configs.loginDate().get()
            request.mv = Build.BRAND + Build.MODEL
            request.sv = Build.VERSION.RELEASE
            request.device_token = DeviceUtils.getIMEI()
            request.t = System.currentTimeMillis()
            request.launch_time = viewModel.configs.launchTime().get()
            // Only localType values 161 and 61 set locType. Any other value leaves it unset.
            if (location.localType == 161) {
                request.locType = "wifi or 3G"
            }
            if (location.localType == 61) {
                request.locType = "GPS"
            }
            EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(request)
                .request(UploadCallback(viewModel, userId, onComplete))
        }

        override fun onError(code: Int, error: String) {
            Toaster.show("获取最新定位失败：$error")
            // onComplete(false) runs 1200 ms later on the main dispatcher. Until then the
            // activity's updating flag stays set and taps are ignored.
            CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, {
                onComplete(false)
            }, 1200L)
        }

        /**
         * Receives the upload outcome and turns it into a completion call, using the same 1200 ms
         * delay as the location error path.
         */
        private class UploadCallback(
            private val viewModel: MyLocationViewModel,
            private val userId: Int,
            private val callback: (Boolean) -> Unit
        ) : OnHttpListener<HttpData<GeoUpdateApi.Response>> {

            override fun onFail(exception: Exception?) {
                Toaster.show("位置上传失败，请稍后重试")
                CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, {
                    callback(false)
                }, 1200L)
            }

            /**
             * The response body is not read. Success triggers a re-query, so locationResult emits
             * the newly stored record before or around the delayed callback(true).
             */
            override fun onSucceed(data: HttpData<GeoUpdateApi.Response>?) {
                viewModel.requestLocation(userId)
                CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, {
                    callback(true)
                }, 1200L)
            }
        }
    }

}
