package com.belrezo.base.aiui.result.iat.model

/** A dictation result as the engine sends it: words (ws) with candidates (cw). */
class IatData {
    var text: Text = Text()

    class Text {
        var ws: List<Word> = emptyList()
        var sn: Int = 0
        var ed: Int = 0
        var bg: Int = 0
        var status: Int = 0
    }

    class Word {
        var cw: List<Candidate> = emptyList()
    }

    class Candidate {
        var w: String = ""
    }
}
