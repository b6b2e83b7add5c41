/*
 * Going-online step: when the app is still battery-optimised, the system dialog to exempt it is
 * shown and the chain goes on once the courier comes back; otherwise it goes on at once.
 */
package net.belmelor.kfwknight.ui.orderaction.action

import androidx.fragment.app.Fragment
import net.belmelor.kfwknight.ui.orderaction.ActionTask
import net.belmelor.kfwknight.util.BatteryUtils

class BatteryCheckAction(private val fragment: Fragment) : ActionTask() {

    private var asked = false
    private var input: Any? = null

    override fun execute(input: Any?) {
        val activity = fragment.activity
        if (activity == null || !BatteryUtils.requestIgnoreBatteryOptimizations(activity)) {
            next(input)
            return
        }
        this.input = input
        asked = true
    }

    override fun resume() {
        if (asked) {
            asked = false
            next(input)
        }
    }
}
