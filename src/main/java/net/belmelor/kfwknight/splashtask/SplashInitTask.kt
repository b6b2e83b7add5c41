package net.belmelor.kfwknight.splashtask

import com.coding.base.tasks.Task

/**
 * Last splash step. The SDKs that wait for the privacy consent are started by KfwApplication when
 * it is created with consent given, or by the launcher when the courier agrees; SplashStartTask let
 * the chain this far only with consent, so they run already and this step hands on.
 */
class SplashInitTask : Task() {
    override fun execute() {
        next()
    }
}
