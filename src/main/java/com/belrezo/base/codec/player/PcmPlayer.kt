/*
 * Every write is queued on a single-thread executor, so chunks play in submission order through
 * one lazily built AudioTrack. stop cancels queued chunks, notifies listeners if playback was on,
 * then pauses and flushes the track.
 */
package com.belrezo.base.codec.player

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Plays 16 kHz mono 16-bit PCM in order on its own thread; stop drops what is queued. */
class PcmPlayer {
    private val executor = Executors.newSingleThreadExecutor()
    private val pending = java.util.concurrent.CopyOnWriteArrayList<Future<*>>()
    @Volatile var isPlaying = false
        private set
    private var track: AudioTrack? = null

    /**
     * The buffer is at least 3200 bytes, which is 0.1 s of 16 kHz 16-bit mono audio.
     */
    private fun track(): AudioTrack = track ?: AudioTrack(
        AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
        AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(3200),
        AudioTrack.MODE_STREAM
    ).also { track = it }

    fun write(audio: ByteArray) {
        post {
            isPlaying = true
            val t = track()
            t.play()
            t.write(audio, 0, audio.size)
        }
    }

    fun post(task: Runnable) {
        pending.add(executor.submit(task))
        // Finished futures are pruned so the list does not grow with every chunk.
        pending.removeAll { it.isDone }
    }

    fun stop() {
        // cancel(false) does not interrupt a chunk that is already writing; only chunks not yet
        // started are dropped.
        pending.forEach { it.cancel(false) }
        pending.clear()
        if (isPlaying) AudioPlayer.notify { it.onPlayCancel() }
        isPlaying = false
        track?.pause()
        track?.flush()
    }

    internal fun ended() {
        isPlaying = false
    }
}
