package com.belrezo.biz.help.bean

import java.io.Serializable

/** One help entry: its topic id and title. */
class HelpItem(val bizId: String, val title: String) : Serializable

/** The help page's data: code 152 loading, 153 failed, else loaded with its articles and videos. */
class HelpData(val code: Int, val helpItems: List<HelpItem> = emptyList(), val videoItems: List<HelpItem> = emptyList())
