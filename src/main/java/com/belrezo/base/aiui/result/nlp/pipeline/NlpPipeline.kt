package com.belrezo.base.aiui.result.nlp.pipeline

import com.belrezo.base.aiui.result.nlp.NlpResult
import com.belrezo.base.aiui.result.nlp.handler.NlpHandler

/** The NLP handlers in order; a result goes to each until one handles it. */
object NlpPipeline {
    val handlers: MutableList<NlpHandler> = java.util.concurrent.CopyOnWriteArrayList()

    fun process(result: NlpResult): Boolean = handlers.any { it.handle(result) }
}
