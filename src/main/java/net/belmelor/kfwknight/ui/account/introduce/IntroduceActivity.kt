/*
 * Shows a two-page invite screen with a tab header above a ViewPager: page 0 is filled from the
 * courier-invite fields and page 1 from the user-invite fields of the QR code response. onCreate
 * reads the starting page from the intent and a visit counter from shared preferences. It then
 * builds the views, attaches the page listener and starts two network requests whose results are
 * pushed into ViewPagerInviteAdapter. The header and the pager stay in step through highlightTab,
 * which the page listener calls and the tab clicks reach through page changes. The title bar
 * action opens InviteRecordActivity.
 */
package net.belmelor.kfwknight.ui.account.introduce

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager.widget.ViewPager
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.hjq.http.listener.OnHttpListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityIntroduceBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.net.api.IntroduceRuleApi
import net.belmelor.net.api.QrcodeApi
import net.belmelor.net.model.HttpData

class IntroduceActivity : AppBindingActivity<ActivityIntroduceBinding>() {

    private var viewModel: IntroduceViewModel? = null
    private var pageState: PageState? = null

    private var knightTitleView: TextView? = null
    private var knightIconView: ImageView? = null
    private var userTitleView: TextView? = null
    private var userIconView: ImageView? = null
    private var viewPager: ViewPager? = null

    private var pagerAdapter: ViewPagerInviteAdapter? = null
    /**
     * Number of earlier visits to this screen, read from the "introduce_prefs" preferences; it
     * decides in initData whether the rule request is sent.
     */
    private var enterIntroduceNum = 0
    /**
     * Page to open first; 0 selects the knight tab and any other value selects the user tab.
     */
    private var pageIndex = 0

    /**
     * Binding state for the layout: the head image path is read from Configs when the holder is
     * created, the user info starts empty until initData fills it, and the date text starts empty.
     */
    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var headState: State<String> = State(configs.userHeadAssetsPath().get())
        var userInfoState: State<UserInfo> = State(UserInfo())
        var dateState: State<String> = State("")
    }

    @Keep
    inner class ClickProxy

    /**
     * pageState!! throws if initData2 has not assigned it before the page config is built.
     */
    override fun createPage(): PageConfig {
        return PageConfig(R.layout.activity_introduce, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(IntroduceViewModel::class.java)
    }

    /**
     * Returns the view model as an observer; its repository is only created in its
     * onCreate(owner), and before that its request methods do nothing.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or a missing extra falls back to page 0.
        pageIndex = intent?.getIntExtra("index", 0) ?: 0
        enterIntroduceNum = getSharedPreferences("introduce_prefs", MODE_PRIVATE)
            .getInt("enter_introduce_num", 0)

        // initView must run first because it creates the adapter that the request callbacks fill
        // and the ViewPager that initListener attaches to.
        initView()
        initListener()
        initData()
    }

    private fun initData() {
        UserSession.getInstance().getUserInfo().value?.let { userInfo ->
            pageState?.userInfoState?.set(userInfo)
        }
        loadInviteQrcode()
        // The rule is fetched only while the stored count is below 3, that is on the first three
        // visits (counts 0, 1 and 2); the fourth visit reads 3 and skips it.
        if (enterIntroduceNum < 3) loadIntroduceRule()
        // Stores the count read in onCreate plus one; apply writes in the background, and this
        // visit already holds its value in enterIntroduceNum.
        getSharedPreferences("introduce_prefs", MODE_PRIVATE).edit()
            .putInt("enter_introduce_num", enterIntroduceNum + 1).apply()
    }

    private fun initListener() {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Fires for swipes and also for the setCurrentItem calls from the tab clicks, so the
            // header follows either way.
            override fun onPageSelected(position: Int) {
                highlightTab(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initView() {
        findViewById<View>(R.id.iv_invite_knight)
        knightTitleView = findViewById(R.id.tv_invite_knight)
        knightIconView = findViewById(R.id.iv_invite_knight)
        userTitleView = findViewById(R.id.tv_invite_user)
        userIconView = findViewById(R.id.iv_invite_user)
        viewPager = findViewById(R.id.viewpager)

        pagerAdapter = ViewPagerInviteAdapter(this)
        viewPager?.adapter = pagerAdapter
        // Keeps up to two pages on each side attached, so with two pages neither one is rebuilt
        // when switching.
        viewPager?.offscreenPageLimit = 2
        // The page listener is only added later in initListener, so this jump does not reach
        // onPageSelected; that is why highlightTab is called directly next.
        viewPager?.currentItem = pageIndex

        highlightTab(pageIndex)
        findViewById<View>(R.id.viewpager)

        findViewById<View>(R.id.rl_invite_knight).setOnClickListener {
            showKnightTab(this, it)
        }
        findViewById<View>(R.id.rl_invite_user).setOnClickListener {
            showUserTab(this, it)
        }
    }

    private fun showUserTab(activity: IntroduceActivity, view: View) {
        // Smooth-scrolls to the user page; the header then updates through onPageSelected.
        activity.viewPager?.setCurrentItem(1, true)
    }

    /**
     * Smooth-scrolls to the knight page; the header then updates through onPageSelected.
     */
    private fun showKnightTab(activity: IntroduceActivity, view: View) {
        activity.viewPager?.setCurrentItem(0, true)
    }

    /**
     * Colours the selected tab title with R.color.invite and the other white, and shows only the
     * selected tab's icon; only position 0 counts as the knight tab.
     */
    private fun highlightTab(position: Int) {
        val red = ContextCompat.getColor(this, R.color.invite)
        val white = ContextCompat.getColor(this, R.color.white)
        if (position == 0) {
            knightTitleView?.setTextColor(red)
            userTitleView?.setTextColor(white)
            knightIconView?.setVisibility(View.VISIBLE)
            userIconView?.setVisibility(View.GONE)
        } else {
            knightTitleView?.setTextColor(white)
            userTitleView?.setTextColor(red)
            knightIconView?.setVisibility(View.GONE)
            userIconView?.setVisibility(View.VISIBLE)
        }
    }

    private fun loadInviteQrcode() {
        // With no logged-in user the request is sent with user id 0.
        val userId = UserSession.getInstance().getUserInfo().value?.userId ?: 0
        val api = QrcodeApi.Request(userId)
        EasyHttp.get(this).api(api).request(object : OnHttpListener<HttpData<QrcodeApi.Response>> {
            override fun onSucceed(result: HttpData<QrcodeApi.Response>) {
                // A response without a data payload leaves the adapter untouched.
                val data = result.getData()?.data ?: return
                pagerAdapter?.let {
                    it.setShareInfo(
                        data.getInviteCourierTitle(),
                        data.getInviteCourierContent(),
                        data.getInviteUserTitle(),
                        data.getInviteUserContent()
                    )
                    // The same reward value feeds both posters, each paired with its own invite
                    // URL.
                    it.setPosterData(
                        data.getReward(),
                        data.getInviteCourierUrl(),
                        data.getReward(),
                        data.getInviteUserUrl()
                    )
                }
            }

            // A failed request changes nothing on screen.
            override fun onFail(e: Exception?) {
            }
        })
    }

    private fun loadIntroduceRule() {
        val userInfo = UserSession.getInstance().getUserInfo().value
        val request = IntroduceRuleApi.Request(userInfo?.userId ?: 0, userInfo?.groupId ?: 0)
        EasyHttp.post(this).api(request).request(object : OnHttpListener<HttpData<IntroduceRuleApi.Response>> {
            override fun onSucceed(result: HttpData<IntroduceRuleApi.Response>) {
                val ruleData = result.getData()?.data
                // Only non-null rule data reaches the adapter.
                if (ruleData != null) pagerAdapter?.setRuleData(ruleData)
            }

            override fun onFail(e: Exception?) {
            }
        })
    }

    /**
     * Opens the invite record screen.
     */
    override fun onRightClick(view: TitleBar) {
        startActivity(Intent(this, InviteRecordActivity::class.java))
    }
}
