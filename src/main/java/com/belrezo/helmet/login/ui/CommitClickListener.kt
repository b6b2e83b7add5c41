/*
 * Handles the destroy-account confirm button. After the debounce, it either starts the destroy
 * coroutine or shows the hint that asks the user to tick the confirmation checkbox.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.Checkable

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.helmet.login.model.UserInfo2
import com.belrezo.helmet.login.vm.DestroyUserCoroutine
import com.belrezo.helmet.user.databinding.HelmetLoginActivityDestroyBinding

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommitClickListener(
    private val target: View,
    private val interval: Long = 800L,
    private val binding: HelmetLoginActivityDestroyBinding,
    private val activity: DestroyUserActivity,
    private val user: UserInfo2
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore repeated clicks within the interval
        val timeInMillis = System.currentTimeMillis()
        if (abs(timeInMillis - ClickGuard.getLastClickTime(target)) > interval || target is Checkable) {
            ClickGuard.setLastClickTime(target, timeInMillis)
        } else {
            return
        }
        // The checkbox is the confirmation gate. The hint shown otherwise is hidden again by
        // CheckedTipsListener once the box is ticked.
        if (binding.ckDestroy.isChecked) {
            // Runs on the IO dispatcher in the view model's scope and is given that view model.
            // DestroyUserActivity watches the view model's destroyResult through SuccessObserver.
            activity.viewModel.scope.launch(Dispatchers.IO, block = DestroyUserCoroutine(activity.viewModel, user))
        } else {
            binding.tvNotCheckTips.visibility = View.VISIBLE
        }
    }

}
