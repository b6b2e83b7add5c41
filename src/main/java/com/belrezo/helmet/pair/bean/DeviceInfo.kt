package com.belrezo.helmet.pair.bean

/** A helmet found by the pairing scan. */
data class DeviceInfo(val name: String, val address: String)
