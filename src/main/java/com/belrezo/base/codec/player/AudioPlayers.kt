package com.belrezo.base.codec.player

/** The speech player as the assistant service holds it (stop, and who hears its end). */
object AudioPlayers {
    class Player {
        var callback: PlayListener? = null
        fun stop() = AudioPlayer.pcmPlayer.stop()
    }

    val player = Player()
}
