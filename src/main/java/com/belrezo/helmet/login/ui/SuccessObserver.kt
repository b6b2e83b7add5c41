/*
 * Reacts to the destroy result. On success it swaps the form panel for the success panel, clears
 * the logged-in user, and turns the commit button into a back-home button.
 */
package com.belrezo.helmet.login.ui

import android.view.View

import androidx.lifecycle.Observer

import com.belrezo.helmet.app.R
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.login.model.UserInfo2

/**
 * activity is exposed as a property because HomeClickListener reads it to finish the screen.
 */
class SuccessObserver(val activity: DestroyUserActivity, private val user: UserInfo2) : Observer<Boolean> {

    override fun onChanged(success: Boolean) {
        // A false result changes nothing, so the form and its commit listener stay in place.
        if (success) {
            activity.binding.llDestroySuccess.visibility = View.VISIBLE
            activity.binding.llUnDestroy.visibility = View.GONE
            activity.binding.tvDestroySuccess.text = activity.getString(R.string.helmet_login_destroy_success_tips, user.name)
            // postValue sets the null later on the main thread, not immediately.
            LoginManager.userLiveData.postValue(null)
            activity.binding.btnCommit.text = activity.getString(R.string.helmet_back_home)
            activity.binding.btnCommit.setOnClickListener(HomeClickListener(activity.binding.btnCommit, observer = this))
        }
    }

}
