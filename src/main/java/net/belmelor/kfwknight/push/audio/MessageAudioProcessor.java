/*
 * Plays short alert sounds for push messages on a dedicated background HandlerThread, one sound at
 * a time. The synchronized public methods only bump playId and post work to the handler, so all
 * player, receiver, focus and volume state is touched on that one thread. A request stops any
 * current sound, builds a MediaPlayer, registers the noisy receiver, takes transient audio focus,
 * raises a very low volume and prepares asynchronously. onPrepared starts playback. Completion,
 * error, focus loss, a headset or Bluetooth change, cancel or release all end in stopPlayback,
 * which undoes each of those steps and reports the change to the listener.
 */
package net.belmelor.kfwknight.push.audio;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.kunminx.architecture.data.config.utils.KeyValueProvider;
import com.qiniu.android.utils.LogUtil;

import net.belmelor.kfwknight.storage.configs.OrderSettings;

public class MessageAudioProcessor {

    public interface PlaybackListener {

        void onResume();

        void onPause();
    }

    /**
     * Music stream used for both volume boosting and the focus request.
     */
    private static final int STREAM_MUSIC = AudioManager.STREAM_MUSIC;

    private final Context context;

    private final AudioManager audioManager;

    private final HandlerThread handlerThread;

    private final Handler handler;

    @Nullable
    private AudioManager.OnAudioFocusChangeListener focusListener;

    @Nullable
    private MediaPlayer player;

    /**
     * -1 means there is no volume change to undo; otherwise it holds the level from before
     * boostVolume raised it.
     */
    private int savedVolume = -1;

    // Incremented on every new request; stale requests compare against it and bail out.
    private volatile long playId;

    /**
     * Set once by release and never cleared; it is read both on caller threads and on the handler
     * thread.
     */
    private volatile boolean released;
    

    /**
     * Only read and written on the handler thread.
     */
    private boolean receiverRegistered;

    /**
     * Volatile because it is set from caller threads and read on the handler thread by
     * notifyListener.
     */
    @Nullable
    private volatile PlaybackListener listener;

    /**
     * Last state reported to the listener, so onResume and onPause fire only on real transitions.
     */
    private boolean audioActive;

    /**
     * Focus changes only pause or resume once this is true, because start or pause on an
     * unprepared MediaPlayer is an illegal state.
     */
    private boolean prepared;

    /**
     * Records a transient focus loss that arrives before preparation finishes, so onPrepared holds
     * off until focus is regained.
     */
    private boolean focusLost;

    /**
     * Registered with the handler, so it runs on the same thread as the rest of the player state.
     */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            stopPlayback();
        }
    };

    /**
     * The thread starts here and lives until release posts shutdown, which quits it.
     */
    public MessageAudioProcessor(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.handlerThread = new HandlerThread("k-message-audio");
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reads OrderSettings on every call. It returns false for code "MO_001" when the new-order
     * alert is off, and for appointment orders when the appointment setting is on. Otherwise it
     * returns true.
     */
    private static boolean shouldPlayAlert(net.belmelor.kfwknight.push.processor.known.KnownMessage kMessage) {
        OrderSettings orderSettings = KeyValueProvider.get(OrderSettings.class);
        if (TextUtils.equals(kMessage.getCode(), "MO_001")
                && !orderSettings.newOrderAlertEnable().get()) {
            return false;
        }
        if (kMessage.getOrderItem().isAppointment() && orderSettings.notShowAppointmentOrder().get()) {
            return false;
        }
        return true;
    }

    /**
     * Tears down the previous sound first, then checks the id again, because a newer request or
     * release may have bumped playId since this task was posted.
     */
    private void startPlayback(Uri uri, long requestId) {
        stopPlayback();
        if (released || requestId != playId) {
            return;
        }
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            player = mediaPlayer;
            // The listener callback runs synchronously here, so the next check catches a cancel,
            // release or new play that happened while it ran.
            notifyListener(true);
            if (!isActive(mediaPlayer, requestId)) {
                return;
            }
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mediaPlayer.setWakeMode(context, android.os.PowerManager.PARTIAL_WAKE_LOCK);
            // Each callback captures requestId, so a player from an older request is ignored by
            // isActive even if its events arrive late.
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(requestId, mp));
            mediaPlayer.setOnCompletionListener(mp -> onCompletion(requestId, mp));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(requestId, mp, what, extra));
            mediaPlayer.setDataSource(context, uri);

            registerNoisyReceiver();
            // A denied focus request goes through stopPlayback, which releases the new player,
            // unregisters the receiver and reports the pause.
            if (!requestFocus(mediaPlayer, requestId)) {
                stopPlayback();
                return;
            }
            // Raised before prepareAsync so the sound starts at the boosted level; stopPlayback
            // restores it.
            boostVolume();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("MessageAudioProcessor start error", "", e);
            stopPlayback();
        }
    }

    /**
     * Rechecks the request because it is called from onPrepared and from focus regain, either of
     * which may come after a cancel.
     */
    private void startPlayer(MediaPlayer mediaPlayer, long requestId) {
        if (!isActive(mediaPlayer, requestId)) {
            return;
        }
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.e("MessageAudioProcessor start prepared error", "", e);
            stopPlayback();
        }
    }

    /**
     * The player field is cleared before release so that callbacks from the old player fail the
     * mediaPlayer == player check. With nothing playing, the method only resets fields, and the
     * listener is not called because audioActive is already false.
     */
    private void stopPlayback() {
        MediaPlayer mediaPlayer = player;
        this.player = null;
        this.prepared = false;
        this.focusLost = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                LogUtil.e("MessageAudioProcessor release player error", "", e);
            }
        }
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(noisyReceiver);
            } catch (Exception e) {
                LogUtil.e("MessageAudioProcessor unregister receiver error", "", e);
            }
            receiverRegistered = false;
        }
        restoreVolumeAndAbandonFocus();
        notifyListener(false);
    }

    // Raises a very low music volume by one step (up to a tenth of the maximum); restored on stop.
    private void boostVolume() {
        if (audioManager == null) {
            return;
        }
        try {
            int current = audioManager.getStreamVolume(STREAM_MUSIC);
            // Example: a maximum of 15 gives target 1, so a current level of 0 becomes 1 and
            // savedVolume is 0. A maximum of 30 gives target 3, so a current level of 1 becomes 2.
            int target = Math.max(1, audioManager.getStreamMaxVolume(STREAM_MUSIC) / 10);
            if (current < target) {
                audioManager.setStreamVolume(STREAM_MUSIC, Math.min(current + 1, target), 0);
                savedVolume = current;
            }
        } catch (Exception e) {
            LogUtil.e("MessageAudioProcessor adjust volume error", "", e);
        }
    }

    /**
     * All three must hold: not released, the id is still the latest, and this player is still the
     * current one.
     */
    private boolean isActive(MediaPlayer mediaPlayer, long requestId) {
        return !released && requestId == playId && mediaPlayer == player;
    }

    /**
     * Runs as the last task posted by release. The finally block clears the listener and quits the
     * thread even if stopPlayback throws; quitSafely still runs tasks already due.
     */
    private void shutdown() {
        try {
            stopPlayback();
        } finally {
            listener = null;
            handlerThread.quitSafely();
        }
    }

    /**
     * Permanent loss ends the sound, a transient loss pauses it, and gain resumes it. Other codes,
     * such as LOSS_TRANSIENT_CAN_DUCK, are ignored.
     */
    private void handleFocusChange(MediaPlayer mediaPlayer, long requestId, int focusChange) {
        if (!isActive(mediaPlayer, requestId)) {
            return;
        }
        try {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopPlayback();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                focusLost = true;
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                focusLost = false;
                if (prepared && !mediaPlayer.isPlaying()) {
                    startPlayer(mediaPlayer, requestId);
                }
            }
        } catch (Exception e) {
            LogUtil.e("MessageAudioProcessor focus change error", "", e);
            stopPlayback();
        }
    }

    /**
     * Moves the AudioManager callback onto the handler thread so focus handling never races the
     * player state.
     */
    private void postFocusChange(MediaPlayer mediaPlayer, long requestId, int focusChange) {
        handler.post(() -> handleFocusChange(mediaPlayer, requestId, focusChange));
    }

    /**
     * Drops requests that were superseded before the handler reached them. Example: play A gets id
     * 1 and play B gets id 2. The task for 1 sees playId 2 and returns, so only B plays.
     */
    private void startIfCurrent(long requestId, Uri uri) {
        if (!released && requestId == playId) {
            startPlayback(uri, requestId);
        }
    }

    /**
     * If focus was lost transiently during preparation, the player stays prepared and the
     * AUDIOFOCUS_GAIN branch starts it later.
     */
    private void onPrepared(long requestId, MediaPlayer mediaPlayer) {
        if (!isActive(mediaPlayer, requestId)) {
            return;
        }
        prepared = true;
        if (!focusLost) {
            startPlayer(mediaPlayer, requestId);
        }
    }

    private void onCompletion(long requestId, MediaPlayer mediaPlayer) {
        if (isActive(mediaPlayer, requestId)) {
            stopPlayback();
        }
    }

    /**
     * Returning true tells MediaPlayer the error is handled, so it does not also call the
     * completion listener.
     */
    private boolean onError(long requestId, MediaPlayer mediaPlayer, int what, int extra) {
        if (isActive(mediaPlayer, requestId)) {
            LogUtil.e("MessageAudioProcessor playback error", "what=" + what + ", extra=" + extra);
            stopPlayback();
        }
        return true;
    }

    /**
     * The flag prevents a double registration. If registration throws, the flag stays false and
     * stopPlayback will not try to unregister.
     */
    private void registerNoisyReceiver() {
        if (receiverRegistered) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(noisyReceiver, filter, null, handler);
            receiverRegistered = true;
        } catch (Exception e) {
            LogUtil.e("MessageAudioProcessor register receiver error", "", e);
        }
    }

    /**
     * With no AudioManager, focus counts as granted. The listener is kept in focusListener so
     * restoreVolumeAndAbandonFocus can abandon the same instance.
     */
    private boolean requestFocus(MediaPlayer mediaPlayer, long requestId) {
        if (audioManager == null) {
            return true;
        }
        focusListener = focusChange -> postFocusChange(mediaPlayer, requestId, focusChange);
        int result = audioManager.requestAudioFocus(
                focusListener, STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Restores only a volume that boostVolume actually changed, then resets the marker so a later
     * stop does not restore it twice.
     */
    private void restoreVolumeAndAbandonFocus() {
        int restoreVolume = savedVolume;
        if (restoreVolume >= 0 && audioManager != null) {
            try {
                audioManager.setStreamVolume(STREAM_MUSIC, restoreVolume, 0);
            } catch (Exception e) {
                LogUtil.e("MessageAudioProcessor restore volume error", "", e);
            }
        }
        savedVolume = -1;
        AudioManager.OnAudioFocusChangeListener listener = this.focusListener;
        if (listener != null && audioManager != null) {
            try {
                audioManager.abandonAudioFocus(listener);
            } catch (Exception e) {
                LogUtil.e("MessageAudioProcessor abandon focus error", "", e);
            }
        }
        focusListener = null;
    }

    /**
     * Exceptions from the listener are logged and swallowed so they cannot abort the start or stop
     * sequence that called this method.
     */
    private void notifyListener(boolean active) {
        if (audioActive == active) {
            return;
        }
        audioActive = active;
        PlaybackListener callback = listener;
        if (callback != null) {
            try {
                if (active) {
                    callback.onResume();
                } else {
                    callback.onPause();
                }
            } catch (Exception e) {
                LogUtil.e("MessageAudioProcessor listener error", "", e);
            }
        }
    }

    
    /**
     * Alerts are filtered by the order settings before they reach play.
     */
    public synchronized void playMessageAlert(net.belmelor.kfwknight.push.processor.known.KnownMessage kMessage) {
        if (kMessage == null || released || !shouldPlayAlert(kMessage)) {
            return;
        }
        play(kMessage.getSoundUri());
    }

    /**
     * Bumping playId right away invalidates pending start tasks and in-flight callbacks even
     * before the posted stop runs.
     */
    public synchronized void cancelPlayback() {
        if (released) {
            return;
        }
        playId++;
        handler.post(this::stopPlayback);
    }

    
    /**
     * One-way: later calls to every public method return early, and shutdown is posted behind any
     * queued work.
     */
    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        playId++;
        handler.post(this::shutdown);
    }

    public synchronized void setListener(PlaybackListener listener) {
        if (!released) {
            this.listener = listener;
        }
    }

    /**
     * A resource id of 0 is ignored. Other ids become an android.resource URI made from the
     * package name and the numeric id, handed to the synchronized play method.
     */
    public void playRawResource(@RawRes int rawResource) {
        if (rawResource == 0) {
            return;
        }
        play(Uri.parse(
                "android.resource://"
                        + context.getPackageName()
                        + "/"
                        + rawResource));
    }
    
    /**
     * The pre-increment gives this request the newest id, which makes every earlier pending
     * request stale.
     */
    public synchronized void play(Uri uri) {
        if (uri == null || released) {
            return;
        }
        long requestId = ++playId;
        handler.post(() -> startIfCurrent(requestId, uri));
    }
}
