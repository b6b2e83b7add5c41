package com.belrezo.base.aiui.result.iat

import com.belrezo.base.aiui.result.iat.model.IatText

/** Joins dictation segments (by their number) into the sentence heard so far. */
object IatResultHandler {
    class Decoder {
        val segments = arrayOfNulls<IatText>(100)

        fun decode(text: IatText) {
            if (text.sn in segments.indices) segments[text.sn] = text
        }

        override fun toString(): String = segments.filterNotNull().joinToString("") { it.text }
    }

    val decoder = Decoder()
}
