package com.belrezo.base.codec.player

/** Hears the speech player start, be cancelled, finish or be interrupted. */
interface PlayListener {
    fun onPlayStart()
    fun onPlayCancel()
    fun onPlayComplete()
    fun onPlayInterrupt()
}
