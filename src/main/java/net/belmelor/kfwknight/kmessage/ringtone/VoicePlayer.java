/*
 * Plays short notification sounds for KMessage items one at a time on its own looper thread, owned
 * by a process-wide singleton. enqueue drops any message whose code is already pending and puts
 * the rest on a blocking queue. playNext polls that queue and builds a fresh MediaPlayer for each
 * message. It picks a raw resource or the default notification sound, nudges a near-silent music
 * volume up and takes transient focus. The playing flag lets only one sound run; completion,
 * error, a failed start and an audio route change each free the code, restore audio, clear the
 * flag and post playNext again.
 */
package net.belmelor.kfwknight.kmessage.ringtone;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RawRes;

import com.blankj.utilcode.util.Utils;
import com.monch.lbase.orm.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class VoicePlayer {

    /**
     * Created on the looper thread by runLooper and null until then, so each poster checks it;
     * volatile so other threads see the assignment.
     */
    private volatile Handler handler;

    /**
     * Replaced for every message by createMediaPlayer. It is null after release until the next
     * play.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    private final Context context;

    /**
     * Unbounded FIFO; only the looper thread takes from it, through poll in playNext.
     */
    private final LinkedBlockingQueue<KMessage> queue = new LinkedBlockingQueue<>();
    /**
     * Holds the codes that are queued or playing. A code is removed only on completion, on error,
     * on an audio route change, or when starting fails, and only then can it be enqueued again.
     */
    private final ConcurrentHashMap<String, KMessage> pendingByCode = new ConcurrentHashMap<>();
    private volatile boolean receiverRegistered = false;
    /**
     * True from play until completion, error or reset. While it is set, playNext returns without
     * polling or rescheduling, so the queue moves on only because those paths post playNext.
     */
    private volatile boolean playing = false;
    /**
     * Last message handed to play, used by handleRouteChange to free its code; it is not cleared
     * when playback ends.
     */
    private volatile KMessage currentMessage;
    /**
     * -1 means no level is saved; otherwise it holds the level before any boost. Access is guarded
     * by volumeLock because focus and release may run on other threads.
     */
    private int savedVolume = -1;
    private final Object volumeLock = new Object();

    // 事件监听
    private final AudioManager.OnAudioFocusChangeListener focusListener =
            this::onAudioFocusChange;
    private final MediaPlayer.OnPreparedListener preparedListener =
            this::onPrepared;

    /**
     * The looper thread starts before the route receiver is registered. A broadcast arriving
     * before the handler exists is dropped by the null check in onReceive.
     */
    private VoicePlayer() {
        // 初始化环境
        this.context = Utils.getApp();
        initAudioManager();
        createMediaPlayer();

        // 消息播放线程
        new Thread(this::runLooper, "k-voice-pool").start();

        // 添加切换蓝牙监听
        registerAudioRouteReceiver();
    }

    /**
     * Double-checked locking; the volatile instance makes the fully built object visible to
     * threads that skip the lock.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    private static volatile VoicePlayer instance;

    /**
     * 入队：自动处理去重与线程切换
     */
    public void enqueue(KMessage message) {
        // The code is the dedup key, so a message without one cannot be tracked and is ignored.
        if (message == null || message.code == null) return;
        // 去重判断
        if (pendingByCode.putIfAbsent(message.code, message) != null) return;

        try {
            // put on an unbounded LinkedBlockingQueue does not wait for space.
            queue.put(message);
            // 如果 handler 不存在，循环线程可能还未启动或已退出
            if (handler != null) {
                // Posting here starts the message now instead of at the next 200 ms poll. If a
                // sound is playing, playNext returns at once and the message waits for the current
                // one to finish.
                handler.post(this::playNext);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtils.e("enqueueMessage interrupted", e);
        }
    }

    /**
     * 重建 MediaPlayer
     */
    private void createMediaPlayer() {
        // reset and release each have their own try, so a failing reset still releases the old
        // player. USAGE_MEDIA plays on the music stream, the same stream whose volume
        // requestAudioFocusAndAdjustVolume adjusts.
        try {
            MediaPlayer oldPlayer = mediaPlayer;
            if (oldPlayer != null) {
                try {
                    oldPlayer.reset();
                } catch (Exception ignored) {
                }
                try {
                    oldPlayer.release();
                } catch (Exception ignored) {
                }
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            mediaPlayer.setAudioAttributes(attrs);
        } catch (Exception e) {
            LogUtils.e("createMediaPlayer error", e);
        }
    }

    /**
     * Handler 循环线程
     */
    private void runLooper() {
        // Messages enqueued before the handler exists stay in the queue until the first delayed
        // playNext polls them. Looper.loop blocks this thread for as long as the looper runs.
        try {
            Looper.prepare();
            this.handler = new Handler(Looper.myLooper());
            handler.postDelayed(this::playNext, 200);
            LogUtils.log("KMessage : 语音播报队列启动 。。。");
            Looper.loop();
            LogUtils.log("KMessage : 语音播报队列异常退出 。。。");
        } catch (Throwable t) {
            LogUtils.e("VoicePool Looper thread crashed", t);
        }
    }

    /**
     * 取一条消息并播放
     */
    private void playNext() {
        // Always runs on the looper thread. An empty queue reschedules this method every 200 ms,
        // forming a standing poll while idle; an unexpected error retries after 500 ms.
        if (handler == null) return;
        if (playing) return;
        try {
            KMessage next = queue.poll();
            if (next == null) {
                handler.postDelayed(this::playNext, 200);
                return;
            }
            play(next);
        } catch (Throwable t) {
            LogUtils.e("next() error:", t);
            if (handler != null) handler.postDelayed(this::playNext, 500);
        }
    }

    /**
     * 播放消息语音
     */
    private void play(KMessage message) {
        if (message == null) {
            if (handler != null) handler.post(this::playNext);
            return;
        }

        // Set before preparing so that playNext tasks arriving during asynchronous preparation
        // return at once.
        playing = true;
        currentMessage = message;
        LogUtils.log("准备去播放，当前线程 ---- thread：" + Thread.currentThread().getName());

        try {
            // A new player per message discards the previous sound's listeners and state.
            createMediaPlayer();

            try {
                mediaPlayer.reset();
            } catch (Exception ignored) {
            }

            // 解析资源 URI
            Uri src = resolveUri(message);
            mediaPlayer.setDataSource(context, src);

            // 设置监听
            mediaPlayer.setOnPreparedListener(mp -> onMessagePrepared(message, mp));
            mediaPlayer.setOnCompletionListener(mp -> onCompletion(message, mp));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(message, mp, what, extra));

            // Done before prepareAsync so the adjusted level and focus are in place when the
            // prepared callback starts the sound.
            requestAudioFocusAndAdjustVolume();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource or prepareAsync failed. The code is freed, and safeResetPlayer clears
            // playing and schedules the next message.
            LogUtils.e("playInner exception", e);
            removeFromPending(message);
            // 确保出错时也通知队列继续
            safeResetPlayer();
        }
    }

    /**
     * Only a near-silent level is raised, by one step at most. With max 15, targetMin is max(1, 1)
     * = 1, so a saved 0 becomes 1. With max 30, targetMin is 3, so a saved 1 becomes min(2, 3) = 2
     * and a saved 3 is left alone. savedVolume is captured only when none is held, so a boost is
     * never saved as the original.
     */
    public void requestAudioFocusAndAdjustVolume() {
        try {
            if (audioManager == null) {
                initAudioManager();
            }
            // 音量适度处理
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            synchronized (volumeLock) {
                if (savedVolume < 0) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                int targetMin = Math.max(1, max / 10);
                if (savedVolume < targetMin) {
                    int boosted = Math.min(savedVolume + 1, targetMin);
                    LogUtils.log("音量过低(" + savedVolume + ")，轻微提高到：" + boosted);
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, boosted, 0);
                    } catch (Exception ignored) {
                    }
                }
            }
            // 请求焦点
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            LogUtils.log("requestAudioFocus result=" + result);
        } catch (Exception e) {
            LogUtils.e("requestAudioFocusAndMaybeAdjustVolume error", e);
        }
    }

    /**
     * A transient focus loss pauses the current player and regaining focus resumes it. A permanent
     * loss gets no focus back, so it ends the current sound and the queue moves on. Every other
     * change, including LOSS_TRANSIENT_CAN_DUCK, is ignored.
     */
    private void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                if (handler != null) handler.post(this::handleRouteChange);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("audioFocusChange error", e);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                try {
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.start();
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("audioFocusChange error", e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A non-zero voiceResId wins over the code mapping, and any unmapped code falls back to the
     * default notification sound.
     */
    private Uri resolveUri(KMessage message) {
        if (message == null) return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (message.voiceResId != 0) return resourceUri(message.voiceResId);
        // enqueue guarantees a non-null code for queued messages.
        switch (message.code) {
            case "MO_0012":
                // 收到取消订单
                Log.e("我的消息", "收到订单取消推送");
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.m0012);
            case "MO_0020":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.h0003);
            case "MO_001":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.m0001);
            case "MO_011":
            case "MO_015":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.m0015);
            case "MO_012":
            case "MO_013":
            case "MO_017":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.m0017);
            case "MO_033":
            case "ASSIGN_001":
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + R.raw.m0016);
            default:
                return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
    }

    private Uri resourceUri(@RawRes int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + KfwApplication.getApp().getPackageName() + "/" + resId);
    }

    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (handler == null) return;
        handler.post(this::onPreparedStart);
    }

    private void onPreparedStart() {
        try {
            LogUtils.log("音频准备好了 ---- thread:" + Thread.currentThread().getName());
            startPlayer();
        } catch (Exception e) {
            LogUtils.e("mOnPreparedListener start error", e);
            if (handler != null) handler.post(this::playNext);
        }
    }

    /**
     * Called on MediaPlayer's callback thread; it moves the start onto the looper thread that owns
     * the playing state.
     */
    private void onMessagePrepared(KMessage message, MediaPlayer mp) {
        if (handler == null) return;
        handler.post(() -> startOnPrepared(message));
    }

    /**
     * On failure the cleanup runs in order. First the code is freed and the volume and focus are
     * restored. Then safeResetPlayer clears playing and posts playNext.
     */
    private void startOnPrepared(KMessage message) {
        try {
            LogUtils.log("音频准备好了 ---- thread:" + Thread.currentThread().getName());
            startPlayer();
        } catch (Exception e) {
            LogUtils.e("onPrepared start error", e);
            removeFromPending(message);
            resetAudio();
            safeResetPlayer();
        }
    }

    /**
     * Wraps any start failure in IllegalStateException so the caller's catch runs its cleanup.
     */
    private void startPlayer() {
        LogUtils.log("开始播放 ---- thread:" + Thread.currentThread().getName());
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            } else {
                LogUtils.log("mPlayer is null when start()");
            }
        } catch (Exception e) {
            LogUtils.e("start() failed", e);
            throw new IllegalStateException(e);
        }
    }

    private void onCompletion(KMessage message, MediaPlayer mp) {
        if (handler == null) return;
        handler.post(() -> handleCompletion(message));
    }

    /**
     * The finally clears playing and advances the queue even if freeing the code or restoring
     * audio throws.
     */
    private void handleCompletion(KMessage message) {
        try {
            LogUtils.log("音频播放完成 ---- thread:" + Thread.currentThread().getName());
            removeFromPending(message);
            resetAudio();
        } finally {
            playing = false;
            if (handler != null) handler.post(this::playNext);
        }
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not also call the completion
     * listener and only handlePlaybackError advances the queue. It returns true even when no
     * handler exists.
     */
    private boolean onError(KMessage message, MediaPlayer mp, int what, int extra) {
        if (handler == null) return true;
        handler.post(() -> handlePlaybackError(what, extra, message));
        return true;
    }

    private void handlePlaybackError(int what, int extra, KMessage message) {
        try {
            LogUtils.log("音频播放错误 ---- what:" + what + " extra:" + extra);
            removeFromPending(message);
            resetAudio();
        } finally {
            playing = false;
            if (handler != null) handler.post(this::playNext);
        }
    }

    /**
     * Ignored while idle. The current sound is dropped, not replayed, and safeResetPlayer moves on
     * to the next message.
     */
    private void handleRouteChange() {
        if (!playing) return;
        removeFromPending(currentMessage);
        resetAudio();
        safeResetPlayer();
    }

    private void removeFromPending(KMessage message) {
        if (message != null && message.code != null) {
            pendingByCode.remove(message.code);
        }
    }

    /**
     * Restores only a saved level (savedVolume ≥ 0) and resets it to -1 so the next request
     * captures a fresh level. Focus is abandoned with the same listener it was requested with.
     */
    private void resetAudio() {
        try {
            synchronized (volumeLock) {
                if (savedVolume >= 0 && audioManager != null) {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    } catch (Exception ignored) {
                    }
                    savedVolume = -1;
                }
            }
            if (audioManager != null) {
                try {
                    audioManager.abandonAudioFocus(focusListener);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            LogUtils.e("resetAudio error", e);
        }
    }

    /**
     * Keeps the player object but stops and resets it, each step guarded. The finally always
     * clears playing and posts playNext, making this the shared exit for failed playback.
     */
    private void safeResetPlayer() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception ignored) {
                }
                try {
                    mediaPlayer.reset();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable e) {
            LogUtils.e("safeResetPlayer error", e);
        } finally {
            playing = false;
            if (handler != null) handler.post(this::playNext);
        }
    }

    /**
     * receiverRegistered prevents a second registration. The two string actions are the Bluetooth
     * A2DP and headset connection-state broadcasts.
     */
    private void registerAudioRouteReceiver() {
        try {
            if (receiverRegistered) return;

            IntentFilter filter = new IntentFilter();

            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");

            context.registerReceiver(audioRouteReceiver, filter);
            receiverRegistered = true;
        } catch (Throwable t) {
            LogUtils.e("registerAudioRouteReceiver error", t);
        }
    }

    public void unregisterAudioRouteReceiver() {
        try {
            if (!receiverRegistered) return;
            context.unregisterReceiver(audioRouteReceiver);
            receiverRegistered = false;
        } catch (Throwable t) {
            LogUtils.e("unregisterAudioRouteReceiver error", t);
        }
    }

    private final BroadcastReceiver audioRouteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not examined, so any of these broadcasts, connect or
            // disconnect, resets the current sound.
            String action = intent == null ? null : intent.getAction();
            LogUtils.log("audioRouteReceiver action=" + action);
            // 音频路由变化触发播放器重置
            if (handler != null) handler.post(VoicePlayer.this::handleRouteChange);
        }
    };

    /**
     * Stops and frees the player, unregisters the receiver and restores audio. The looper thread
     * and the queue keep running; a later play builds a new player through createMediaPlayer, but
     * the receiver stays unregistered.
     */
    public void release() {
        try {
            unregisterAudioRouteReceiver();

            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception ignored) {
                }
                try {
                    mediaPlayer.release();
                } catch (Exception ignored) {
                }
                mediaPlayer = null;
            }
            resetAudio();
        } catch (Exception e) {
            LogUtils.e("release error", e);
        }
    }

    public void playResource(@RawRes int voiceResId) {
        // Queues nothing when the tts_sound_on_off preference is false; the preference defaults to
        // true.
        if (SharedPrefsUtils.getBooleanWithDefault("tts_sound_on_off", true)) {
            KMessage message = new KMessage();
            // 以资源 id 生成 code，用于去重
            message.code = "TEMP_" + voiceResId;
            message.voiceResId = voiceResId;
            enqueue(message);
        }
    }
}
