/*
 * Shows the account-destroy screen for the logged-in user and wires the checkbox, the confirm
 * button and the result observer. It leaves at once if nobody is logged in.
 */
package com.belrezo.helmet.login.ui

import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.login.LoginManager
import com.belrezo.lib.mvvm.BaseMvvmActivity
import com.belrezo.helmet.user.databinding.HelmetLoginActivityDestroyBinding
import com.belrezo.helmet.login.vm.DestroyUserViewModel

class DestroyUserActivity :
    BaseMvvmActivity<HelmetLoginActivityDestroyBinding, DestroyUserViewModel>() {

    override fun initView() {
        super.initView()
        // The commit listener and the success observer capture this user. Setting userLiveData to
        // a new value later does not change the user they hold.
        val user = LoginManager.userLiveData.value
        // Returning here skips all wiring, so with no user no listener or observer is ever
        // attached.
        if (user == null) {
            ToastUtils.show(getString(R.string.helmet_login_current_no_login))
            finish()
            return
        }
        title = getString(R.string.helmet_login_destroy_user_title)
        binding.tvDestroyInfo.text = getString(R.string.helmet_login_destroy_user, user.name)
        binding.ckDestroy.setOnCheckedChangeListener(CheckedTipsListener(binding))
        binding.btnCommit.setOnClickListener(CommitClickListener(binding.btnCommit, binding = binding, activity = this, user = user))
        viewModel.destroyResult.observe(this, SuccessObserver(this, user))
    }

}
