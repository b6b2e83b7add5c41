/*
 * Shows the personal page by binding a PageState (avatar path and user info) and a click proxy to
 * the activity_personal layout. initData2 obtains the state and an AccountViewModel as
 * activity-scoped view models, and it must run before createPage dereferences pageState. onCreate
 * copies the current session user into the state once; later session changes are not observed
 * here.
 */
package net.belmelor.kfwknight.ui.account

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityPersonalBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs

class PersonalActivity : AppBindingActivity<ActivityPersonalBinding>() {

    private var pageState: PageState? = null
    private var accountViewModel: AccountViewModel? = null

    class PageState : StateHolder() {

        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        /**
         * The avatar starts from the stored head asset path, read when the state holder is
         * created.
         */
        private var avatar: State<String> = State(configs.userHeadAssetsPath().get())
        private var userInfo: State<UserInfo> = State(UserInfo())

        fun getAvatar(): State<String> = avatar
        fun getUserInfo(): State<UserInfo> = userInfo

        fun setAvatar(avatar: State<String>) {
            this.avatar = avatar
        }

        fun setUserInfo(userInfo: State<UserInfo>) {
            this.userInfo = userInfo
        }
    }

    /**
     * Both handlers have empty bodies, so clicks bound to them have no effect.
     */
    @Keep
    inner class ClickProxy {
        fun logoClick(view: View) {
        }

        fun changeNickName(view: View) {
        }
    }

    override fun createPage(): PageConfig {
        // The page state and the click proxy are bound as vm and click. pageState!!
        // throws if initData2 has not assigned it yet.
        return PageConfig(R.layout.activity_personal, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        accountViewModel = getActivityViewModel(AccountViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // The view model is handed over as a lifecycle observer. Its onCreate builds the
        // repository from this activity.
        return arrayOf(accountViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userInfo = UserSession.getInstance().userInfoLive.value

        // A null session user leaves the empty UserInfo default in the state.
        userInfo?.let {
            pageState?.getUserInfo()?.set(it)
        }
    }
}
