package net.belmelor.kfwknight.event

/**
 * A MessageEvent that carries one value: type 12 is the face check's best image (base64), which
 * the main screen hands to its view model.
 */
class DataEvent(type: Int, val data: String) : MessageEvent(type)
