package com.belrezo.helmet.bean

/** A fetched topic: how it is shown (status), and its texts or special info. */
class TopicResult(
    val status: Status,
    val title: String = "",
    val subtitle: String = "",
    val content: String = "",
    val info: Any? = null
) {
    enum class Status { SPECIAL, CONTENT, VIDEO, EMPTY, ERROR, NO_DATA }
}
