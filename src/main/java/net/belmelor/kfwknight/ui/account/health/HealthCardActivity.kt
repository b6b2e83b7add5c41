/*
 * Shows a health card page whose layout binds to a PageState and a ClickProxy, with a
 * HealthCardViewModel registered as a lifecycle observer. initData2 fetches both view models, and
 * createPage then reads pageState, so that order is required. onCreate copies the signed-in user's
 * info from UserSession into the page state, and tapping the card opens HealthCardUploadActivity.
 */
package net.belmelor.kfwknight.ui.account.health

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
import net.belmelor.kfwknight.databinding.ActivityHealthCardBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity

class HealthCardActivity : AppBindingActivity<ActivityHealthCardBinding>() {

    private var pageState: PageState? = null
    private var viewModel: HealthCardViewModel? = null

    /**
     * Relies on initData2 having run first: pageState is still null before that, and the !! would
     * throw.
     */
    override fun createPage(): PageConfig {
        // vm and click are the data binding variables of the page state and the click proxy
        return PageConfig(R.layout.activity_health_card, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }
    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(HealthCardViewModel::class.java)
    }
    /**
     * The array holds null if this is called before initData2 sets viewModel; once registered, the
     * view model's onCreate builds its repository.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the session has no user info yet, userInfoState keeps the empty UserInfo() that
        // PageState starts with.
        val value = UserSession.get().userInfo.value
        if (value != null) {
            pageState?.userInfoState?.set(value)
        }
    }
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        /**
         * The avatar path is read from the config once, when this holder is built.
         */
        var avatarPath = State(configs.userHeadAssetsPath().get())
        var userInfoState = State(UserInfo())
    }
    @Keep
    inner class ClickProxy {
        fun clickCard(view: View) {
            val intent = Intent(this@HealthCardActivity, HealthCardUploadActivity::class.java)
            startActivity(intent)
        }
    }
}
