package com.belrezo.helmet.bean

import java.io.Serializable

/** A feedback record: the user's question and, once given, the answer (times in ms). */
class FeedbackItem : Serializable {
    var id: String = ""
    var question: String = ""
    var answer: String? = null
    var createTime: Long = 0
    var updateTime: Long = 0
    var createTimeText: String = ""
    var updateTimeText: String = ""

    val hasAnswer: Boolean get() = !answer.isNullOrEmpty()
    val questionTime: String get() = createTimeText
    val answerTime: String get() = updateTimeText
}
