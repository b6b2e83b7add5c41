package net.belmelor.kfwknight.splashtask

import com.coding.base.tasks.Task
import net.belmelor.kfwknight.global.AppEnvUtils

/**
 * First splash step: the splash goes on only once the privacy policy was agreed (the launcher asks
 * for it); otherwise the chain stops and the splash closes.
 */
class SplashStartTask : Task() {
    override fun execute() {
        if (AppEnvUtils.isPrivacyAgreed()) next() else error()
    }
}
