package com.belrezo.helmet.remind.bean

import java.io.Serializable

/** A memo: its row id (-1 when not stored), its text and when it was written (ms). */
data class MemoInfo(val id: Long, val desc: String, val time: Long) : Serializable
