/*
 * Singleton entry point that host code calls to set up helmet support, reconnect to the last
 * device, speak text, place calls and run timed "order grab" voice sessions. Most actions are
 * posted as messages on EventBus2 rather than called directly, and longer work runs on a lazily
 * created supervisor scope. An order grab flows from orderRemind, which checks preconditions and
 * arms needResponded, to dspRecognition, which starts pickup and a timeout job. callbackGrab then
 * delivers at most one result to the registered IHelmetCallback, and orderGrabCancel stops pickup
 * and the timer. init must run first, because it sets AppHolder.application, which later calls
 * read.
 */
package com.belrezo.helmet.app

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

import com.belrezo.base.aiui.AIUIClient
import com.belrezo.base.aiui.AIUIConfig
import com.belrezo.base.aiui.result.nlp.pipeline.NlpPipeline
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUIStateRequest
import com.belrezo.base.event.msg.aiui.AIUIStopMessage
import com.belrezo.base.event.msg.bt.BtReconnectMessage
import com.belrezo.base.event.msg.helmet.OtaQueryMessage
import com.belrezo.base.utils.AppHolder
import com.belrezo.base.utils.Logger
import com.belrezo.base.utils.NetworkUtils2
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.base.utils.SpHelper
import com.belrezo.base.utils.UtilsLauncher
import com.belrezo.base.utils.deviceInit
import com.belrezo.base.utils.loadSpData
import com.belrezo.helmet.HelmetAgent
import com.belrezo.helmet.base.HelmetActivityCallbacks
import com.belrezo.helmet.base.HelmetDebug
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.base.config.HelmetPrompts
import com.belrezo.helmet.sdk.aiui.nlp.NlpHandlers
import com.belrezo.helmet.sdk.aiui.nlp.NlpRecognizer
import com.belrezo.helmet.sdk.aiui.nlp.NlpSkillHandlers
import com.belrezo.helmet.sdk.event.HelmetEvents
import com.belrezo.helmet.service.AIAssistantService
import com.belrezo.helmet.speech.SpeechTips

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

object AIHelmetAgent {

    private const val TAG = "KFW_Agent"

    /**
     * Built only on first access, so nothing is constructed until a method here needs it.
     */
    internal val agent: HelmetAgent by lazy {
        HelmetAgent()
    }

    suspend fun startServiceIfHasLastConnectAsync(dispatcher: CoroutineDispatcher = Dispatchers.Default): Boolean {
        return agent.connectLastAsync(dispatcher)
    }

    /**
     * Returns false when no earlier connection exists, and also when starting the service throws,
     * because runCatching turns the exception into a failed result.
     */
    fun startServiceIfHasLastConnect(): Boolean {
        if (!agent.hasLastConnect()) {
            return false
        }
        return runCatching {
            AIAssistantService.start(AppHolder.application)
        }.isSuccess
    }

    //是否已连接到设备
    fun isConnect() = HelmetEvents.connected

    //断开已连设备后尝试重连上一个连接设备
    fun reConnect() {
        EventBus2.post(BtReconnectMessage())
    }

    //语音播放文本
    fun playText(text: String) {
        // isBlank also rejects whitespace-only text, and in that case nothing is posted.
        if (text.isBlank()) {
            Logger.d("Agent", "text is empty！")
        } else {
            // The stop message goes out first so any current playback or voice command ends before
            // the new text is spoken; speak runs on Default, off the caller's thread.
            EventBus2.post(AIUIStopMessage())
            scope.launch(Dispatchers.Default) {
                agent.speak(text)
            }
        }
    }

    //停止语音播放文本/取消语音指令执行
    fun stopPlayText() {
        EventBus2.post(AIUIStopMessage())
    }

    //拨打电话
    fun callPhone(phoneNumber: String) {
        EventBus2.post(OtaQueryMessage(OtaQueryMessage.Type.CALL, phoneNumber))
    }

    internal var helmetCallback: IHelmetCallback? = null

    /**
     * SupervisorJob keeps one failing child, such as a timeout job, from cancelling the scope and
     * every other launch.
     */
    internal val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    // 抢单超时计时任务
    internal var dspTimeoutJob: Job? = null

    /**
     * The recognizer moves to END and the state request is posted only if it was in BEGIN. The
     * timer cancel and the stop-pickup message are always posted, so repeated calls just post the
     * stop again.
     */
    fun orderGrabCancel() {
        if (NlpRecognizer.state == NlpRecognizer.State.BEGIN) {
            NlpRecognizer.state = NlpRecognizer.State.END
            EventBus2.post(
                AIUIStateRequest(
                    intArrayOf(
                        14,
                        8,
                        5
                    )
                )
            )
        }
        dspTimeoutJob?.cancel()
        //停止拾音
        EventBus2.post(OtaQueryMessage(OtaQueryMessage.Type.DSP_GRAB_STOP, null))
    }

    /**
     * 20 s, which is 20000 ms.
     */
    private val DSP_HARDWARE_TIMEOUT = TimeUnit.SECONDS.toMillis(20L) // 硬件层级固定20秒超时

    // 本次抢单开始时间
    private var startActionTimestamp = System.currentTimeMillis()

    /**
     * Set by orderRemind and cleared by callbackGrab, so each session reports at most one outcome.
     */
    internal var needResponded = false
    internal fun dspRecognition(timeOut: Long) {
        // Cancelling the previous job first means two timeout timers never run at once.
        dspTimeoutJob?.cancel()
        dspTimeoutJob = scope.launch {
            // 当超过硬件20秒限制时启动保活任务
            val keepAliveJob = if (timeOut > DSP_HARDWARE_TIMEOUT) {
                launch {
                    while (isActive) {
                        delay(DSP_HARDWARE_TIMEOUT - 1000) // 提前1秒续期
                        // 重新触发DSP识别（保持硬件会话活跃）
                        EventBus2.post(OtaQueryMessage(OtaQueryMessage.Type.DSP_GRAB, null))
                    }
                }
            } else null

            delay(timeOut)
            keepAliveJob?.cancel()
            // Reports TIMEOUT only if no other result has cleared needResponded first.
            callbackGrab(IHelmetCallback.OrderGrabAction.TIMEOUT, IHelmetCallback.ResultType.LOCAL)
            orderGrabCancel() // 统一执行取消操作
        }
        //开始拾音
        EventBus2.post(OtaQueryMessage(OtaQueryMessage.Type.DSP_GRAB, null))
    }

    internal var grabOrderTimeOut = TimeUnit.SECONDS.toMillis(15L)
    fun orderRemind(timeOut: Long = 15000L): Boolean {
        // Each failed precondition logs and returns false without posting anything or touching the
        // session state.
        if (HelmetEvents.updating) {
            Logger.d(TAG, "helmet is in update process！")
            return false
        }
        if (!HelmetEvents.connected) {
            Logger.d(TAG, "helmet do not connected！")
            return false
        }
        if (!NetworkUtils2.isConnected()) {
            Logger.d(TAG, "network do not connected！")
            return false
        }
        val telephonyManager =
            AppHolder.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any state other than idle, either ringing or off-hook, rejects the request.
        if (telephonyManager.callState != TelephonyManager.CALL_STATE_IDLE) {
            Logger.d(TAG, "phone is busy with a call！")
            return false
        }
        needResponded = true
        // The value is clamped to 5 s to 5 min; for example, 2000 becomes 5000 and 600000 becomes
        // 300000.
        grabOrderTimeOut = timeOut.coerceIn(5000L, 5 * 60 * 1000L)
        startActionTimestamp = System.currentTimeMillis()

        // 开始拾音并启动超时计时
        dspRecognition(grabOrderTimeOut)
        return true
    }

    fun setHelmetCallback(helmetCallback: IHelmetCallback) {
        this.helmetCallback = helmetCallback
    }

    internal fun callbackGrab(
        action: IHelmetCallback.OrderGrabAction,
        resultType: IHelmetCallback.ResultType
    ) {
        // Duplicate or late results after the first are dropped here.
        if (!needResponded) {
            return
        }
        needResponded = false
        // Measured from the timestamp that orderRemind set.
        Logger.info(TAG, "本次抢单耗时：${System.currentTimeMillis() - startActionTimestamp}ms")
        helmetCallback?.handleOrder(action)
    }

    fun init(
        application: Application,
        debug: Boolean
    ) {
        // This overload always passes true for isChinaMainLandVersion.
        init(application, true, debug)
    }

    fun init(
        context: Context
    ) {
        // The cast relies on the application context being an Application instance.
        init(context.applicationContext as Application, true, false)
    }

    fun init(
        application: Application,
        isChinaMainLandVersion: Boolean,
        debug: Boolean
    ) {
        AppHolder.application = application
        AppHolder.debug = debug
        // Loading SP data and device init are launched asynchronously, so init returns before
        // either finishes.
        SpHelper.scope.launch {
            loadSpData()
        }
        // The Main dispatcher is captured here and handed to deviceInit, which itself runs on
        // Default.
        val mainDispatcher = Dispatchers.Main
        UtilsLauncher.launch(Dispatchers.Default) {
            deviceInit(mainDispatcher)
        }

        AppConfig.appId = "YOUR_APP_ID"
        AppConfig.baseUrl = "https://api.helmet.example/api/"
        AppConfig.secret = "" // appSecret
        AppConfig.versionName = "1.0.0" //软件版本号
        AppConfig.iconRes = 2131

        HelmetPrompts.also {
            it.firstWakeUp = ResourceUtils2.getString(R.string.helmet_sf_first_wake_up_prompt)
        }

        // HelmetDebug follows isChinaMainLandVersion, not the debug argument.
        HelmetDebug.enabled = isChinaMainLandVersion

        application.registerActivityLifecycleCallbacks(HelmetActivityCallbacks())

        // The order matters: base modules are registered first, then NLP handlers, and only then
        // is the last device reconnected.
        scope.launch {
            SdkAIHelmetAgent.baseModuleRegister(scope)

            AIUIClient.addNlpHandler(NlpHandlers.handler)
            // 拦截器放在处理链最前面
            NlpPipeline.handlers.add(0, NlpRecognizer)
            AIUIClient.addNlpHandler(NlpSkillHandlers.handler)
            val params = mapOf("aiuiSkillVersion" to 0x5)
            // Clearing before putAll replaces every earlier AIUI parameter instead of merging with
            // it.
            AIUIConfig.params.clear()
            AIUIConfig.params.putAll(params)

            SpeechTips.skillTipsRes = R.string.helmet_sf_speech_skill_tips

            startServiceIfHasLastConnectAsync()
        }
        // This is posted at once, before the scope coroutine has registered handlers, so listeners
        // can't assume that setup is done.
        EventBus2.post(HelmetEvents.initMessage)
    }

    fun startMain() {
        SdkAIHelmetAgent.startMain()
    }
}
