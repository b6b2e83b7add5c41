/*
 * Loads the current user's info for the about page. Once this is registered as a lifecycle
 * observer, onCreate builds an AccountRepository, and fetchUserInfo publishes a successful reply
 * into userInfoResult, the same object that getUserInfoResult returns. A failed reply is not
 * published, and its message goes to Toaster.show. Calls made before onCreate are skipped.
 */
package net.belmelor.kfwknight.ui.account.setting.about

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.UserInfoApi
import result.ApiResult

class AboutViewModel : ViewModel(), DefaultLifecycleObserver {

    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()

    private var repository : AccountRepository? = null

    fun getUserInfoResult() : MutableResult<ApiResult<UserInfoApi.Response>> {
        return userInfoResult
    }

    fun fetchUserInfo() {
        repository?.loadUserInfo { onUserInfoResult(it) }
    }

    private fun onUserInfoResult(result: ApiResult<UserInfoApi.Response>) {
        if (result.status.isSuccess) {
            userInfoResult.value = result
        } else {
            Toaster.show(result.status.message)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository  = AccountRepository(owner)
    }
}
