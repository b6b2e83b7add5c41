/* Stand-in for the helmet's Bluetooth protocol: one command frame (type and payload) sent to the helmet. */
package com.belrezo.base.helmet.frame

class Frame private constructor(val type: Int, val payload: ByteArray) {
    companion object {
        fun create(type: Int, payload: ByteArray) = Frame(type, payload)
    }
}
