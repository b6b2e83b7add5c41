/*
 * Wraps one Android MediaPlayer that plays a single sound from a path or a URI. It raises a quiet
 * music stream while the sound plays and puts the level back afterwards. play prepares
 * asynchronously on the caller's thread. The prepared, completion and error callbacks and the
 * public pause, seek and stop calls are all posted to a main-looper handler, so those player
 * changes run on the main thread. startPlayback saves and raises the volume, takes focus and
 * schedules progress reporting. Completion, error and stop restore the saved level and abandon
 * focus, and destroying a LifecycleOwner passed to create also releases the player.
 */
package net.belmelor.kfwknight.kmessage.ringtone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineLRZContext;
import com.lrz.coroutine.handler.Job;

public class KMediaPlayer implements DefaultLifecycleObserver {


    /**
     * Created lazily by ensurePlayer and reused across plays through reset in prepareSource.
     * onDestroy releases and nulls it, and ensurePlayer builds a new one if play is called after
     * that.
     */
    private MediaPlayer mediaPlayer;


    private AudioSource source;

    /**
     * Set by pausePlayback and cleared only by startPlayback; stop and completion leave it
     * unchanged.
     */
    private boolean paused = false;

    /**
     * Each path that reschedules or ends playback cancels this job first, so at most one progress
     * job stays referenced.
     */
    Job progressJob;

    private AudioManager audioManager;

    private ProgressListener progressListener;

    /**
     * Bound to the main looper, so every task posted here runs on the main thread whoever calls.
     */
    private volatile Handler mainHandler;

    /**
     * Music stream level captured before playback raised it; volumeSaved says whether it holds a
     * captured level.
     */
    private int savedVolume;

    private boolean volumeSaved;

    /**
     * When the context is a LifecycleOwner, this instance is passed to its lifecycle.
     */
    private KMediaPlayer(Context context) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        ensurePlayer();
    }

    public static KMediaPlayer create(Context context) {
        return new KMediaPlayer(context);
    }

    /**
     * Runs on the caller's thread, not the main handler. A non-null path wins over the URI.
     */
    private void prepareSource(AudioSource source) {
        LogUtils.d("准备去播放，当前线程 ---- thread：" + Thread.currentThread().getName());
        ensurePlayer();
        try {
            // 重置多媒体
            mediaPlayer.reset();
            // 设置音源
            if (source.getPath() != null) {
                mediaPlayer.setDataSource(source.getPath());
            } else if (source.getUri() != null) {
                mediaPlayer.setDataSource(Utils.getApp(), source.getUri());
            }
            // 加载及完成监听
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(this::onCompletion);
            mediaPlayer.setOnErrorListener(this::onError);
            // 流媒体准备
            mediaPlayer.prepareAsync();
        } catch (Exception exception) {
            // A bad path, an I/O failure or a state error is only printed. No listener fires, and
            // the volume is untouched because requestAudioFocus has not run yet.
            exception.printStackTrace();
        }
    }

    private void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (audioManager == null) {
            audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void pausePlayback() {
        if (this.mediaPlayer != null) {
            paused = true;
            this.mediaPlayer.pause();
        }
    }

    /**
     * Clearing volumeSaved makes the next requestAudioFocus capture a fresh level. The null passed
     * to abandonAudioFocus matches the null listener used in requestAudioFocus.
     */
    private void restoreVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        volumeSaved = false;
        audioManager.abandonAudioFocus(null);
    }

    /**
     * Runs on the main thread, posted from onCompletion.
     */
    private void handleCompletion() {
        if (progressJob != null) {
            progressJob.cancel();
        }
        LogUtils.d("音频播放完成 ---- thread:" + Thread.currentThread().getName());
        restoreVolume();
    }

    /**
     * Shared by the prepared listener and notifyPrepared, so playback always starts on the main
     * thread.
     */
    private void postStartPlayback() {
        mainHandler.post(this::startPlayback);
    }

    /**
     * onError returns false, so MediaPlayer also calls the completion listener after an error;
     * handleCompletion then runs as well and restores the same savedVolume a second time.
     */
    private void handleError(int what) {
        LogUtils.d("音频播放错误 ---- what:" + what);
        restoreVolume();
    }

    /**
     * The volume and focus are restored before the player is stopped.
     */
    private void stopPlayback() {
        restoreVolume();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Cancelling first means a replay does not leave an older job scheduled beside the new one.
     * The new job runs reportProgress on the IO dispatcher with a 200 ms time argument.
     */
    private void startProgressTimer() {
        if (progressJob != null) {
            progressJob.cancel();
        }
        progressJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, this::reportProgress, 200L);
    }

    private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            postStartPlayback();
        }
    };


    /**
     * Called on the player's callback thread. It stops progress reports at once and leaves the
     * volume cleanup to the main thread.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        if (progressJob != null) {
            progressJob.cancel();
        }
        mainHandler.post(() -> handleError(what));
        return false;
    }

    /**
     * Ignored unless the player is playing. For example, percent 50 with a duration of 180000 ms
     * seeks to 0.5 × 180000 = 90000 ms. Percent is not clamped to 0–100.
     */
    private void seekToPercent(int percent) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int duration = mediaPlayer.getDuration();
            int msec = (int) ((percent / 100.0F) * duration);
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Volume and focus are set before start so the sound begins at the raised level.
     */
    private void startPlayback() {
        LogUtils.d("音频准备好了 ---- thread:" + Thread.currentThread().getName());
        LogUtils.d("开始播放 ---- thread:" + Thread.currentThread().getName());
        requestAudioFocus();
        startProgressTimer();
        if (mediaPlayer != null) {
            paused = false;
            mediaPlayer.start();
        }
    }


    private void onCompletion(MediaPlayer mp) {
        mainHandler.post(this::handleCompletion);
    }

    /**
     * Runs on an IO dispatcher thread, so the listener is called off the main thread. Both values
     * are in milliseconds.
     */
    private void reportProgress() {
        if (mediaPlayer != null) {
            int total = mediaPlayer.getDuration();
            int current = mediaPlayer.getCurrentPosition();
            if (progressListener != null) {
                progressListener.onProgress(total, current);
            }
        }
    }

    public void play(Uri uri) {
        play(new SimpleAudioSource(uri));
    }

    public void play(String path) {
        play(new SimpleAudioSource(path));
    }

    /**
     * Playback begins only later, when the prepared callback posts startPlayback.
     */
    public void play(AudioSource source) {
        this.source = source;
        // 准备音频 异步
        prepareSource(source);
    }

    /**
     * The volume is only ever raised, to half of max. With max 15 and a current level of 3, it is
     * set to 7 (integer division). savedVolume keeps 3 for restoreVolume, and it is only
     * overwritten with the current level after restoreVolume has run.
     */
    public void requestAudioFocus() {
        // 音频焦点请求
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (!volumeSaved) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSaved = true;
        }
        if (savedVolume < maxVolume / 2) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
        }
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Starts playback the same way the prepared callback does, without waiting for it.
     */
    public void notifyPrepared() {
        postStartPlayback();
    }

    public void seek(int percent) {
        if (mainHandler != null) {
            mainHandler.post(() -> seekToPercent(percent));
        }
    }

    /**
     * Returns this for chaining. A null listener turns reports off.
     */
    public KMediaPlayer setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void stop() {
        if (mainHandler != null) {
            mainHandler.post(this::stopPlayback);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    /**
     * Reflects only the last pause or start call, not the player's real state; isPlaying asks the
     * player.
     */
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Queries the player directly on the caller's thread.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mainHandler != null) {
            mainHandler.post(this::pausePlayback);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (progressJob != null) {
            progressJob.cancel();
        }
        // Drops queued start, seek, pause and stop tasks so none of them runs against the released
        // player.
        mainHandler.removeCallbacksAndMessages(null);
        // Released mid-play, no completion comes to put the volume back, so it is restored here.
        if (volumeSaved) {
            restoreVolume();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * maxValue is the duration and progressValue is the current position, both in milliseconds.
     */
    public interface ProgressListener {
        void onProgress(int maxValue, int progressValue);
    }
}
