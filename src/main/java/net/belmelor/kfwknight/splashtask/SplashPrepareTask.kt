package net.belmelor.kfwknight.splashtask

import com.coding.base.tasks.Task
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.storage.configs.Configs

/** Second splash step: the stored courier, if any, becomes the session's user. */
class SplashPrepareTask : Task() {
    override fun execute() {
        KeyValueProvider.get(Configs::class.java).userInfo().get()?.let {
            UserSession.getInstance().userInfo.value = it
            UserSession.getInstance().loginState().value = (it.userId ?: 0) > 0
        }
        next()
    }
}
