package com.belrezo.base.codec.player

/** Queued before a sentence's audio: tells the listeners it starts. */
class PlayerStartCallback(private val player: PcmPlayer) : Runnable {
    override fun run() = AudioPlayer.notify { it.onPlayStart() }
}
