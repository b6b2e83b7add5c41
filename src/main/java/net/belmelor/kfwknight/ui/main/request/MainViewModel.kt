/*
 * Holds the main screen's state as a ViewModel that also observes a lifecycle. In onCreate it
 * builds the order, IM and account repositories and starts polling the unread IM message count
 * into a MutableResult. Callers then drive network work through those repositories: courier state,
 * an spw fetch followed by IM login, a parallel profile and income fetch merged into the session
 * user, and face-detection upload. Every repository is created in onCreate and used through safe
 * calls, so a request made before onCreate runs does nothing.
 */
package net.belmelor.kfwknight.ui.main.request

import android.Manifest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import result.ApiResult
import com.baidu.idl.face.platform.utils.Base64Utils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.coding.me.common.log.AppLog
import com.coding.me.easelm.EaseImHelper
import com.coding.me.easelm.common.repositories.ImRepository
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import com.lrz.coroutine.Dispatcher
import com.lrz.coroutine.handler.CoroutineLRZContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.app.AppConfigLoader
import net.belmelor.kfwknight.app.AppPaths
import net.belmelor.kfwknight.constant.OnlineState
import courier.CourierStatusHelper
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.push.manager.PushManager
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.repository.fetchIncome
import net.belmelor.kfwknight.repository.fetchProfile
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.util.UserInfoMapper
import net.belmelor.net.api.CourierStateApi
import net.belmelor.net.api.HxSpwApi
import net.belmelor.net.api.IncomeApi
import net.belmelor.net.api.ProfileApi
import net.belmelor.net.api.UploadFaceResultApi
import org.greenrobot.eventbus.EventBus
import tracking.EventTracker
import java.io.File

class MainViewModel(

) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Written by scheduleUnreadCountUpdate on the main dispatcher. getUnreadCount exposes it still
     * mutable, so callers can set it too.
     */
    private val unreadCount = MutableResult<Int>()

    private fun fetchUnreadCount(): Int {
        // 获取所有会话新消息
        return EaseImHelper.getInstance().chatManager.unreadMessageCount
    }

    private val configs: Configs = KeyValueProvider.get(Configs::class.java)
    /**
     * These three stay null until onCreate. Until then every call made through them is skipped by
     * the safe-call operator.
     */
    private var mainRepository: OrderRepository? = null
    private var imRepository: ImRepository? = null
    private var incomeRepository: AccountRepository? =null
    /**
     * Holds the last response delivered to requestCourierState. getCourierState hands it out as
     * the read-only Result type.
     */
    private val courierState = MutableResult<ApiResult<CourierStateApi.Response>>()

    fun requestCourierState(status: Int) {
        val request = CourierStateApi.Request(status)
        mainRepository?.fetchCourierState(request) {
            postCourierState(it)
        }
    }

    /** Reads the courier's current status from the profile, without changing it. */
    fun requestCourierState() {
        val userId = UserSession.getInstance().userInfo().value?.userId ?: return
        mainRepository?.fetchProfile(ProfileApi.Request(userId)) { result ->
            val response = result.data?.knightProfile?.let { CourierStateApi.Response(result.data?.kind, it.courierStatus, null) }
            postCourierState(ApiResult(response, result.status))
        }
    }

    /** Switches the courier to status (2 grabbing, 6 dispatch, 3 resting) on the server. */
    fun changeOnlineState(status: Int) = requestCourierState(status)

    private fun postCourierState(result: ApiResult<CourierStateApi.Response>) {
        result.data?.let {
            UserSession.getInstance().onlineState().value = when {
                it.current_status == 6 -> OnlineState.ONLINE_DISPATCH
                CourierStatusHelper.isWorking(it.current_status) -> OnlineState.ONLINE
                else -> OnlineState.OFFLINE
            }
        }
        courierState.value = result
    }

    private val tabIndex = MutableResult<Int>()

    fun tabIndex(): Result<Int> = tabIndex

    fun getCourierState(): Result<ApiResult<CourierStateApi.Response>> {
        return courierState
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mainRepository = OrderRepository(owner)
        imRepository = ImRepository()
        incomeRepository= AccountRepository(owner)
        // Queues a second refresh for when push reports ready, in addition to the immediate one
        // below.
        PushManager.getInstance().runWhenReady {
            scheduleUnreadCountUpdate()
        }
        //先加载一次
        scheduleUnreadCountUpdate()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // The config reload runs on every resume, but only while BLUETOOTH_CONNECT is granted;
        // otherwise nothing is loaded here.
        if (XXPermissions.isGranted(
                Utils.getApp(),
                Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            viewModelScope.launch(Dispatchers.Main) {
                AppConfigLoader.getInstance().load()
            }
        }
    }

    fun getUnreadCount(): MutableResult<Int> = unreadCount


    fun loginHuanxin() {
        LogUtils.dTag("HX_Message", "开始登录到环信 ------ start")
        val userInfo: UserInfo? = UserSession.getInstance().userInfo().value
        if (userInfo == null || userInfo.userId == 0) {
            LogUtils.dTag("HX_Message", "用户信息为空，需要容错处理 ------")
            return
        }
        // A null userId passes the zero check above (null is not 0) and is caught here instead.
        val userId = userInfo.userId?.toInt() ?: return

        
        //获取 环信登录的spw
        val request = HxSpwApi.Request()
        request.user_id = userId
        // Only a successful spw response leads to login, with the user id as a string and
        // result.data.data as the second argument. A failure is only logged.
        mainRepository?.fetchHxSpw(request) { result ->
            LogUtils.dTag("HX_Message", "获取环信登录的spw成功")
            if (result.status().isSuccess()) {
                //执行环信登录
                LogUtils.dTag("HX_Message", "调用环信登录方法 ------ userId：${userId}")
                EventTracker.track(
                    "push",
                    "event_id_login",
                    "调用环信登录方法 ------ userId：${userId}"
                )
                imRepository?.login(
                    userId.toString(),
                    result.data.data,
                    false
                )
            } else {
                LogUtils.dTag("HX_Message", "环信登录失败 -- error -- ${result.status().message}")
            }
        }
    }


    fun scheduleUnreadCountUpdate() {
        try {
            // Reads the count after 200 ms on the main dispatcher. Anything thrown while
            // scheduling is logged and not rethrown.
            CoroutineLRZContext.ExecuteDelay(Dispatcher.MAIN, { unreadCount.value = fetchUnreadCount() }, 200)
        } catch (e: Throwable) {
            LogUtils.e(e)
        }
    }

    fun syncUserInfo() {
        // When the session holds no user, this falls back to the user persisted in configs.
        // Without a user id nothing is requested.
        var userInfo: UserInfo? = UserSession.getInstance().userInfo().value
        if (userInfo == null) {
            userInfo = configs.userInfo().get()
        }

        if (userInfo?.userId == null) {
            AppLog.log("syncUserInfo 用户Id为空，返回")
            return
        }
        viewModelScope.launch {
            // 用户概览数据请求
            val profileDeferred = async {
                val request = ProfileApi.Request(userInfo.userId!!)
                mainRepository?.fetchProfile(request)
            }

            // 收入统计数据请求
            val incomeDeferred = async {
                val request = IncomeApi.Request(userInfo.userId!!)
                incomeRepository?.fetchIncome(request)
            }

            // 等待两个请求的结果
            val profileResult = profileDeferred.await()
            val incomeResult = incomeDeferred.await()

            // Income is merged onto the profile-merged user, so if the profile call fails,
            // mergeIncome receives null. The session is written only when some merge returned a
            // user.
            var newUserInfo: UserInfo? = null
            // 处理用户概览结果
            if (profileResult?.status()?.isSuccess == true) {
                profileResult.data?.let { response ->
                    newUserInfo = UserInfoMapper.mergeProfile(
                        UserSession.getInstance().userInfo().value,
                        response
                    )
                }
            }

            // 处理收入统计结果
            if (incomeResult?.status()?.isSuccess == true) {
                incomeResult.data?.let { response ->
                    newUserInfo = UserInfoMapper.mergeIncome(newUserInfo, response)
                }
            }

            newUserInfo?.let {
                UserSession.getInstance().userInfo().value = it
                LogUtils.d("------ 用户信息更新完成 -------- $it")
            }
        }


    }







    fun uploadFaceDetectionResult(base64: String?) {
        if (base64 == null) return
        viewModelScope.launch(Dispatchers.Main) {
            val curTime = System.currentTimeMillis()
            val curUserInfo: UserInfo? = UserSession.getInstance().userInfo().value
            // Without a session user id, the timestamp is stored under the key "0".
            var uId = 0
            curUserInfo?.let {
                if (it.userId != null) {
                    uId = it.userId!!
                }
            }
            val oldData: MutableMap<String?, Long?>? = configs.faceDetectionDate().get()
            val newFaceDetectionData: MutableMap<String?, Long?> =
                HashMap<String?, Long?>(oldData ?: HashMap<String?, Long?>())
            newFaceDetectionData[uId.toString()] = curTime
            // The time is saved before the image is decoded and written, so it is recorded even
            // when the file write returns false.
            configs.faceDetectionDate().set(newFaceDetectionData)

            val saveTempFile: File =
                File(AppPaths.faceTempDir(), "${curTime}_face_temp.jpg")
            val decode: ByteArray = Base64Utils.decode(base64, 2)
            val success = FileIOUtils.writeFileFromBytesByStream(saveTempFile, decode)
            if (success) {
                val request = UploadFaceResultApi.Request()
                request.pic = File(saveTempFile.absolutePath)
                // The callback ignores its argument and posts MessageEvent(17) whenever the upload
                // callback runs.
                mainRepository?.uploadFaceResult(request) {
                    EventBus.getDefault().post(MessageEvent(17))
                }
            }
        }
    }
}
