/*
 * Shares one PcmPlayer; notify runs a callback on every registered listener, which the player's
 * stop uses to report a cancel.
 */
package com.belrezo.base.codec.player

/** The speech player and the listeners of its playback. */
object AudioPlayer {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<PlayListener>()
    val pcmPlayer = PcmPlayer()

    fun addListener(listener: PlayListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: PlayListener) {
        listeners.remove(listener)
    }

    internal fun notify(event: (PlayListener) -> Unit) = listeners.forEach(event)
}
