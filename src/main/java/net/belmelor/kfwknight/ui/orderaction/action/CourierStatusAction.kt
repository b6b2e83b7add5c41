/*
 * Going-online step: a switch to the state the courier is already in (2 grabbing, 6 dispatch) is
 * not sent again; the chain stops quietly.
 */
package net.belmelor.kfwknight.ui.orderaction.action

import androidx.fragment.app.Fragment
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.ui.orderaction.ActionTask

class CourierStatusAction(private val fragment: Fragment, private val actionType: Int) : ActionTask() {

    override fun execute(input: Any?) {
        if (UserSession.getInstance().userInfo().value?.courierStatus == actionType) {
            actionManager.showError("", "")
            return
        }
        next(input)
    }
}
