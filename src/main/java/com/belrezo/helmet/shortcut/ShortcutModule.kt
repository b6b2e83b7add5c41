package com.belrezo.helmet.shortcut

import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.TTSSpeechMessage
import com.belrezo.base.event.msg.shortcut.ShortCutMessage
import com.belrezo.helmet.base.module.HelmetModule
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode

/** Helmet shortcuts that need no helmet: a navigation shortcut is answered with the navigation prompt. */
object ShortcutModule : HelmetModule {
    override suspend fun init() {
        EventBus2.register(this)
    }

    @Subscribe2(threadMode = ThreadMode.BACKGROUND)
    fun onShortcut(message: ShortCutMessage) {
        if (message.shortCut.type == ShortCutMessage.Type.NAVI) EventBus2.post(TTSSpeechMessage("请说出要去的地方"))
    }
}
