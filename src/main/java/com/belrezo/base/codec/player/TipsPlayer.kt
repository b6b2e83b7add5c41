package com.belrezo.base.codec.player

/** Plays a prompt sound (res/raw), after stopping any speech. */
object TipsPlayer {
    fun play(rawId: Int) {
        AudioPlayer.pcmPlayer.stop()
        RawPlayer.play(rawId)
    }
}
