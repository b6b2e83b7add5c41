/*
 * Supplies the evaluation page with the current session user. When its lifecycle owner is created,
 * it builds an AccountRepository for that owner and copies the session user into a MutableResult
 * that the activity observes. A null session user posts nothing, so observers receive no value.
 */
package net.belmelor.kfwknight.ui.account.evaluate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository

class KnightHomeViewModel : ViewModel(), DefaultLifecycleObserver {
    private var repository: AccountRepository? = null

    private val userInfoResult = MutableResult<UserInfo>()
    /**
     * This is the same instance as userInfoResult, so the getter exposes the writable result.
     */
    private val userInfoResultLive: MutableResult<UserInfo> = userInfoResult

    fun getUserInfoResultLive(): MutableResult<UserInfo> = userInfoResultLive

    private fun loadCurrentUser() {
        val userInfo = UserSession.getInstance().userInfoLive.value
        userInfo?.let {
            userInfoResult.value = it
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = AccountRepository(owner)
        loadCurrentUser()
    }
}
