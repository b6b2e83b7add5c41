/*
 * Runs as a foreground Android service that ties a Bluetooth helmet, the AIUI voice client and the
 * app's event bus together: it subscribes to bus messages and turns each one into a helmet frame,
 * an AIUI message, a system action or another bus post. Startup goes through start(), onCreate and
 * onStartCommand. There, registerReceivers sets up the broadcast receivers and the bus
 * subscription once, guarded by HelmetRuntime.serviceRunning, and the AIUI client is initialised.
 * A voice session runs from a wake-up through numbered AIUICommandMessage posts handled in
 * onMsgAIUICommandMessage, and the speaking and streamingAudio flags decide whether wake-ups,
 * stops and microphone audio get through. Connection changes resync or reset state, and onDestroy
 * cancels the main scope and then tears down the AIUI agent, the observer, the bus subscription
 * and the receivers in turn.
 */
package com.belrezo.helmet.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.location.LocationManager
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.provider.AlarmClock
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belrezo.base.aiui.AIUIClient
import com.belrezo.base.aiui.AIUIParams
import com.belrezo.base.aiui.NoOpCallback
import com.belrezo.base.aiui.cmd.CommandDispatcher
import com.belrezo.base.codec.player.AudioPlayers
import com.belrezo.base.codec.player.RawPlayer
import com.belrezo.base.event.EventBus
import com.belrezo.base.event.bean.LightSwitch
import com.belrezo.base.event.msg.aiui.AIUICommandMessage
import com.belrezo.base.event.msg.aiui.AIUIWakeUpMessage
import com.belrezo.base.event.msg.aiui.AccTTSMessage
import com.belrezo.base.event.msg.aiui.AudioDataMessage
import com.belrezo.base.event.msg.aiui.CancelTTSMessage
import com.belrezo.base.event.msg.aiui.SkillMessage
import com.belrezo.base.event.msg.aiui.TTSSpeechMessage
import com.belrezo.base.event.msg.aiui.TextMessage
import com.belrezo.base.event.msg.aiui.UpdateSceneMessage
import com.belrezo.base.event.msg.aiui.VolumeLevelMessage
import com.belrezo.base.event.msg.bt.BtConnectMessage
import com.belrezo.base.event.msg.bt.BtGrabMessage
import com.belrezo.base.event.msg.bt.BtHeadSetConnectMessage
import com.belrezo.base.event.msg.bt.BtStatusRequestMessage
import com.belrezo.base.event.msg.helmet.AudioMessage
import com.belrezo.base.event.msg.helmet.BtBlackoutMessage
import com.belrezo.base.event.msg.helmet.BtStatusChangeMessage
import com.belrezo.base.event.msg.helmet.ChargeStatusMessage
import com.belrezo.base.event.msg.helmet.CrashMessage
import com.belrezo.base.event.msg.helmet.DeviceInfoMessage
import com.belrezo.base.event.msg.helmet.HelmetCommandMessage
import com.belrezo.base.event.msg.helmet.OtaActionMessage
import com.belrezo.base.event.msg.helmet.OtaProgressMessage
import com.belrezo.base.event.msg.helmet.RequestConnectMessage
import com.belrezo.base.event.msg.helmet.StartAIUIMessage
import com.belrezo.base.event.msg.helmet.StopAIUIMessage
import com.belrezo.base.event.msg.helmet.WearMessage
import com.belrezo.base.event.msg.light.LightControlMessage
import com.belrezo.base.event.msg.light.LightSupportMessage
import com.belrezo.base.event.msg.light.LightWarningToggleMessage
import com.belrezo.base.event.msg.local.LocalMediaMessage
import com.belrezo.base.event.msg.location.LocationChangeMessage
import com.belrezo.base.event.msg.media.MediaMessage
import com.belrezo.base.event.msg.permission.PermissionGrantedMessage
import com.belrezo.base.event.msg.remind.RemindMessage
import com.belrezo.base.event.msg.shortcut.ShortCutMessage
import com.belrezo.base.event.msg.system.CallStateMessage
import com.belrezo.base.helmet.HelmetAgent
import com.belrezo.base.helmet.frame.Frame
import com.belrezo.base.helmet.ota.OtaState
import com.belrezo.base.utils.AppContext
import com.belrezo.base.utils.Logger
import com.belrezo.base.utils.NetworkUtils
import com.belrezo.base.utils.Prefs
import com.belrezo.base.utils.ResUtils
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ActivityStack
import com.belrezo.helmet.base.bluetooth.BluetoothReceiverManager
import com.belrezo.helmet.base.bluetooth.BluetoothScanReceiver
import com.belrezo.helmet.base.bluetooth.BluetoothStateReceiver
import com.belrezo.helmet.base.bluetooth.ConnectionGrabReceiver
import com.belrezo.helmet.base.config.HelmetRuntime
import com.belrezo.helmet.base.config.PromptConfig
import com.belrezo.helmet.base.ui.alert.AlertManager
import com.belrezo.helmet.base.util.SystemAssistant
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.remind.RemindScheduler
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity
import com.belrezo.helmet.speech.SpeechDialog
import com.belrezo.helmet.speech.SpeechManager
import com.belrezo.lib.eventbus.Subscribe
import com.belrezo.lib.eventbus.ThreadMode
import com.iflytek.aiui.AIUIMessage
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Acts as its own CoroutineScope, so every bare launch in the handlers runs in the MainScope below
 * and is cancelled together by cancel() in onDestroy.
 */
class AIAssistantService : Service(), CoroutineScope {

    /**
     * A getter rather than an initializer, so it reads scope on each access and works even though
     * scope is declared further down.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object {
        private const val TAG = "AIAssistantService"
        /**
         * Shared by the grab broadcasts sent in onMsgBtConnectMessage and onMsgBtStatusChange and
         * by the filter that ConnectionGrabReceiver is registered with in registerReceivers.
         */
        private const val ACTION_CONNECTION_GRAB = "helmet.bluetooth.action.ACTION_CONNECTION_GRAB"
        private const val KEY_HOLDER_PACKAGE_NAME = "holder_package_name"
        /**
         * Preference key for the one-time wake-up tip; it reads as true until the first wake-up
         * writes false.
         */
        private const val KEY_FIRST_WAKE_UP_PROMPT = "first_wake_up_prompt"

        @JvmField
        val ONE_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(60)

        /**
         * Starts the service only for a user with a bound helmet or a login, and only while
         * HelmetRuntime.serviceRunning is still false; any exception from starting it is logged
         * and not rethrown.
         */
        fun start(context: Context) {
            if (!HelmetRuntime.hasBoundHelmet() && !LoginManager.isLoggedIn()) {
                return
            }
            if (HelmetRuntime.serviceRunning) {
                return
            }
            try {
                // Because this is a foreground-service start, onCreate calls startForeground
                // before doing anything else.
                ContextCompat.startForegroundService(context, Intent(context, AIAssistantService::class.java))
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }
    }

    /**
     * True while a spoken exchange is under way (set by commands 11 and 13); while it is set,
     * wake-ups, stop requests and the speech dialog are ignored.
     */
    private var speaking = false
    private var lastQueryTime = 0L
    /**
     * Gate for forwarding microphone packets to AIUI in onMsgAudioInput; commands 7 and 8 switch
     * it on and off.
     */
    private var streamingAudio = false
    private var paused = false
    private var retryCount = 0
    /**
     * Main-thread scope behind coroutineContext; plain launch calls in this class default to the
     * main dispatcher.
     */
    private val scope = MainScope()
    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private val aiuiClient: AIUIClient by lazy {
        AIUIClient()
    }
    private val helmetAgent: HelmetAgent by lazy {
        HelmetAgent(this)
    }
    /**
     * Dedicated looper thread, started on first use, on which the device-info coroutines run.
     */
    private val deviceInfoThread: HandlerThread by lazy {
        HandlerThread("deviceInfoThread").apply { start() }
    }
    private val deviceInfoScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Handler(deviceInfoThread.looper).asCoroutineDispatcher())
    }

    /**
     * Acknowledgement clips; onMsgAiuiStart picks index 0 or 1 at random.
     */
    private val responseRawIds: IntArray by lazy {
        intArrayOf(R.raw.response_one, R.raw.response_two)
    }
    private var firstConnection = true
    private var needSync = true
    private val mutex = Mutex()
    private var pendingSync = true

    /**
     * Has no members, so binding yields only a handle, and each onBind call returns a new one.
     */
    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()

        // Reuses the app icon and label for the notification that keeps the service in the
        // foreground.
        val iconId = applicationInfo.icon
        val channelId = "my_channel_01"
        val mNotification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(iconId)
            .setContentTitle(applicationInfo.loadLabel(packageManager).toString() + " " + resources.getString(R.string.helmet_in_operation))
            .setContentIntent(null)
        // Channels exist only from Android O. The channel is created only when it is missing, so
        // an existing one keeps the settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: String = ResUtils.getString(R.string.helmet_notification_channel_name)
            val channel = NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_HIGH
            )
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(channel)
            }
        }
        // Marked ongoing and not auto-cancelling, with the current time as its timestamp.
        mNotification.setAutoCancel(false).setOngoing(true).setWhen(System.currentTimeMillis())
        // Uses notification id 1 and runs before any receiver or bus setup, as the foreground
        // start requires.
        startForeground(1, mNotification.build())
        Logger.i(
            TAG,
            "AI assistant service start foreground"
        )

        paused = false
        retryCount = 0
        // Also called from onStartCommand; the serviceRunning guard inside it lets only the first
        // call take effect.
        registerReceivers()
        Logger.i(TAG, "AI assistant service startup")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onWearEvent(msg: WearMessage) {
        // Helmets that report NOT_SUPPORT leave the stored wearing state unchanged.
        if (msg.state != WearMessage.State.NOT_SUPPORT) {
            val wearing = msg.state == WearMessage.State.WEARING
            launch(Dispatchers.IO) {
                HelmetRuntime.isWearing = wearing
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgTTSSpeechMessage(ttsMsg: TTSSpeechMessage) {
        // Without a network the text is dropped, not queued.
        if (!NetworkUtils.isAvailable()) {
            Logger.w(TAG, "Ignore tts msg without network")
            return
        }
        val aiuiClient: AIUIClient = aiuiClient
        // Voice, speed, pitch and volume from the message become one comma-separated parameter
        // string; for example, a speed of 50 adds the segment ",speed=50".
        var params = "" + ttsMsg.voiceName + ",speed=" + ttsMsg.speed + ",pitch=" + ttsMsg.pitch + ",volume=" + ttsMsg.volume
        var content = ttsMsg.text
        if (ttsMsg.type == 1) {
            params += ""
            content = "" + content + ""
        }
        Logger.i("", "" + content)
        val msg =
            AIUIMessage(27, 1, 0, params, content.toByteArray(StandardCharsets.UTF_8))
        aiuiClient.send(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgRemindMessage(remindMessage: RemindMessage) {
        // While the memo reminder screen is open, every reminder message is dropped.
        if (ActivityStack.contains(MemoRemindActivity::class.java)) {
            return
        }
        when (remindMessage.type) {
            RemindMessage.Type.CALENDAR -> {
                // Calendar entries are added only when the message carries an event, and the
                // scheduler call runs on IO.
                remindMessage.event?.let { event ->
                    launch(Dispatchers.IO) {
                        RemindScheduler.addCalendarEvent(this@AIAssistantService, event)
                    }
                }
            }
            RemindMessage.Type.ALARM -> {
                // Unlike the calendar case, the event is passed to setAlarm even when it is null.
                val event = remindMessage.event
                launch(Dispatchers.IO) {
                    RemindScheduler.setAlarm(this@AIAssistantService, event)
                }
            }
            RemindMessage.Type.SHOW_ALARMS -> {
                // NEW_TASK is needed because the activity is started from a service context. The
                // intent is fired only when some app resolves it; otherwise nothing happens.
                val intent = Intent(AlarmClock.ACTION_SHOW_ALARMS).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgContactPermissionGrant(grantedMessage: PermissionGrantedMessage) {
        try {
            // Unregistering first keeps a repeated grant from registering the observer twice; any
            // failure here is swallowed.
            contentResolver.unregisterContentObserver(contactsObserver)
        } catch (e: Throwable) {
        }
        try {
            // Watches the contacts URI and all descendant URIs, so any contact change reaches
            // contactsObserver.
            contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver)
        } catch (e: Throwable) {
            Logger.i(TAG, "Contacts observe failed")
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMsgAIUICommandMessage(globalCommandMessage: AIUICommandMessage) {
        // Codes run in list order, so a message carrying several applies them one after another on
        // this async thread.
        val commands = globalCommandMessage.commands
        for (cmd in commands) {
            when (cmd) {
                2 -> {
                    aiuiClient.onPlayCancel()
                }
                3 -> {
                    // Pause TTS playback
                    Logger.i("", "")
                    aiuiClient.send(AIUIMessage(27, 2, 0, "", null))
                }
                4 -> {
                    // Resume TTS playback
                    Logger.i("", "")
                    aiuiClient.send(AIUIMessage(27, 3, 0, "", null))
                }
                5 -> {
                    aiuiClient.sleep()
                }
                // Command 6 cancels playback and wakes the client with no callback; onMsgAiuiStart
                // posts it right before command 7.
                6 -> {
                    aiuiClient.onPlayCancel()
                    aiuiClient.wakeUp(null)
                }
                // Command 7 opens the speech dialog and starts forwarding microphone audio. The
                // flag write is posted to the main dispatcher, so it lands after the current
                // main-thread work.
                7 -> {
                    Logger.i(TAG, "Start voice nlp")
                    showSpeechDialog()
                    launch {
                        streamingAudio = true
                    }
                }
                // Command 8 stops forwarding audio and sends the audio-format message. Command 15
                // and the offline path post it followed by 5, which puts the client to sleep.
                8 -> {
                    Logger.i(TAG, "Stop voice nlp")
                    launch {
                        streamingAudio = false
                    }
                    aiuiClient.send(AIUIMessage(3, 0, 0, "sample_rate=16000,data_type=audio", null))
                }
                // Command 10 sends the same message as 8 but leaves streamingAudio as it is.
                10 -> {
                    aiuiClient.send(AIUIMessage(3, 0, 0, "sample_rate=16000,data_type=audio", null))
                }
                11 -> {
                    // Keep the current scene so it can be restored later
                    if (aiuiClient.pendingText.isEmpty()) {
                        // Saving only into an empty pendingText means a second 11 before a 12
                        // keeps the first scene, not the blank one set below.
                        aiuiClient.pendingText = AIUIParams.currentScene
                    }
                    AIUIParams.setScene("")
                    speaking = true
                }
                // Command 12 restores the scene saved by 11 and clears the slot; with nothing
                // saved, it only clears speaking.
                12 -> {
                    if (aiuiClient.pendingText.isNotEmpty()) {
                        AIUIParams.setScene(aiuiClient.pendingText)
                        aiuiClient.pendingText = ""
                    }
                    speaking = false
                }
                // Commands 13 and 14 toggle speaking without touching the scene.
                13 -> {
                    speaking = true
                }
                14 -> {
                    speaking = false
                }
                // Command 15 dismisses any alert and re-posts 8 then 5, which ends streaming and
                // puts the client to sleep.
                15 -> {
                    AlertManager.dismiss()
                    EventBus.post(AIUICommandMessage(8))
                    EventBus.post(AIUICommandMessage(5))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMsgAIUIWakeUpMessage(aiuiWakeUpMessage: AIUIWakeUpMessage) {
        // Cancelling first keeps a playing answer from overlapping the new session; the callback,
        // if any, goes to the client unchanged.
        aiuiClient.onPlayCancel()
        aiuiClient.wakeUp(aiuiWakeUpMessage.callback)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAiuiStart(startAIUIMessage: StartAIUIMessage) {
        Logger.i(TAG, "Voice wakeup received")
        // During an exchange, the wake-up is ignored entirely.
        if (speaking) {
            return
        }

        aiuiClient.onPlayCancel()
        // Offline, the user hears a tip and sees a toast, and commands 8 and 5 close the session
        // before it starts.
        if (!NetworkUtils.isAvailable()) {
            RawPlayer.play(R.raw.helmet_network_excpetion_tips)
            ToastUtils.show(R.string.helmet_no_network)
            EventBus.post(AIUICommandMessage(8))
            EventBus.post(AIUICommandMessage(5))
            return
        }

        // Runs alongside the posts below: commands 6 and 7 go out at once, while the
        // acknowledgement clip waits 200 ms for an immediate start and 500 ms otherwise.
        launch {
            delay(if (startAIUIMessage.immediate) 200L else 500L)
            RawPlayer.play(responseRawIds[responseRawIds.indices.random()])

            val prefs = Prefs
            // The flag is cleared before anything is spoken, so the tip is tried only on the first
            // wake-up, even when firstWakeUpTips is null at that time; when present, it is spoken
            // 1500 ms after the clip starts.
            if (prefs.getBoolean(KEY_FIRST_WAKE_UP_PROMPT, true)) {
                prefs.putBoolean(KEY_FIRST_WAKE_UP_PROMPT, false)
                PromptConfig.firstWakeUpTips?.run {
                    launch {
                        delay(1500)
                        EventBus.post(TTSSpeechMessage(this@run))
                    }
                }
            }
        }
        EventBus.post(AIUICommandMessage(6))
        EventBus.post(AIUICommandMessage(7))
        Logger.i(TAG, "Start record")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgHelmetStopAiui(stopAIUIMessage: StopAIUIMessage) {
        // A stop request during an exchange is ignored, matching onMsgAiuiStart.
        if (speaking) {
            return
        }

        aiuiClient.onPlayCancel()
        aiuiClient.sleep()
        AlertManager.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAccTTSMessage(accTtsMessage: AccTTSMessage) {
        val agent = helmetAgent
        val file = accTtsMessage.file
        val helper = agent.accTts
        // Missing or empty files are skipped. Otherwise any earlier playback job is cancelled so
        // one file plays at a time, and the new job is kept so onMsgCallStateMessage can cancel
        // it.
        if (file.exists() && file.length() > 0L) {
            helper.job?.cancel()
            val job = helper.scope.launch(Dispatchers.IO) {
                helper.play(file)
            }
            job.invokeOnCompletion {
                Logger.i("", file.path)
            }
            helper.job = job
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgChargeStatusMessage(chargeStatusMessage: ChargeStatusMessage) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgTextMessage(dataTransMessage: TextMessage) {
        val text = dataTransMessage.data
        val dialogId = dataTransMessage.dialogId
        // Text is written only while the client's state equals 3; in any other state it is logged
        // and dropped.
        if (aiuiClient.state != 3) {
            Logger.w("", "AIUI not work, ignore write text")
            return
        }

        // Builds the text-data parameters with an empty uid and a fixed tag; the message's
        // dialogId is passed through unchanged.
        val params = ("data_type=" + "text,pers_param={\"uid\":\"\"},tag=" + "text-tag")
            .toString() + ""
        val msg =
            AIUIMessage(2, 0, dialogId, params, text)
        aiuiClient.send(msg)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAudioMessage(dataTransMessage: AudioDataMessage) {
        val aiuiClient: AIUIClient = aiuiClient
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAudioInput(audioMessage: AudioMessage) {
        // The helmet gets frame 9 or 10 on every audio packet, depending on whether the client's
        // state equals 3; in any other state the packet goes no further.
        if (aiuiClient.state != 3) {
            helmetAgent.send(Frame.create(9, ByteArray(0)))
            return
        }

        helmetAgent.send(Frame.create(10, ByteArray(0)))
        val buffer = audioMessage.data
        // Volume is twice the mean absolute byte value, capped at 100. For bytes 10, -20, 30 and
        // -40, the sum is 100, the mean is 25 and the level is 50.
        var volume = 0
        for (b in buffer) {
            volume += abs(b.toInt())
        }
        volume /= buffer.size
        volume *= 2
        EventBus.post(VolumeLevelMessage(if (100 < volume) 100 else volume))
        // The level is posted for every packet, but audio reaches AIUI only while streamingAudio
        // is set.
        if (streamingAudio) {
            aiuiClient.writeAudio(buffer, buffer.size)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtConnectMessage(connectMessage: BtConnectMessage) {
        helmetAgent.onBluetoothConnected()
        // A null holder flag counts as not holding, so the grab broadcast goes out in that case
        // too.
        if (BluetoothReceiverManager.isConnectionHolder != true) {
            val intent = Intent(ACTION_CONNECTION_GRAB)
            intent.putExtra(KEY_HOLDER_PACKAGE_NAME, this.packageName)
            sendBroadcast(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtGrabMessage(holderMessage: BtGrabMessage) {
        val agent = helmetAgent
        val holder = holderMessage.isHolder
        // No grab job, or one that has finished, counts as not grabbing.
        val grabbing = agent.grabJob?.isActive ?: false

        // Only two cases act: a holder with no running grab starts one, and a non-holder with a
        // running grab cancels it; the other two combinations change nothing.
        if (holder && !grabbing) {
            agent.scope.launch {
                agent.grabConnection()
            }
        } else if (!holder && grabbing) {
            agent.grabJob?.cancel()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtStatusChange(btStatusChange: BtStatusChangeMessage) {
        // On connect, onMsgHelmetCommand handles INFO_SYNC by cancelling TTS and starting the
        // account sync, and the QUERY posted afterwards from IO sends the device-info query frame.
        if (btStatusChange.connected) {
            // Connect
            EventBus.post(HelmetCommandMessage(HelmetCommandMessage.Type.INFO_SYNC, null))

            if (BluetoothReceiverManager.isConnectionHolder != true) {
                val intent = Intent(ACTION_CONNECTION_GRAB)
                intent.putExtra(KEY_HOLDER_PACKAGE_NAME, this.packageName)
                sendBroadcast(intent)
            }

            launch(Dispatchers.IO) {
                EventBus.post(HelmetCommandMessage(HelmetCommandMessage.Type.QUERY, null))
            }
        } else {
            // Disconnect
            lastQueryTime = 0L
            // On disconnect, the sync flags are re-armed for the next connection and any voice
            // session is stopped. Light support is assumed again until a LightSupportMessage says
            // otherwise.
            pendingSync = true
            needSync = true

            speaking = false
            aiuiClient.onPlayCancel()
            aiuiClient.sleep()
            HelmetRuntime.lightSupported = true
            AlertManager.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtHeadSetConnect(btConnect: BtHeadSetConnectMessage) {
        // Headset events for other devices are ignored; helmet events are passed straight to
        // onMsgRequestConnectBluetooth on this thread, keeping the reported connected state.
        if (!HelmetAgent.isHelmetDevice(btConnect.bluetoothDevice)) {
            return
        }

        val address: String = btConnect.bluetoothDevice.address
        onMsgRequestConnectBluetooth(RequestConnectMessage(address, true, btConnect.connected))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgBtBlackout(btBlackoutMessage: BtBlackoutMessage) {
        val agent = helmetAgent
        // Blackout handling runs in the agent's own scope, not in the service scope.
        agent.scope.launch {
            agent.handleBlackout()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgBtStatusRequest(btDeviceRequestStatusMessage: BtStatusRequestMessage) {
        val agent = helmetAgent
        // Posted sticky. This service also subscribes to BtStatusChangeMessage, so a request
        // reruns the connect or disconnect branch of onMsgBtStatusChange.
        EventBus.postSticky(BtStatusChangeMessage(agent.isConnected(), agent.address))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgRequestConnectBluetooth(requestConnectMessage: RequestConnectMessage) {
        // Empty or null addresses stop here; any other address is connected on IO.
        if (TextUtils.isEmpty(requestConnectMessage.address)) {
            return
        }

        launch(Dispatchers.IO) {
            helmetAgent.connect(requestConnectMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgHelmetCommand(command: HelmetCommandMessage) {
        // Every QUERY resets lastQueryTime before its frame goes out.
        if (command.type == HelmetCommandMessage.Type.QUERY) {
            lastQueryTime = 0L
        }
        val agent = helmetAgent
        when (command.type) {
            HelmetCommandMessage.Type.VOLUME_SET, HelmetCommandMessage.Type.VOLUME_MAX, HelmetCommandMessage.Type.VOLUME_MIN, HelmetCommandMessage.Type.VOLUME_ADD, HelmetCommandMessage.Type.VOLUME_SUB -> {
                // A null value becomes -1 before it reaches sendVolume.
                agent.sendVolume(command.type, command.value as Int? ?: -1)
            }
            // Media, light, assistant, query and call types each map to a fixed frame code with an
            // empty payload.
            HelmetCommandMessage.Type.MEDIA_PAUSE -> {
                Logger.i("HelmetAgent", "mediaPause")
                agent.send(Frame.create(2, ByteArray(0)))
            }
            HelmetCommandMessage.Type.MEDIA_PLAY -> {
                Logger.i("HelmetAgent", "mediaPlay")
                agent.send(Frame.create(1, ByteArray(0)))
            }
            HelmetCommandMessage.Type.MEDIA_NEXT -> {
                Logger.i("HelmetAgent", "mediaNext")
                agent.send(Frame.create(3, ByteArray(0)))
            }
            HelmetCommandMessage.Type.MEDIA_PRE -> {
                Logger.i("HelmetAgent", "mediaPre")
                agent.send(Frame.create(4, ByteArray(0)))
            }
            HelmetCommandMessage.Type.INFO_SYNC -> {
                // Pending TTS is cancelled before the account sync starts in the agent's scope.
                EventBus.post(CancelTTSMessage())
                agent.scope.launch {
                    agent.syncAccount(command)
                }
            }
            HelmetCommandMessage.Type.LIGHT_ON -> {
                agent.send(Frame.create(13, ByteArray(0)))
            }
            HelmetCommandMessage.Type.LIGHT_OFF -> {
                agent.send(Frame.create(12, ByteArray(0)))
            }
            HelmetCommandMessage.Type.OPEN_ASSISTANT -> {
                agent.send(Frame.create(14, ByteArray(0)))
            }
            HelmetCommandMessage.Type.QUERY -> {
                Logger.i("HelmetAgent", "queryDeviceInfo")
                agent.send(Frame.create(15, ByteArray(0)))
            }
            HelmetCommandMessage.Type.CALL_BACK -> {
                agent.send(Frame.create(16, ByteArray(0)))
            }
            HelmetCommandMessage.Type.CALL_ANSWER -> {
                agent.send(Frame.create(20, ByteArray(0)))
            }
            HelmetCommandMessage.Type.CALL_HANG_UP -> {
                agent.send(Frame.create(21, ByteArray(0)))
            }
            HelmetCommandMessage.Type.CALL_REJECT -> {
                agent.send(Frame.create(22, ByteArray(0)))
            }
            HelmetCommandMessage.Type.CALL_REDIAL -> {
                agent.send(Frame.create(23, ByteArray(0)))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(FileNotFoundException::class)
    fun onMsgOTAMessage(sendActionMessage: OtaActionMessage) {
        // Action 1 starts a transfer and action 2 reports progress; other actions do nothing.
        when (sendActionMessage.action) {
            1 -> {
                // Voice work is stopped first, even when the message carries no file.
                aiuiClient.onPlayCancel()
                aiuiClient.sleep()
                sendActionMessage.file?.let { file ->
                    val ota = helmetAgent.otaHelper
                    // Order matters: the helper is reset and given the stream, the length and a
                    // zero offset, and any earlier job is cancelled before the new transfer starts
                    // on IO. START is reported only after that launch.
                    ota.reset(false, false)
                    ota.input = FileInputStream(file)
                    ota.length = file.length()
                    ota.offset = 0
                    ota.job?.cancel()
                    ota.job = ota.scope.launch(Dispatchers.IO) {
                        ota.transfer()
                    }
                    ota.listener(OtaState.START)
                }
            }
            2 -> {
                val ota = helmetAgent.otaHelper
                // Reports the current byte offset together with the helper's computed progress.
                EventBus.post(OtaProgressMessage(ota.offset, ota.progress()))
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgShortCutMessage(shortCutMessage: ShortCutMessage) {
        val message = shortCutMessage.shortCut
        when (message.type) {
            ShortCutMessage.Type.LIGHT -> {
                // Each on value is the off value plus one bit (64+4, 32+2 and 16+1); a message
                // without light data does nothing.
                message.light?.run {
                    // Light command: base flag of the light, with the low bits set to turn it on
                    helmetAgent.sendCommand(
                        when (type) {
                            ShortCutMessage.LightType.FRONT -> if (state == LightSwitch.on) 68 else 64
                            ShortCutMessage.LightType.BACK -> if (state == LightSwitch.on) 34 else 32
                            ShortCutMessage.LightType.WARNING -> if (state == LightSwitch.on) 17 else 16
                        }.toByte()
                    )
                }
            }
            ShortCutMessage.Type.BATTERY -> {
                // The value lambda is read only when the helmet is connected; volume falls back to
                // 80 when nothing is stored.
                showLocalizedTip(R.string.helmet_device_battery_check_response) {
                    helmetAgent.deviceInfo.battery
                }
            }
            ShortCutMessage.Type.VOLUME_QUERY -> {
                showLocalizedTip(R.string.helmet_device_volume_check_response) {
                    Prefs.getInt(HelmetAgent.volumeKey(), 80)
                }
            }
            ShortCutMessage.Type.VOLUME -> {
                message.volume?.run {
                    helmetAgent.sendVolume(when (action) {
                        ShortCutMessage.VolumeAction.SET -> HelmetCommandMessage.Type.VOLUME_SET
                        ShortCutMessage.VolumeAction.MAX -> HelmetCommandMessage.Type.VOLUME_MAX
                        ShortCutMessage.VolumeAction.MIN -> HelmetCommandMessage.Type.VOLUME_MIN
                        ShortCutMessage.VolumeAction.ADD -> HelmetCommandMessage.Type.VOLUME_ADD
                        ShortCutMessage.VolumeAction.SUB -> HelmetCommandMessage.Type.VOLUME_SUB
                    }, try {
                        // A missing value, or one whose toInt throws, is sent as 0; for example,
                        // an unparsable string gives 0.
                        value?.toInt() ?: 0
                    } catch (e: Throwable) {
                        0
                    })
                }
            }
            ShortCutMessage.Type.ASSISTANT -> {
                // Firmware 1.1.9 or later opens the assistant on the helmet and returns. Older
                // firmware falls back to the phone's system assistant and speaks a failure tip if
                // that does not open.
                if (helmetAgent.isFirmwareAtLeast("1.1.9")) {
                    EventBus.post(HelmetCommandMessage(HelmetCommandMessage.Type.OPEN_ASSISTANT, null))
                    return
                }
                if (!SystemAssistant.open()) {
                    val text = getString(R.string.helmet_open_system_assistant_failure)
                    EventBus.post(TTSSpeechMessage(text))
                }
            }
            ShortCutMessage.Type.CALL_BACK -> {
                // Callback calls go to the helmet only from firmware 1.1.9 on; older helmets get a
                // spoken not-supported tip instead.
                EventBus.post(if (helmetAgent.isFirmwareAtLeast("1.1.9")) {
                    HelmetCommandMessage(HelmetCommandMessage.Type.CALL_BACK, null)
                } else {
                    val text = getString(R.string.helmet_firmware_not_support_tips)
                    TTSSpeechMessage(text)
                })
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLightControl(lightControlMessage: LightControlMessage) {
        val helmetAgent: HelmetAgent = helmetAgent
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLightWarningToggle(toggleMessage: LightWarningToggleMessage) {
        // Does nothing unless the agent reports its light as ready.
        helmetAgent.takeIf {
            it.isLightReady()
        }?.run {
            // Bit 0x20 of the light flags picks the direction. Flags 0x24 test as enabled, so the
            // toast says off and 16 is sent; flags 0x04 give the on toast and 17.
            val enabled = (deviceInfo.status.lightFlags.toInt() and 0x20) == 0x20
            ToastUtils.show(
                ResUtils.getString(
                    if (enabled) {
                        R.string.helmet_light_warning_off
                    } else {
                        R.string.helmet_light_warning_on
                    }
                )
            )
            sendCommand(if (enabled) {
                16.toByte()
            } else {
                17.toByte()
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLightSupport(lightSupportMessage: LightSupportMessage) {
        HelmetRuntime.lightSupported = lightSupportMessage.supported
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @SuppressLint("CheckResult")
    fun onMsgDeviceInfoMessage(deviceInfoMessage: DeviceInfoMessage) {
        // Runs on deviceInfoThread. Each helper suspends until its write finishes, so for one
        // message the version, then the info, then the model flag are stored in that order.
        deviceInfoScope.launch {
            updateFirmwareVersion(deviceInfoMessage.version)
            saveDeviceInfo(deviceInfoMessage)
            // Only an exact match of the model string sets isK1.
            updateModel(deviceInfoMessage.model == "knight II-K1")
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun onMsgLocationChange(locationChangeMessage: LocationChangeMessage) {
        // Reading aiuiClient forces its lazy creation before the location parameters are updated.
        val aiuiClient: AIUIClient = aiuiClient
        AIUIParams.updateLocation()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgUpdateScene(msg: UpdateSceneMessage) {
        val aiuiClient: AIUIClient = aiuiClient
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgMediaPlayMessage(mediaMessage: MediaMessage) {
        // If music is already playing, nothing is sent; otherwise a play key press and release go
        // out on IO.
        if (audioManager.isMusicActive) {
            return
        }

        launch(Dispatchers.IO) {
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY))
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgCallStateMessage(callStateMessage: CallStateMessage) {
        // Only a call end stops the file playback job and clears the reference; other call states
        // leave it running.
        if (callStateMessage.state == CallStateMessage.State.END) {
            val accTTS = helmetAgent.accTts
            accTTS.job?.run {
                cancel()
            }
            accTTS.job = null
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgAiuiTTSCancel(cancelTTSMessage: CancelTTSMessage) {
        aiuiClient.onPlayCancel()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgLocalMediaPlay(localMediaMessage: LocalMediaMessage) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMsgSkillMessage(skillMessage: SkillMessage) {
        // The skill does not run here. It becomes the wake-up callback, so onMsgAIUIWakeUpMessage
        // cancels playback, wakes the client and hands it this lambda; when the client calls it,
        // processSkill runs in the service scope.
        val onWakeUp = {
            launch {
                aiuiClient.processSkill(skillMessage)
            }
            Unit
        }
        val event = AIUIWakeUpMessage(onWakeUp)
        EventBus.post(event)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onCrashEvent(msg: CrashMessage) {
        launch(Dispatchers.IO) {
            Logger.i(TAG, "Crash event received")
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        Logger.i(TAG, "AI assistant service start command")
        // Repeated start commands reach registerReceivers again, where the serviceRunning guard
        // stops a second registration.
        registerReceivers()

        // The client is initialised on IO for every start command once AppContext is ready.
        if (AppContext.isInitialized()) {
            launch(Dispatchers.IO) {
                aiuiClient.init(this@AIAssistantService)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        try {
            // Without an initialised AppContext, the teardown below is skipped.
            if (!AppContext.isInitialized()) {
                return
            }
            // Cleared first so that start() can launch the service again.
            HelmetRuntime.serviceRunning = false

            Logger.d(TAG, "AI assistant service destroy")
            // Cancels the service scope, stopping every coroutine launched from the handlers,
            // before the AIUI agent is torn down.
            cancel()
            destroyAiuiAgent()

            try {
                contentResolver.unregisterContentObserver(contactsObserver)
            } catch (e: Throwable) {
            }

            EventBus.unregister(this)
            helmetAgent.destroy()
            BluetoothReceiverManager.unregisterReceivers()
        } catch (e: Throwable) {

        }
        super.onDestroy()
    }

    /**
     * Tears down the AIUI side in order: the client scope is cancelled and the callback is
     * replaced with a no-op so late events do nothing. Then the shared player is stopped and
     * detached, the controller's job is cancelled, the controller is removed from the bus and the
     * dispatcher, and the agent is destroyed last.
     */
    fun destroyAiuiAgent() {
        Logger.i(TAG, "AIUI agent destroy start")
        aiuiClient.scope.cancel()

        AIUIParams.callback = NoOpCallback
        val accPlayer = AudioPlayers.player

        accPlayer.stop()
        accPlayer.callback = null

        val controller = aiuiClient.controller
        controller.job?.cancel()
        EventBus.unregister(controller)

        CommandDispatcher.handlers.remove(controller)
        aiuiClient.agent.destroy()
        Logger.i(TAG, "AIUI agent destroy end")
    }

    /**
     * Runs once per service lifetime: it returns when AppContext is not ready or serviceRunning is
     * already set, and it sets the flag before registering anything.
     */
    private fun registerReceivers() {
        if (!AppContext.isInitialized()) {
            return
        }
        if (HelmetRuntime.serviceRunning) {
            return
        }
        HelmetRuntime.serviceRunning = true

        val intentFilter = IntentFilter()
        // The state receiver covers link, bond, headset, adapter and location-provider changes;
        // scan events go to a separate receiver.
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        AppContext.application.registerReceiver(BluetoothStateReceiver, intentFilter)

        val intentFilter1 = IntentFilter()
        intentFilter1.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter1.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        intentFilter1.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        AppContext.application.registerReceiver(BluetoothScanReceiver, intentFilter1)

        AppContext.application.registerReceiver(ConnectionGrabReceiver,
            IntentFilter(ACTION_CONNECTION_GRAB))

        // Subscribes this service to the bus only after the receivers and SpeechManager are set
        // up.
        SpeechManager.init()
        EventBus.register(this)
        Logger.i(TAG, "AI assistant service initialized")
    }

    /**
     * With a null handler, onChange is called on the thread that delivers the notification.
     */
    private val contactsObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Logger.i(TAG, "Contacts is change, start to sync")
            val client = aiuiClient
            val currentTimeMillis = System.currentTimeMillis()
            // Each change stamps lastContactSyncTime, so a burst keeps postponing sync. After a
            // long quiet gap, changes at 0, 1000, 2500 and 5000 ms sync only at 0 and 5000,
            // because the gaps are 1000, 1500 and 2500 ms.
            val elapsed = abs(currentTimeMillis - client.lastContactSyncTime)
            client.lastContactSyncTime = currentTimeMillis
            // Ignore changes that follow each other within two seconds
            if (elapsed > 2000L) {
                // A new sync cancels any that is still running, so one sync job runs at a time.
                client.contactSyncJob?.cancel()
                client.contactSyncJob = client.scope.launch {
                    client.syncContacts()
                }
            }
        }
    }

    /**
     * coroutineScope waits for its launched child, so the caller resumes only after the write has
     * run on the given context, which defaults to Main here and to IO in the two helpers below.
     */
    private suspend fun updateFirmwareVersion(version: String?, context: CoroutineContext = Dispatchers.Main) {
        coroutineScope {
            launch(context) {
                HelmetRuntime.firmwareVersion = version
            }
        }
    }

    private suspend fun saveDeviceInfo(message: DeviceInfoMessage, context: CoroutineContext = Dispatchers.IO) {
        coroutineScope {
            launch(context) {
                HelmetRuntime.deviceInfo = message
            }
        }
    }

    private suspend fun updateModel(isK1: Boolean, context: CoroutineContext = Dispatchers.IO) {
        coroutineScope {
            launch(context) {
                HelmetRuntime.isK1 = isK1
            }
        }
    }

    /**
     * With the helmet connected, the string is formatted with arg(), so a battery of 75 fills its
     * placeholder with 75. Otherwise arg is never called and the not-connected tip is spoken.
     */
    private fun showLocalizedTip(@StringRes resId: Int, arg: () -> Int) {
        val text =
            if (HelmetRuntime.isConnected()) {
                getString(resId, arg())
            } else {
                getString(R.string.helmet_not_connected_tips)
            }
        EventBus.post(TTSSpeechMessage(text))
    }

    /**
     * Shows the dialog only outside an exchange and only when no alert is currently displayed.
     */
    private fun showSpeechDialog() {
        if (speaking) {
            return
        }

        if (AlertManager.currentDialog == null) {
            AlertManager.show(SpeechDialog(this))
            Logger.i(TAG, "Show speech dialog")
        }
    }
}
