/*
 * The debug panels' push test as an ActionManager step: it runs the app test page's push test
 * (PushTestHandler: asks the server for a test push and waits for it) from the fragment's
 * activity, then ends its step.
 */
package net.belmelor.kfwknight.ui.account

import androidx.fragment.app.Fragment
import net.belmelor.kfwknight.ui.orderaction.ActionTask
import net.belmelor.kfwknight.ui.profile.apptest.handler.PushTestHandler

class PushTestAction(private val fragment: Fragment) : ActionTask() {

    override fun execute(input: Any?) {
        fragment.activity?.let { PushTestHandler(it).start() }
        // The handler shows its own countdown and result dialogs, so the step ends once it runs.
        next(null)
    }
}
