/*
 * Lets the signed-in user change their password. The layout's click binding calls ClickProxy,
 * which checks the two password fields and the session user id, then calls
 * ChangePasswordViewModel.changePassword. The result comes back through
 * changePasswordResultExposed, which onCreate observes to close the screen and post an event on
 * success. PageState holds the avatar and user info shown by the layout. initData2 must run before
 * createPage, getLifecycleObservers and onCreate read the fields it sets.
 */
package net.belmelor.kfwknight.ui.account.setting.changepassword

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver

import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State

import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityChangePasswordBinding
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs

import org.greenrobot.eventbus.EventBus

class ChangePasswordActivity : AppBindingActivity<ActivityChangePasswordBinding>() {
    /**
     * Both fields stay null until initData2 fills them from activity-scoped view models, so the
     * activity and the view model share one instance for its lifetime.
     */
    private var pageState: PageState? = null
    private var viewModel: ChangePasswordViewModel? = null

    @Keep
    inner class ClickProxy {
        fun clickPasswordBaoCun(view: View) {
            val oldPassword: String = findViewById<EditText>(R.id.et_pwd_old).getText().toString().trim()
            if (TextUtils.isEmpty(oldPassword)) {
                Toaster.show("请输入原密码")
                return
            }
            val newPassword = findViewById<EditText>(R.id.et_pwd_new).getText().toString().trim()
            // Checks run on trimmed text, so the 6-character minimum counts no surrounding spaces:
            // "  12345  " has 5 characters left and stops here, while "123456" passes.
            if (TextUtils.isEmpty(newPassword) || newPassword.length < 6) {
                Toaster.show("请输入6位以上新密码")
                return
            }
            // Compares the trimmed values, so "abc123" and " abc123 " count as the same password.
            if (oldPassword == newPassword) {
                Toaster.show("新密码与原密码不能相同")
                return
            }

            // A missing user and an id of 0 or below both stop before any request is sent.
            val userId: Int? = UserSession.getInstance().getUserInfo().value?.userId
            if (userId == null || userId <= 0) {
                Toaster.show("用户信息获取失败")
                return
            }

            val vm = viewModel
            // If viewModel was never set, the call is skipped with no message; the outcome arrives
            // later through changePasswordResultExposed, not as a return value.
            vm?.changePassword(userId, oldPassword, newPassword)
        }
    }

    /**
     * Dereferences pageState with !!, so this throws unless initData2 has already run.
     */
    override fun createPage(): PageConfig {
        // vm and click are the binding variables of the page state and the click proxy
        return PageConfig(R.layout.activity_change_password, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(ChangePasswordViewModel::class.java)
    }

    /**
     * Registering the view model here is what runs its onCreate and gives it a repository; until
     * then its requests do nothing.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userInfo = UserSession.getInstance().getUserInfo().value
        // When the session has no user, userInfoState keeps the empty UserInfo that PageState was
        // built with.
        if (userInfo != null && pageState != null) {
            pageState!!.userInfoState.set(userInfo)
        }
        viewModel?.changePasswordResultExposed?.observe(this) { result ->
            if (result.status.isSuccess) {
                Toaster.show("密码修改成功")
                finish()
                // notify subscribers that the password was changed
                EventBus.getDefault().post(MessageEvent(-101))
            } else {
                Toaster.show(result.status.message)
            }
        }
    }

    /**
     * avatarState reads the stored head asset path from Configs once, at construction, and does
     * not follow later changes to that setting unless it is set again.
     */
    class PageState : StateHolder() {
        private val configs: Configs
        var avatarState: State<String>
        var userInfoState: State<UserInfo>

        init {
            configs = KeyValueProvider.get(Configs::class.java)
            avatarState = State(configs.userHeadAssetsPath().get())
            userInfoState = State(UserInfo())
        }
    }
}
