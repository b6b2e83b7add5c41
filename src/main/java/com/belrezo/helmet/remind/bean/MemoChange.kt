package com.belrezo.helmet.remind.bean

import java.io.Serializable

/** A memo and what happened to it, returned by the memo edit page ("memo_modify_extra"). */
data class MemoChange(val info: MemoInfo, val type: MemoChangeType) : Serializable
