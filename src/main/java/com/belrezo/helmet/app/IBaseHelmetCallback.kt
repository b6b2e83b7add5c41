package com.belrezo.helmet.app

/** What every host callback of the helmet SDK hears: the helmet connecting or disconnecting. */
interface IBaseHelmetCallback {
    fun onConnectStateChange(isConnect: Boolean)
}
