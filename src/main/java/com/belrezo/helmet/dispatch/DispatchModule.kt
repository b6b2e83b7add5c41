package com.belrezo.helmet.dispatch

import com.belrezo.helmet.base.module.HelmetModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Where the SDK's order-related work runs (the host's scope, set at start). */
object DispatchModule : HelmetModule {
    var scope: CoroutineScope = MainScope()

    override suspend fun init() {}
}
