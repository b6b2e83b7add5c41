/*
 * Plays a raw sound once, each call through its own MediaPlayer, which is released when playback
 * finishes.
 */
package com.belrezo.base.codec.player

import android.media.MediaPlayer
import com.belrezo.base.utils.AppHolder

/** Plays a short sound from res/raw. */
object RawPlayer {
    fun play(rawId: Int) {
        // A failure to create or start the player is dropped, so nothing plays.
        runCatching {
            MediaPlayer.create(AppHolder.application, rawId)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
        }
    }
}
