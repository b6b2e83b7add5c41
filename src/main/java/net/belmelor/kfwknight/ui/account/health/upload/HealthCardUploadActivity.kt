/*
 * Shows the health card upload page, binding its layout to a PageState and a ClickProxy and
 * registering a HealthCardUploadViewModel as a lifecycle observer. initData2 must run before
 * createPage, because the page config reads pageState. On creation the current session user's info
 * is copied into the page state, and tapping the card moves on to HealthCardUploadDetailActivity.
 */
package net.belmelor.kfwknight.ui.account.health.upload

import android.content.Intent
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
import net.belmelor.kfwknight.databinding.ActivityHealthUploadBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs

class HealthCardUploadActivity : AppBindingActivity<ActivityHealthUploadBinding>() {

    private var pageState: PageState? = null
    private var viewModel: HealthCardUploadViewModel? = null

    /**
     * pageState is null until initData2 assigns it, so calling this earlier makes the !! throw.
     */
    override fun createPage(): PageConfig {
        // vm and click are the data binding variables of the page state and the click proxy
        return PageConfig(R.layout.activity_health_upload, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }
    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(HealthCardUploadViewModel::class.java)
    }
    /**
     * The view model only gets its repository once it is registered here and its onCreate runs.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If UserSession holds no user info, the page shows the default empty UserInfo() from
        // PageState.
        val value = UserSession.get().userInfo.value
        if (value != null) {
            pageState?.userInfoState?.set(value)
        }
    }
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        /**
         * Takes the stored avatar path once at construction.
         */
        var avatarPath = State(configs.userHeadAssetsPath().get())
        var userInfoState = State(UserInfo())
    }
    @Keep
    inner class ClickProxy {
        fun clickCard(view: View) {
            val intent = Intent(this@HealthCardUploadActivity, HealthCardUploadDetailActivity::class.java)
            startActivity(intent)
        }
    }
}
