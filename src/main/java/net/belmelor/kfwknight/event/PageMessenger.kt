package net.belmelor.kfwknight.event

import com.kunminx.architecture.domain.dispatch.MviDispatcher

class PageMessenger : MviDispatcher<MessageEvent>() {
    /**
     * Echoes each handled MessageEvent back out unchanged as the dispatcher's result.
     */
    override fun onHandle(event: MessageEvent?) {
        sendResult(event!!)
    }
}
