package net.belmelor.kfwknight.event

/**
 * A MessageEvent about one order: type says what happened (13: the order was taken by another
 * courier), orderId which order.
 */
class LocationEvent(type: Int, val orderId: String) : MessageEvent(type)
