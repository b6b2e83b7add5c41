package com.belrezo.base.aiui.result.iat.model

/** One dictation segment: its number, text and position; isLast ends the sentence (status 2). */
class IatText {
    var sn: Int = 0
    var text: String = ""
    var ed: Int = 0
    var bg: Int = 0
    var isLast: Boolean = false

    companion object {
        fun applyStatus(text: IatText, status: Int) {
            text.isLast = status == 2
        }
    }
}
