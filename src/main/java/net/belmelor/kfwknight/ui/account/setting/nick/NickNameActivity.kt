/*
 * Lets the user change their nickname: the save click reads the trimmed text field, compares it
 * with the nickname loaded from the user session, and sends only a changed value through the view
 * model. When the view model's nickname result reports success, the activity writes the new name
 * into the session's user info, returns it as a "nickname" result extra and closes. createPage and
 * getLifecycleObservers both use pageState and viewModel, so initData2 must run before them.
 */
package net.belmelor.kfwknight.ui.account.setting.nick

import android.app.Activity
import android.content.Intent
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
import com.kunminx.architecture.data.config.utils.SPUtils
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityNickBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs

class NickNameActivity : AppBindingActivity<ActivityNickBinding>() {

    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var headAssetsState: State<String> = State(configs.userHeadAssetsPath().get())
        var userInfoState: State<UserInfo> = State(UserInfo())
        var nicknameState: State<String> = State("")
    }

    private var viewModel: NickNameViewModel? = null
    private var pageState: PageState? = null

    override fun createPage(): PageConfig {
        return PageConfig(R.layout.activity_nick, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(NickNameViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    @Keep
    inner class ClickProxy {
        /**
         * 保存
         */
        fun clickBaoCun(view: View) {
            // Trimming first means a name of only spaces counts as empty and is rejected below.
            val mNewNickname = findViewById<EditText>(R.id.et_name).text.toString().trim()
            if (TextUtils.isEmpty(mNewNickname)) {
                Toaster.showShort("请输入用户名")
                return
            }
            // An unchanged name sends no request and closes without calling setResult, so the
            // caller gets no nickname extra.
            if (mNewNickname == pageState?.nicknameState?.get()) {
                Toaster.showShort("保存成功")
                finish()
            } else {
                // Success arrives later through the nickNameResult observer registered in
                // onCreate, which calls saveNickname.
                viewModel?.updateNickname(mNewNickname)
            }
        }
    }

    private fun saveNickname() {
        // The field is read again here, not passed in, so the saved name is whatever the field
        // holds when the result arrives.
        val mNewNickname = findViewById<EditText>(R.id.et_name).text.toString().trim()
        Toaster.showShort("保存成功")
        val userInfo = UserSession.getInstance().getUserInfo().value
        if (userInfo != null) {
            userInfo.nickname = mNewNickname
            UserSession.getInstance().getUserInfo().value = userInfo
        }
        SPUtils.getInstance().getBoolean("fillin_flag", false)
        val intent = Intent()
        intent.putExtra("nickname", mNewNickname)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no user info in the session, nicknameState stays "", so any non-empty entry counts
        // as a change.
        UserSession.getInstance().getUserInfo().value?.let { userInfo ->
            pageState?.userInfoState?.set(userInfo)
            pageState?.nicknameState?.set(userInfo.nickname ?: "")
        }
        // Only successful results are ever posted by the view model, so this check does not
        // normally fail.
        viewModel?.getNickNameResult()?.observe(this) {
            if (it.getStatus().isSuccess()) {
                saveNickname()
            }
        }
    }

}
