/*
 * Connects the AIUI speech agent to the rest of the app. It creates the agent, sends it microphone
 * audio and control messages, and receives every agent event through onEvent. Events are decoded
 * on one handler thread and sent to the right place: dictation text goes to the IAT decoder and
 * the event bus, semantic results run through the result dispatcher stages, synthesized speech is
 * streamed into the PCM player or collected into a file, and command replies go to the command
 * handlers. The client also listens to the audio player, so finished or interrupted playback can
 * put the agent to sleep or send it a message. The fields state, lastPlayEndTime,
 * lastAudioWriteTime and hasNlpResult are shared by these paths and decide whether audio is
 * accepted and when the session closes.
 */
package com.belrezo.base.aiui

import android.os.Handler
import androidx.annotation.Keep
import com.belrezo.base.aiui.cmd.AIUICommandDispatcher
import com.belrezo.base.aiui.contracts.AIUIController
import com.belrezo.base.aiui.result.AIUIResultDispatcher
import com.belrezo.base.aiui.result.iat.IatResultHandler
import com.belrezo.base.aiui.result.iat.model.IatData
import com.belrezo.base.aiui.result.iat.model.IatText
import com.belrezo.base.aiui.result.nlp.NlpResult
import com.belrezo.base.aiui.result.nlp.handler.NlpHandler
import com.belrezo.base.aiui.result.nlp.pipeline.NlpPipeline
import com.belrezo.base.aiui.result.tts.TtsResultHandler
import com.belrezo.base.aiui.utils.AIUIStats
import com.belrezo.base.codec.cache.TtsCache
import com.belrezo.base.codec.cache.TtsCacheTask
import com.belrezo.base.codec.cache.TtsCacheWorker
import com.belrezo.base.codec.player.AudioPlayer
import com.belrezo.base.codec.player.PlayListener
import com.belrezo.base.codec.player.PlayerEndCallback
import com.belrezo.base.codec.player.PlayerStartCallback
import com.belrezo.base.codec.player.TipsPlayer
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUIResultEvent
import com.belrezo.base.event.msg.aiui.AIUIStateChangeEvent
import com.belrezo.base.event.msg.aiui.AIUIStateRequest
import com.belrezo.base.event.msg.aiui.ConnectionEvent
import com.belrezo.base.event.msg.aiui.TtsTipsEvent
import com.belrezo.base.event.msg.aiui.VadEvent
import com.belrezo.base.utils.AppHolder
import com.belrezo.base.utils.CoroutineUtils
import com.belrezo.base.utils.Logger
import com.belrezo.base.utils.StorageUtils
import com.belrezo.base.utils.ToastUtils
import com.belrezo.base.utils.gson.GsonParser
import com.belrezo.base.utils.gson.getJsonArray
import com.belrezo.base.utils.gson.getJsonObject
import com.belrezo.base.utils.ktx.HandlerThreadHolder
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.config.AppConfig
import com.iflytek.aiui.AIUIAgent
import com.iflytek.aiui.AIUIEvent
import com.iflytek.aiui.AIUIListener
import com.iflytek.aiui.AIUIMessage
import com.iflytek.aiui.AIUISetting
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Owns one agent for its whole life. It registers itself as the agent listener and as an
 * AudioPlayer listener in init, so events and playback callbacks arrive as soon as construction
 * finishes.
 */
class AIUIClient : AIUIListener, PlayListener {

    /**
     * SupervisorJob stops one failing event coroutine from cancelling the scope, so later events
     * and the delayed close job still run.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val controller: AIUIController
    val agent: AIUIAgent
    var pendingText = ""
    private var closeJob: Job? = null
    private var delayCloseJob: Job? = null

    /**
     * Set by wakeUp and invoked when the wakeup event arrives. It is replaced, not queued, so a
     * second wakeUp before the event overrides the first callback.
     */
    var wakeCallback: (() -> Unit)? = null
    /**
     * Last agent state seen. State-change events update it and the wakeup event forces it to 3.
     * writeAudio accepts audio only while it is 3, and sleep skips the sleep message while it is
     * 2.
     */
    @Volatile
    var state: Int = 1
    @Volatile
    var lastActiveTime: Long = 0
    /**
     * Stamped in onPlayComplete and read by the VAD end branch to work out how long to postpone
     * closing the session.
     */
    @Volatile
    var lastPlayEndTime = 0L
    /**
     * Time of the last audio frame sent to the agent. onPlayComplete compares it against a 200 ms
     * window, so playback that ends right after audio was written does not put the agent to sleep.
     */
    @Volatile
    private var lastAudioWriteTime = 0L
    /**
     * Set when a result event yields NLP and cleared when the state changes to 2. While it is
     * true, a VAD timeout sleeps the agent without speaking the random tips.
     */
    @Volatile
    private var hasNlpResult = false

    init {
        // Lets AIUIConfig send messages through this client's sendMessage, which forwards them to
        // the agent created below.
        AIUIConfig.setSender(this::sendMessage)

        // 初始化AIUI
        AIUISetting.setAIUIDir(
            StorageUtils.getPrivateDir().absolutePath + File.separator + "AIUI/"
        )
        // The directory and serial number are applied through AIUISetting before createAgent is
        // called.
        AIUISetting.setSystemInfo("sn", AppConfig.device.serialNumber());
        Logger.i("AIUI", "AIUI create agent")
        // Passing this as the listener routes every agent event into onEvent.
        agent = AIUIAgent.createAgent(AppHolder.application, AIUIConfig.toContext(AppHolder.application), this)
        controller = AIUIController(agent)

        // Registering with AudioPlayer makes the PlayListener callbacks below fire, which feed
        // lastPlayEndTime and the sleep decisions.
        AudioPlayer.addListener(this)
    }

    /**
     * Puts the agent to sleep first, then speaks one line picked at random from the timeout tips
     * array, but only if the session produced no NLP result. It is called directly or after the
     * delay worked out in the VAD branch.
     */
    fun playVadTimeoutTips() {
        sleep()
        if (!hasNlpResult) {
            val tips = AppHolder.application.resources.getStringArray(R.array.helmet_aiui_vad_timeout_tips).random()
            EventBus2.post(TtsTipsEvent(tips))
        }
    }

    /**
     * Every event runs on the looper of HandlerThreadHolder's thread, so events are handled one
     * after another in arrival order and the agent's callback returns at once.
     */
    override fun onEvent(event: AIUIEvent) {
        val runtime = Handler(HandlerThreadHolder.handlerThread.looper).asCoroutineDispatcher()
        scope.launch(runtime) {
            when (event.eventType) {
                // result
                1 -> {
                    // The info JSON lists data items. Each item's params.sub names the result
                    // kind, and the first content object's cnt_id is the key of the payload bytes
                    // in event.data. A missing or empty array leaves resultType at ERROR_DATA.
                    val dataList = GsonParser.parse(event.info)?.getJsonArray("data")
                        ?.let { NlpHandler.toJsonObjectList(it) }
                        ?.takeIf { it.isNotEmpty() }
                    // Stays ERROR_DATA unless a branch below sets it. After the loop, only the NLP
                    // value has any effect.
                    var resultType = AIUIResultType.ERROR_DATA
                    if (dataList != null) {
                        // only the first item with a known result type is handled
                        loop@ for (dataObject in dataList) {
                            // An item missing sub, content, cnt_id or payload bytes is skipped
                            // with continue instead of ending the loop, so a later valid item can
                            // still be handled.
                            val sub = dataObject.getJsonObject("params")?.getString("sub") ?: continue
                            val contentObj = dataObject.getJsonArray("content")
                                ?.let { NlpHandler.firstJsonObject(it) } ?: continue
                            val cntId = contentObj.getString("cnt_id") ?: continue
                            val content = event.data.getByteArray(cntId) ?: continue
                            // Timing stats are kept only when debug logging is on. An nlp result
                            // starts a new measurement and clears the IAT marks; the first iat
                            // result stamps the start, and each later one moves the end.
                            if (Logger.debugEnabled) {
                                when (sub) {
                                    "nlp" -> {
                                        AIUIStats.reset(System.currentTimeMillis())
                                        AIUIStats.iatStartTime = null
                                        AIUIStats.iatEndTime = null
                                    }
                                    "iat" -> if (AIUIStats.iatStartTime == null) {
                                        AIUIStats.iatStartTime = System.currentTimeMillis()
                                    } else {
                                        AIUIStats.iatEndTime = System.currentTimeMillis()
                                    }
                                }
                            }
                            // sid is used only for logging and to tag NlpResult. A missing sid
                            // becomes the empty string.
                            val sid = event.data.getString("sid") ?: ""
                            when (sub) {
                                "iat" -> {
                                    // An empty payload is treated like a missing one: ERROR_DATA
                                    // is recorded and the loop still stops.
                                    val text = String(content, StandardCharsets.UTF_8).takeIf { it.isNotEmpty() }
                                    if (text != null) {
                                        Logger.i("AIUI", "IAT Content: [$sid] $text")
                                        // If the payload does not parse as IatData, fromJson gives
                                        // null and nothing is posted, yet the result type is still
                                        // set to IAT.
                                        val iatData = GsonParser.fromJson(text, IatData::class.java)
                                        if (iatData != null) {
                                            val textData = iatData.text
                                            val iatText = IatText()
                                            val builder = StringBuilder()
                                            // Joins the first candidate word of each segment. For
                                            // example, segments whose first candidates are "hel"
                                            // and "lo" give "hello".
                                            for (word in textData.ws) {
                                                builder.append(word.cw[0].w)
                                            }
                                            iatText.sn = textData.sn
                                            iatText.text = builder.toString()
                                            iatText.ed = textData.ed
                                            iatText.bg = textData.bg
                                            // applyStatus sets isLast from the status field, and
                                            // that chooses between the partial and final branches
                                            // below.
                                            IatText.applyStatus(iatText, textData.status)
                                            // A partial result posts type 1 with the decoder's
                                            // running text. The final result posts type 2 and then
                                            // clears the decoder segments, so the next utterance
                                            // starts empty; the same clearing also happens when
                                            // the state changes to 2.
                                            if (!iatText.isLast) {
                                                val decoder = IatResultHandler.decoder
                                                decoder.decode(iatText)
                                                EventBus2.post(AIUIResultEvent(1, decoder.toString()))
                                            } else {
                                                val decoder = IatResultHandler.decoder
                                                decoder.decode(iatText)
                                                EventBus2.post(AIUIResultEvent(2, decoder.toString()))
                                                decoder.segments.fill(null)
                                            }
                                        }
                                        resultType = AIUIResultType.IAT
                                    } else {
                                        resultType = AIUIResultType.ERROR_DATA
                                        Logger.e("AIUI", "IAT Content: [$sid] without data, keep pickup")
                                    }
                                    break@loop
                                }
                                "nlp" -> {
                                    val text = String(content, StandardCharsets.UTF_8).takeIf { it.isNotEmpty() }
                                    if (text != null) {
                                        Logger.i("AIUI", "NLP Content: [$sid] $text")
                                        // The intent object must exist with at least one member,
                                        // and its service must be a non-empty string. Otherwise
                                        // ERROR_DATA is logged with the sid.
                                        val intent = GsonParser.parse(text)?.getJsonObject("intent")
                                            ?.takeIf { it.members.size > 0 }
                                        if (intent != null) {
                                            val service = intent.getString("service")?.takeIf { it.isNotEmpty() }
                                            if (service != null) {
                                                val nlpResult = NlpResult(sid, service, intent)
                                                // Every dispatcher stage gets the result in list
                                                // order with no early exit, so each stage decides
                                                // for itself whether to act.
                                                for (stage in AIUIResultDispatcher.stages) {
                                                    stage.process(nlpResult)
                                                }
                                                resultType = AIUIResultType.NLP
                                                break@loop
                                            }
                                            resultType = AIUIResultType.ERROR_DATA
                                            Logger.e("AIUI", "NLP Content: [$sid] without serviceId, keep pickup")
                                        } else {
                                            resultType = AIUIResultType.ERROR_DATA
                                            Logger.e("AIUI", "NLP Content: [$sid] without intent, keep pickup")
                                        }
                                    } else {
                                        resultType = AIUIResultType.ERROR_DATA
                                        Logger.e("AIUI", "NLP Content: [$sid] without data, keep pickup")
                                    }
                                    break@loop
                                }
                                "tts" -> {
                                    val data = event.data
                                    run handleTts@{
                                        Logger.d("AIUI", "Handle tts info: $contentObj")
                                        // A missing sid drops the TTS item, but resultType is
                                        // still set to TTS after the run block.
                                        val ttsSid = data.getString("sid") ?: return@handleTts
                                        // dts marks where a chunk sits in a stream: 0 opens it, 1
                                        // continues it, 2 closes it, and 3 is a whole stream in
                                        // one chunk. That is why 0 and 3 stop and restart the
                                        // player, and 2 and 3 post the end callback.
                                        val dts = contentObj.getInt("dts")
                                        // Chunks whose sid is marked ignored are dropped entirely.
                                        // The ignore counter is reset when such a stream's first
                                        // or only chunk arrives.
                                        if (TtsResultHandler.ignoredSids[ttsSid] == true) {
                                            Logger.d("AIUI", "Ignore the tts with sid: $ttsSid, dts: $dts")
                                            if (dts == 0 || dts == 3) {
                                                TtsResultHandler.ignoreCount = 0
                                            }
                                            return@handleTts
                                        }
                                        // The first or only chunk of a stream cancels the pending
                                        // TTS timeout, because audio has now arrived.
                                        if (dts == 0 || dts == 3) {
                                            TtsResultHandler.timeoutJob?.cancel()
                                            TtsResultHandler.timeoutJob = null
                                        }
                                        val percent = data.getInt("percent")
                                        // A cancelled item or a negative percent clears accSid, so
                                        // a partly collected acc file is no longer appended to or
                                        // played for that sid.
                                        if ("1" == contentObj.getString("cancel") || percent < 0) {
                                            TtsResultHandler.accSid = ""
                                            return@handleTts
                                        }
                                        val audio = data.getByteArray(contentObj.getString("cnt_id")) ?: return@handleTts
                                        val isAccTts = data.getString("tag") == "acc_tts"
                                        // In debug builds every chunk is also queued for the
                                        // on-disk TTS cache. The cleanup worker is queued at most
                                        // once per time needCleanup is set, because the flag is
                                        // cleared before the worker is submitted.
                                        if (AppHolder.isDebug) {
                                            TtsCache.executor.execute(TtsCacheTask(ttsSid, audio, dts))
                                            if (TtsCache.needCleanup) {
                                                TtsCache.needCleanup = false
                                                TtsCache.executor.execute(TtsCacheWorker)
                                            }
                                        }
                                        // Regular TTS is streamed straight into the PCM player.
                                        // The start and end callbacks are posted through the
                                        // player around the writes, so they line up with the
                                        // audio.
                                        if (!isAccTts) {
                                            Logger.i("AudioCodec", "Pcm play, dts: $dts, audio size: ${audio.size}")
                                            when (dts) {
                                                0 -> {
                                                    val player = AudioPlayer.pcmPlayer
                                                    player.stop()
                                                    player.post(PlayerStartCallback(player))
                                                    player.write(audio)
                                                }
                                                1 -> AudioPlayer.pcmPlayer.write(audio)
                                                2 -> {
                                                    val player = AudioPlayer.pcmPlayer
                                                    player.write(audio)
                                                    player.post(PlayerEndCallback(player))
                                                }
                                                3 -> {
                                                    val player = AudioPlayer.pcmPlayer
                                                    player.stop()
                                                    player.post(PlayerStartCallback(player))
                                                    player.write(audio)
                                                    player.post(PlayerEndCallback(player))
                                                }
                                            }
                                        } else {
                                            // acc_tts audio is not streamed. The PCM player is
                                            // stopped, the chunks are collected into accFile, and
                                            // the whole file is played once the stream ends.
                                            AudioPlayer.pcmPlayer.stop()
                                            when (dts) {
                                                0 -> {
                                                    // dts 0 overwrites the file and records the sid.
                                                    // Later chunks are appended only while accSid
                                                    // matches, so chunks from another stream or a
                                                    // cancelled one are discarded.
                                                    TtsResultHandler.accSid = ttsSid
                                                    TtsResultHandler.accFile.writeBytes(audio)
                                                }
                                                1 -> if (TtsResultHandler.accSid == ttsSid) {
                                                    TtsResultHandler.accFile.appendBytes(audio)
                                                }
                                                2 -> if (TtsResultHandler.accSid == ttsSid) {
                                                    TtsResultHandler.accFile.appendBytes(audio)
                                                    // Playback runs on another dispatcher and accSid is
                                                    // cleared right away, so further chunks with this
                                                    // sid are no longer appended.
                                                    CoroutineUtils.launch(Dispatchers.Default) {
                                                        TtsResultHandler.playAccFile()
                                                    }
                                                    TtsResultHandler.accSid = ""
                                                }
                                                3 -> {
                                                    // A single-chunk stream deletes the old file and
                                                    // recreates it with this chunk before playing it.
                                                    TtsResultHandler.accSid = ""
                                                    val file = TtsResultHandler.accFile
                                                    file.delete()
                                                    file.appendBytes(audio)
                                                    CoroutineUtils.launch(Dispatchers.Default) {
                                                        TtsResultHandler.playAccFile()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    resultType = AIUIResultType.TTS
                                    break@loop
                                }
                            }
                        }
                    } else {
                        Logger.e("AIUI", "AIUI event data empty")
                    }
                    // Only an NLP result is remembered. It stops the spoken tips when a later VAD
                    // timeout sleeps the agent.
                    if (resultType == AIUIResultType.NLP) {
                        hasNlpResult = true
                    }
                }
                // command return
                8 -> {
                    // Each command reply goes to the handlers in order until one returns true. A
                    // reply that no handler accepts is dropped.
                    for (handler in AIUICommandDispatcher.handlers) {
                        if (handler.handle(event)) {
                            break
                        }
                    }
                }
                // error
                2 -> {
                    val code = event.arg1
                    // Only codes listed in AIUIConfig.errorCodes trigger the network-failure path:
                    // a toast, stopping TTS, playing the network tip, then posting state requests
                    // 8 and 5. Every error is logged either way.
                    if (code in AIUIConfig.errorCodes) {
                        ToastUtils.show(R.string.helmet_no_network)
                        cancelTts()
                        TipsPlayer.play(R.raw.helmet_network_excpetion_tips)
                        EventBus2.post(AIUIStateRequest(8))
                        EventBus2.post(AIUIStateRequest(5))
                    }
                    Logger.e("AIUI", "Event: AIUI error, code=${event.arg1}, info=${event.info}")
                }
                // start record
                11 -> {
                    Logger.i("AIUI", "Event: start record")
                }
                // stop record
                12 -> {
                    Logger.i("AIUI", "Event: stop record")
                }
                // state
                3 -> {
                    // state still holds the previous value here, so the log and the event carry
                    // both the old and the new state. state is updated only after the event is
                    // posted.
                    Logger.i("AIUI", "AIUI state change：${AIUIConfig.stateNames.get(state)}->${AIUIConfig.stateNames.get(event.arg1)}")
                    val stateEvent = AIUIStateChangeEvent(event.arg1, state)
                    EventBus2.post(stateEvent)
                    // Entering state 2 resets the session: it clears the NLP flag, cancels any
                    // pending delayed close, and clears the IAT decoder segments.
                    if (stateEvent.state == 2) {
                        hasNlpResult = false
                        delayCloseJob?.cancel()
                        IatResultHandler.decoder.segments.fill(null)
                    }
                    state = event.arg1
                }
                // wakeup
                4 -> {
                    // state is set to 3 at once, so writeAudio starts forwarding audio before any
                    // state-change event arrives.
                    state = 3
                    Logger.i("AIUI", "Event: wakeup")
                    wakeCallback?.invoke()
                }
                // vad
                6 -> {
                    Logger.i("AIUI", "Handle VAD event: ${AIUIConfig.vadNames.get(event.arg1)}, arg2=${event.arg2}")
                    // Only VAD types 1 and 3 are acted on. Type 1 forwards arg2 in a VadEvent;
                    // type 3 decides when to close the session.
                    when (event.arg1) {
                        1 -> {
                            EventBus2.post(VadEvent(event.arg2))
                        }
                        3 -> {
                            // While TTS is still playing, the VAD end is ignored; onPlayComplete
                            // can put the agent to sleep instead.
                            if (AudioPlayer.pcmPlayer.isPlaying) {
                                return@launch
                            }
                            // The session stays open until 10 s after the last TTS ended. Example:
                            // if playback ended 4000 ms ago, the delay is 10000 - 4000 = 6000 ms,
                            // so the tips run after 6 s. If it ended 9900 ms ago, the 100 ms delay
                            // is not above 200, so the tips run at once.
                            delayCloseJob?.cancel()
                            val pauseTime = System.currentTimeMillis() - lastPlayEndTime
                            val delayTime = TimeUnit.SECONDS.toMillis(10) - pauseTime
                            delayTime.takeIf { it > 200 }?.also {
                                Logger.e("AIUI", "TTS is end too fast, delay ${it}ms to close aiui")
                                // The job runs on the scope's default dispatcher, and a change to
                                // state 2 during the wait cancels it.
                                delayCloseJob = scope.launch {
                                    delay(it)
                                    playVadTimeoutTips()
                                }
                            }?:let {
                                playVadTimeoutTips()
                            }
                        }
                        else -> return@launch
                    }
                }
                // connected to server
                13 -> {
                    Logger.i("AIUI", "Event: AIUI connected to server")
                    EventBus2.post(ConnectionEvent(true))
                }
                // disconnected from server
                14 -> {
                    Logger.i("AIUI", "Event: AIUI disconnected to server")
                    EventBus2.post(ConnectionEvent(false))
                }
                else -> {}
            }
        }
    }

    /**
     * Stops local PCM playback first, then sends the agent the cancel message with an empty
     * payload.
     */
    fun cancelTts() {
        AudioPlayer.pcmPlayer.stop()
        Logger.i("AIUI", "AIUI TTS cancel")
        // send cancel message
        agent.sendMessage(AIUIMessage(27, 4, 0, "", "".toByteArray()))
    }
    fun setScene(scene: String) {
        AIUIConfig.setScene(scene)
    }

    /**
     * Stores the callback for the wakeup event and sends message 7. When debug logging is on, the
     * stats are reset and the wake time is stamped.
     */
    fun wakeUp(callback: (() -> Unit)?) {
        Logger.i("AIUI", "AIUI wakeing")
        wakeCallback = callback
        agent.sendMessage(AIUIMessage(7, 0, 0, "", null))
        AIUIStats.apply {
            if (!Logger.debugEnabled) {
                return@apply
            }
            this.reset(null)
            this.wakeTime = System.currentTimeMillis()
            this.iatStartTime = null
            this.iatEndTime = null
        }
    }

    /**
     * Audio is forwarded only while state is 3. The parameters describe 16 kHz audio, and length
     * goes in as arg2. Frames written in any other state are dropped with a warning.
     */
    fun writeAudio(data: ByteArray, length: Int) {
        if (state == 3) {
            lastAudioWriteTime = System.currentTimeMillis()
            agent.sendMessage(AIUIMessage(2, 0, length, "sample_rate=16000,data_type=audio,pers_param={\"uid\":\"\"},tag=audio-tag", data))
        } else {
            Logger.w("AIUI", "AIUI not work, ignore write audio")
        }
    }

    override fun onPlayStart() {
        Logger.i("AIUI", "AIUI on play start")
    }

    override fun onPlayCancel() {
        Logger.i("AIUI", "AIUI on play cancel")
    }

    /**
     * If playback finishes within 200 ms of the last audio write, the agent stays awake; otherwise
     * it is put to sleep. Example: a last write 50 ms before completion keeps the session open,
     * while one 500 ms before puts the agent to sleep.
     */
    override fun onPlayComplete() {
        Logger.i("AIUI", "AIUI on play complete, state=${state}")
        lastPlayEndTime = System.currentTimeMillis()
        if (System.currentTimeMillis() - lastAudioWriteTime > 200) {
            sleep()
        }
    }

    /**
     * Message 20 is sent on interrupted playback only when state is 3.
     */
    override fun onPlayInterrupt() {
        if (state != 3) {
            return
        }
        sendMessage(AIUIMessage(20, 0, 0, "", null))
    }

    /**
     * The sleep request event is always posted, but message 8 is not sent when state is already 2.
     */
    fun sleep() {
        Logger.i("AIUI", "AIUI sleeping")
        EventBus2.post(AIUIStateRequest(8))
        if (state == 2) {
            return
        }
        agent.sendMessage(AIUIMessage(8, 0, 0, "", null))
    }

    override fun toString(): String {
        return "[" + AIUIClient::class.java.simpleName + "]state=" + AIUIConfig.stateNames.get(state)
    }

    /**
     * The single path to the agent, also used by AIUIConfig through the sender registered in init.
     */
    fun sendMessage(aiuiMessage: AIUIMessage) {
        agent.sendMessage(aiuiMessage)
    }

    fun send(aiuiMessage: AIUIMessage) = sendMessage(aiuiMessage)

    /** Starts the engine for the assistant service. */
    fun init(context: android.content.Context) {
        agent.sendMessage(AIUIMessage(5, 0, 0, "", null))
    }

    /** Runs a voice skill's text through understanding, as if it had been spoken. */
    fun processSkill(message: com.belrezo.base.event.msg.aiui.SkillMessage) {
        sendMessage(AIUIMessage(2, 0, 0, "data_type=text", message.text.toByteArray(StandardCharsets.UTF_8)))
    }

    var lastContactSyncTime = 0L
    var contactSyncJob: Job? = null

    /** Hands the phone's contact names to the engine, so that "call NAME" is understood. */
    fun syncContacts() {
        val names = runCatching {
            AppHolder.application.contentResolver.query(
                android.provider.ContactsContract.Contacts.CONTENT_URI,
                arrayOf(android.provider.ContactsContract.Contacts.DISPLAY_NAME), null, null, null
            )?.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }.getOrElse { return }.orEmpty()
        sendMessage(AIUIMessage(13, 0, 0, "{\"res_name\":\"IFLYTEK.telephone_contact\"}", names.joinToString("\n").toByteArray(StandardCharsets.UTF_8)))
    }

    /**
     * Handlers are stored in NlpPipeline's shared list, so adding or removing one affects every
     * client.
     */
    companion object {
        @Keep
        fun addNlpHandler(nlpHandler: NlpHandler) {
            NlpPipeline.handlers.add(nlpHandler)
        }

        @Keep
        fun removeNlpHandler(nlpHandler: NlpHandler) {
            NlpPipeline.handlers.remove(nlpHandler)
        }
    }
}
