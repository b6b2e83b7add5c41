package net.belmelor.kfwknight.app

import android.content.Context
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.helmet.BtStatusChangeMessage
import com.belrezo.helmet.app.AIHelmetAgent
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode
import com.blankj.utilcode.util.Utils
import net.belmelor.kfwknight.event.FlagEvent
import org.greenrobot.eventbus.EventBus

/**
 * Joins the helmet module to the app: initialises it once, opens its main screen, reconnects the
 * last helmet, and posts FlagEvent 18 with the connection state whenever the helmet connects or
 * drops.
 */
class AppConfigLoader private constructor() {
    private var initialised = false

    fun update(context: Context) {
        if (initialised) return
        initialised = true
        AIHelmetAgent.init(context)
        EventBus2.register(this)
    }

    /** Opens the helmet module's main screen. */
    fun start() {
        update(Utils.getApp())
        AIHelmetAgent.startMain()
    }

    /** Reconnects the last helmet, if one was paired. */
    suspend fun load() {
        update(Utils.getApp())
        AIHelmetAgent.startServiceIfHasLastConnectAsync()
    }

    fun isEnabled(): Boolean = AIHelmetAgent.isConnect()

    fun getHelmetState(): Boolean = isEnabled()

    fun handleHelmetClick() = start()

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onConnectChange(message: BtStatusChangeMessage) {
        EventBus.getDefault().post(FlagEvent(18, message.connected))
    }

    companion object {
        private val loader by lazy { AppConfigLoader() }

        @JvmStatic
        fun getInstance(): AppConfigLoader = loader
    }
}
