/*
 * Going-online step: the courier must be logged in (a session user with an id); otherwise the
 * chain stops with a hint.
 */
package net.belmelor.kfwknight.ui.orderaction.action

import androidx.fragment.app.Fragment
import com.hjq.toast.Toaster
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.ui.orderaction.ActionTask

class LoginCheckAction(private val fragment: Fragment) : ActionTask() {

    override fun execute(input: Any?) {
        val userId = UserSession.getInstance().userInfo().value?.userId ?: 0
        if (userId <= 0) {
            Toaster.show("请先登录")
            actionManager.showError("", "请先登录")
            return
        }
        next(input)
    }
}
