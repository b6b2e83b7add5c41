package com.belrezo.base.aiui.result

import com.belrezo.base.aiui.result.nlp.NlpResult
import com.belrezo.base.aiui.result.nlp.pipeline.NlpPipeline

/** The stages an understood sentence goes through (by default the NLP handler pipeline). */
object AIUIResultDispatcher {
    fun interface Stage {
        fun process(result: NlpResult)
    }

    val stages: MutableList<Stage> = mutableListOf(Stage { NlpPipeline.process(it) })
}
