package com.belrezo.base.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Fire-and-forget work of the SDK, on a scope no failure cancels. */
object CoroutineUtils {
    private val scope = CoroutineScope(SupervisorJob())
    fun launch(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(dispatcher, block = block)
}
