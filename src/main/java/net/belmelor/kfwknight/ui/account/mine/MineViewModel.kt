/*
 * Takes a one-time snapshot of the session's user info when its owner is created and exposes it
 * through `userInfo`, which MineActivity observes. The repository is built from the same owner at
 * that moment.
 */
package net.belmelor.kfwknight.ui.account.mine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.kunminx.architecture.domain.message.MutableResult

import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository

class MineViewModel : ViewModel(), DefaultLifecycleObserver {
    private var repository: AccountRepository? = null
    private val userInfoResult = MutableResult<UserInfo>()
    val userInfo: MutableResult<UserInfo> = userInfoResult

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = AccountRepository(owner)
        // 更新用户信息
        loadUserInfo()
    }


    /**
     * 加载用户信息缓存
     */
    private fun loadUserInfo() {
        UserSession.getInstance()
            .getUserInfo().value?.let {
                // Nothing is set when the session has no value yet, so observers then receive
                // nothing from here.
                userInfoResult.setValue(it)
            }
    }
}
