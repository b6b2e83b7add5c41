package com.belrezo.base.event.msg.location

/** The phone location changed. */
class LocationChangeMessage(val latitude: Double, val longitude: Double)
