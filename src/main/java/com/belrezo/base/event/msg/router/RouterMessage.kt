package com.belrezo.base.event.msg.router

import com.belrezo.base.event.bean.EventTarget

/** Asks the main page to show a tab (target) with an argument. */
class RouterMessage(val target: EventTarget, val arg: Int)
