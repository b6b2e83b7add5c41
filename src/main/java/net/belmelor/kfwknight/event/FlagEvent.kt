package net.belmelor.kfwknight.event

/**
 * A MessageEvent that carries one on/off flag: type 18 tells the screens whether the helmet is
 * connected.
 */
class FlagEvent(type: Int, val flag: Boolean) : MessageEvent(type) {
    fun isEnabled(): Boolean = flag
}
