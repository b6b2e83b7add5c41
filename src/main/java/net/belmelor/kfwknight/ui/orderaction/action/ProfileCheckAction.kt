/*
 * Going-online step: only an audited courier may work (AuditStatus.isApproved of the courier
 * status); otherwise the chain stops and the certification screen is opened (MessageEvent 15).
 */
package net.belmelor.kfwknight.ui.orderaction.action

import androidx.fragment.app.Fragment
import com.hjq.toast.Toaster
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.constant.AuditStatus
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.ui.orderaction.ActionTask
import org.greenrobot.eventbus.EventBus

class ProfileCheckAction(private val fragment: Fragment) : ActionTask() {

    override fun execute(input: Any?) {
        val status = UserSession.getInstance().userInfo().value?.courierStatus ?: 0
        if (!AuditStatus.isApproved(status)) {
            Toaster.show("请先完成实名认证")
            actionManager.showError("", "请先完成实名认证")
            EventBus.getDefault().post(MessageEvent(15))
            return
        }
        next(input)
    }
}
