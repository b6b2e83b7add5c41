package net.belmelor.kfwknight.event

/**
 * What the screens post on EventBus: a type number the subscribers switch on (4, 6, 14 order
 * counts, 16, 17, -101 ...); subclasses carry the data of one type.
 */
open class MessageEvent(val type: Int)
