/*
 * Shows the health card upload detail page, binding its layout to a PageState and a ClickProxy and
 * registering a HealthCardUploadDetailViewModel as a lifecycle observer. initData2 fills pageState
 * and viewModel, which createPage and getLifecycleObservers then read. onCreate copies the session
 * user's info into the page state when present. Its two click handlers only pass fixed text to
 * Toaster.show and start no other work.
 */
package net.belmelor.kfwknight.ui.account.health.upload

import android.os.Bundle
import android.view.View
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
import net.belmelor.kfwknight.databinding.ActivityHealthUploadDetailBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs

class HealthCardUploadDetailActivity : AppBindingActivity<ActivityHealthUploadDetailBinding>() {

    private var pageState: PageState? = null
    private var viewModel: HealthCardUploadDetailViewModel? = null

    /**
     * Must follow initData2, since pageState is null before it and the !! would throw.
     */
    override fun createPage(): PageConfig {
        // vm and click are the data binding variables of the page state and the click proxy
        return PageConfig(R.layout.activity_health_upload_detail, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }
    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(HealthCardUploadDetailViewModel::class.java)
    }
    /**
     * Before initData2 this array holds null, and the view model's repository stays unset.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no user info in the session, userInfoState keeps its empty default.
        val value = UserSession.get().userInfo.value
        if (value != null) {
            pageState?.userInfoState?.set(value)
        }
    }
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var avatarPath = State(configs.userHeadAssetsPath().get())
        var userInfoState = State(UserInfo())
    }
    @Keep
    inner class ClickProxy {
        /**
         * Takes the View argument only so the data binding layout can call it; the view is unused.
         */
        fun clickShot(view: View) {
            Toaster.show("点击了拍摄")
        }

        fun clickUpload(view: View) {
            Toaster.show("点击了上传健康证")
        }
    }
}
