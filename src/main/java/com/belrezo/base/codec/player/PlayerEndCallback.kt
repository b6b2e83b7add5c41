package com.belrezo.base.codec.player

/** Queued after a sentence's audio: tells the listeners it finished. */
class PlayerEndCallback(private val player: PcmPlayer) : Runnable {
    override fun run() {
        player.ended()
        AudioPlayer.notify { it.onPlayComplete() }
    }
}
