/*
 * Plays one audio clip at a time from a URL or a Uri through a single reused MediaPlayer. Public
 * calls either prepare the player directly on the caller's thread or post their work to a private
 * Looper thread. That thread is started in the constructor and is where playback start, pause,
 * seek, stop, completion and error handling run. Before each start the music-stream volume is
 * saved (unless one is already saved) and raised to at least half of its maximum, and audio focus
 * is requested. After completion, an error, a stop or the owner's destroy, the saved volume is put
 * back. While a clip plays, a job
 * scheduled on Dispatcher.IO reports duration and position to an optional ProgressListener.
 */
package net.belmelor.kfwknight.push.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineLRZContext;
import com.lrz.coroutine.handler.Job;

public class KMediaPlayer implements DefaultLifecycleObserver {


    private MediaPlayer mediaPlayer;
    private ProgressListener progressListener;
    private AudioSource audioSource;
    private boolean paused = false;
    /**
     * Written on the looper thread and read from callers, hence volatile. It stays null until that
     * thread has run, and pause, seek and stop do nothing while it is null.
     */
    private volatile Handler handler;
    private AudioManager audioManager;
    /**
     * Music-stream volume captured by requestAudioFocus, and written back by restoreVolume whether
     * or not it was raised.
     */
    private int savedVolume;
    private boolean volumeSaved;
    Job progressJob;

    private KMediaPlayer(Context owner) {
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(KMediaPlayer.this);
        }
        initPlayer();
        // The thread blocks in Looper.loop until the owner is destroyed, giving the posted playback
        // work one serial queue.
        new Thread(() -> runLooper(), "k-voice-view-pool").start();
    }

    private void prepare(AudioSource audioSource) {
        LogUtils.d("准备去播放，当前线程 ---- thread：" + Thread.currentThread().getName());
        initPlayer();
        try {
            // The player is reused across clips, and setDataSource is only allowed in the Idle
            // state, so reset has to come first.
            mediaPlayer.reset();
            // A URL takes priority over a Uri when both are set.
            if (audioSource.getUrl() != null) {
                mediaPlayer.setDataSource(audioSource.getUrl());
            } else if (audioSource.getUri() != null) {
                mediaPlayer.setDataSource(Utils.getApp(), audioSource.getUri());
            }
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreVolume() {
        if (volumeSaved) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            volumeSaved = false;
        }
        // Focus is abandoned with the same null listener it was requested with.
        audioManager.abandonAudioFocus(null);
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            start();
        }
    };

    private void startProgressTimer() {
        if (progressJob != null) {
            progressJob.cancel();
        }
        // Any earlier job is cancelled first, so at most one progress job is held at a time.
        progressJob = CoroutineLRZContext.ExecuteTime(Dispatcher.IO, () -> reportProgress(), 200L);
    }

    public static KMediaPlayer create(Context context) {
        return new KMediaPlayer(context);
    }


    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (audioManager == null) {
            audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        }
    }


    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }


    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (handler != null) {
            handler.post(() -> releasePlayer());
            handler.getLooper().quitSafely();
        } else {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (progressJob != null) {
            progressJob.cancel();
        }
        // A clip released mid-play gets no completion, so its saved volume is put back here.
        restoreVolume();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void runLooper() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        LogUtils.d("KMessage : 语音播报队列启动 。。。");
        Looper.loop();
        // This is reached only if the looper ever quits.
        LogUtils.d("KMessage : 语音播报队列异常退出 。。。");
    }


    public interface ProgressListener {
        void onProgress(int total, int progress);
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            paused = true;
            mediaPlayer.pause();
        }
    }

    private void onPlaybackComplete() {
        if (progressJob != null) {
            progressJob.cancel();
        }
        LogUtils.d("音频播放完成 ---- thread:" + Thread.currentThread().getName());
        restoreVolume();
    }


    private void onCompletion(MediaPlayer mediaPlayer) {
        // Completion is moved onto the looper thread so the cleanup is serialized with the other
        // playback work.
        handler.post(() -> onPlaybackComplete());
    }

    private void onPlaybackError(int what) {
        LogUtils.d("音频播放错误 ---- what:" + what);
        restoreVolume();
    }

    private void start() {
        handler.post(() -> startPlayback());
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        if (progressJob != null) {
            progressJob.cancel();
        }
        handler.post(() -> onPlaybackError(what));
        // Returning false tells MediaPlayer to also invoke the completion listener, so the volume
        // is restored a second time through onPlaybackComplete.
        return false;
    }

    private void seekTo(int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            final int total = mediaPlayer.getDuration();
            // The position is a percentage of the duration. Example: 25 with a duration of 200000
            // ms seeks to 50000 ms. Seeks are ignored unless the player is currently playing.
            mediaPlayer.seekTo((int) (((float) position / 100.f) * total));
        }

    }

    private void startPlayback() {
        LogUtils.d("音频准备好了 ---- thread:" + Thread.currentThread().getName());
        LogUtils.d("开始播放 ---- thread:" + Thread.currentThread().getName());
        // The volume is raised and focus requested before the timer and playback start, so the
        // clip is audible from its first sample.
        requestAudioFocus();
        startProgressTimer();
        if (mediaPlayer != null) {
            paused = false;
            mediaPlayer.start();
        }
    }

    private void reportProgress() {
        if (mediaPlayer != null) {
            // Both values are in milliseconds as MediaPlayer reports them, and they are delivered
            // on the IO dispatcher rather than the looper thread.
            final int total = mediaPlayer.getDuration();
            final int progress = mediaPlayer.getCurrentPosition();
            if (progressListener != null) {
                progressListener.onProgress(total, progress);
            }
        }
    }

    private void stopPlayback() {
        restoreVolume();
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || paused)) {
            mediaPlayer.stop();
        }
    }


    public void pause() {
        if (handler != null) {
            // Pausing keeps the progress job and the raised volume. Only stop, completion or an
            // error restore the volume.
            handler.post(() -> pausePlayback());
        }
    }

    public void play(Uri uri) {
        play(new AudioSourceImpl(uri));
    }

    public void play(String url) {
        play(new AudioSourceImpl(url));
    }

    public void play(AudioSource audio) {
        audioSource = audio;
        prepare(audio);
    }


    /**
     * Saves the current volume unless one is already saved and, if it is less than 50% of the max,
     * raises the device volume to 50%; then requests audio focus.
     */
    public void requestAudioFocus() {

        // Example: a max of 15 gives a floor of 15/2 = 7. A saved volume of 3 is raised to 7,
        // while a saved volume of 10 is left as it is.
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int min = max / 2;
        if (!volumeSaved) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSaved = true;
        }
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < min) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, min, 0);
        }

        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    public void resume() {
        // Resuming runs the full start path again, so it re-requests focus and replaces the
        // progress job, keeping the volume saved before the first start.
        start();
    }

    public void seek(int progressPercent) {
        if (handler != null) {
            handler.post(() -> seekTo(progressPercent));
        }
    }

    public KMediaPlayer setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return KMediaPlayer.this;
    }

    public boolean isPaused() {
        // Set by pausePlayback and cleared by startPlayback, both of which run on the looper
        // thread.
        return paused;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    public void stop() {
        if (handler != null) {
            handler.post(() -> stopPlayback());
        }
    }
}
