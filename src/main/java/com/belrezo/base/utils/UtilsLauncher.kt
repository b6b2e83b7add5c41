package com.belrezo.base.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Starts the SDK's set-up work (see CoroutineUtils). */
object UtilsLauncher {
    fun launch(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job = CoroutineUtils.launch(dispatcher, block)
}
