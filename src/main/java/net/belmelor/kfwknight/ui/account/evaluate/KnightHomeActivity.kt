/*
 * Shows an evaluation page for a courier: a header with avatar, name, job number, score and rating
 * bar, above a pager of evaluation pages. The isKnight extra (default true) picks between two
 * variants of one layout. The knight variant shows tabs linked to the pager. The other variant
 * shows blacklist status, order count and level. onCreate reads the flag first, then finds views,
 * starts the courier-info request and installs listeners. The request's success callback copies
 * fields and calls updateViews, which only touches views that initView found. Separately, a view
 * model posts the session user into PageState.
 */
package net.belmelor.kfwknight.ui.account.evaluate

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.hjq.http.listener.OnHttpListener
import com.bumptech.glide.Glide
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.hjq.http.EasyHttp
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.ui.knighthome.KnightEvaluateViewPagerAdapter
import net.belmelor.kfwknight.databinding.ActivityKnightHomeBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView
import net.belmelor.net.api.CommentCourierInfoApi
import net.belmelor.net.model.HttpData
import androidx.lifecycle.LifecycleObserver

class KnightHomeActivity : AppBindingActivity<ActivityKnightHomeBinding>() {
    private var pageState: PageState? = null
    private var viewModel: KnightHomeViewModel? = null

    private var avatarView: RoundImageView? = null
    private var nameView: TextView? = null
    private var ratingBar: RatingBar? = null
    private var gradeView: TextView? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var backView: ImageView? = null
    private var titleView: TextView? = null
    private var tabContainer: LinearLayout? = null
    private var knightView: View? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var userKnightLayout: LinearLayout? = null
    private var alreadyBlacklistView: TextView? = null
    private var knightGradeView: TextView? = null
    private var orderNumView: TextView? = null
    private var knightInfoLayout: LinearLayout? = null
    private var blackUserView: View? = null

    /**
     * Pixel height of the star drawable. It stays 0 until measured, and also when decoding fails.
     */
    private var imageHeight = 0
    private var pagerAdapter: KnightEvaluateViewPagerAdapter? = null
    private var name: String? = null
    private var avatarUrl: String? = null
    private var jobNumber: String? = null
    private var level = 0
    private var score = 0f
    private var black = false
    private var serviceTimes = 0
    /**
     * Overwritten from the intent in onCreate before initView runs; true is also the fallback
     * there.
     */
    private var isKnight = true

    @Keep
    inner class ClickProxy {
        fun mineDeviceRoot() {
            Toaster.show("功能实现中...")
        }
    }

    class PageState : StateHolder() {

        private var userInfo = State(UserInfo())

        private val title: State<String> = State("")
        /**
         * Starts true and changes only through setReady.
         */
        private var ready: Boolean = true

        fun getTitle(): State<String> = title
        fun getUserInfo(): State<UserInfo> = userInfo

        fun isReady(): Boolean {

            return ready
        }

        fun setReady(ready: Boolean) {
            this.ready = ready
        }

        fun setUserInfo(userInfo: State<UserInfo>) {
            this.userInfo = userInfo
        }
    }

    /**
     * A request is sent only for a positive session user id. Otherwise nothing is requested and
     * the header fields stay unset.
     */
    private fun fetchCourierInfo() {
        val userInfo = UserSession.getInstance().userInfoLive.value
        val userId = userInfo?.userId

        if (userId != null && userId > 0) {
            val request = CommentCourierInfoApi.Request(userId)

            EasyHttp.post(this)
                .api(request)
                .request(object : OnHttpListener<HttpData<CommentCourierInfoApi.Response>> {
                    override fun onFail(e: Exception?) {
                        // If the exception or its message is null, a fixed text is shown instead.
                        Toaster.show(e?.message ?: "请求失败")
                    }

                    override fun onSucceed(result: HttpData<CommentCourierInfoApi.Response>) {
                        // The payload sits one level down, at data.data. A null outer or inner
                        // data skips both the field copy and the view update.
                        val data = result.data
                        if (data != null && data.data != null) {
                            name = data.data.name
                            avatarUrl = data.data.avator
                            jobNumber = data.data.job_number
                            level = data.data.level
                            score = data.data.score
                            black = data.data.is_black
                            serviceTimes = data.data.service_times


                            // The views already exist at this point, because onCreate calls
                            // initView before initData starts this request.
                            updateViews()
                        }
                    }

                })
        }
    }

    /**
     * Decoding the drawable gives its height in pixels. If decoding throws, including a null
     * bitmap failing on .height, imageHeight stays 0 and the rating bar keeps its size.
     */
    private fun adjustRatingBarHeight() {
        try {
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.star_border_show)
            imageHeight = bitmap.height
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (imageHeight != 0) {
            val params = ratingBar?.layoutParams
            // Only LinearLayout params are changed. Under any other parent type, the rating bar
            // keeps its size.
            if (params is LinearLayout.LayoutParams) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = imageHeight
                ratingBar?.layoutParams = params
            }
        }
    }

    private fun updateViews() {
        // Glide shows the head drawable while loading and on failure. A thrown exception is
        // swallowed so the text fields below still update.
        avatarView?.let {
            try {
                Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head)
                    .circleCrop()
                    .into(it)
            } catch (e: Exception) {
                // ignore
            }
        }

        // Null parts become empty and the result is trimmed. For example, name A with no job
        // number gives "A", not "A ".
        val safeName = name ?: ""
        val safeJobNumber = jobNumber ?: ""
        nameView?.text = "$safeName $safeJobNumber".trim()
        // The score fills both the text and the stars: 4.5 shows as "4.5" and sets a rating of
        // 4.5.
        gradeView?.text = "$score"
        ratingBar?.rating = score

        // These views are looked up only in the non-knight variant. The blacklist view is only
        // ever made visible here, never hidden again.
        if (!isKnight) {
            if (black) {
                alreadyBlacklistView?.visibility = View.VISIBLE
            }
            orderNumView?.text = "$serviceTimes"
            knightGradeView?.text = "$level"
        }
    }

    private fun initData() {
        fetchCourierInfo()

        pagerAdapter = KnightEvaluateViewPagerAdapter(supportFragmentManager, this, isKnight)
        viewPager?.adapter = pagerAdapter

        if (isKnight) {
            titleView?.text = "服务评价"
            // Tabs are linked only for knights. In the other variant tabLayout was never looked up
            // and stays null.
            tabLayout?.setupWithViewPager(viewPager)
        } else {
            titleView?.text = "骑士评价"
        }
    }

    private fun initListener() {
        backView?.setOnClickListener { finish() }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Each page change re-expands the app bar with animation, so the header shows
                // again after it was scrolled away.
                appBarLayout?.setExpanded(true, true)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initView() {
        // Each branch looks up and reveals only its own variant's views. The rest stay null, and
        // later code reaches them through safe calls.
        if (!isKnight) {
            blackUserView = findViewById(R.id.view_black_user)
            userKnightLayout = findViewById(R.id.ll_user_knight_home)
            knightInfoLayout = findViewById(R.id.ll_knight_info)
            alreadyBlacklistView = findViewById(R.id.tv_already_blacklist)
            knightGradeView = findViewById(R.id.tv_knight_grade)
            orderNumView = findViewById(R.id.tv_order_num)

            userKnightLayout?.visibility = View.VISIBLE
            knightInfoLayout?.visibility = View.VISIBLE
            blackUserView?.visibility = View.VISIBLE
        } else {
            knightView = findViewById(R.id.view_knight)
            tabContainer = findViewById(R.id.ll_tablayoyut)
            tabLayout = findViewById(R.id.tablayout)

            tabContainer?.visibility = View.VISIBLE
            knightView?.visibility = View.VISIBLE
        }

        appBarLayout = findViewById(R.id.appbar_layout)
        coordinatorLayout = findViewById(R.id.coodinator_layout)
        viewPager = findViewById(R.id.viewpager)
        avatarView = findViewById(R.id.ri_head)
        nameView = findViewById(R.id.tv_knight_name)
        ratingBar = findViewById(R.id.rc_rate)
        gradeView = findViewById(R.id.tv_grade)
        backView = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)

        // This must follow the lookup of ratingBar, because it reads and replaces that view's
        // layout params.
        adjustRatingBarHeight()
    }

    private fun updatePageUserInfo(userInfo: UserInfo?) {
        // Sets the value of the existing State rather than replacing it, so bindings holding
        // getUserInfo keep seeing the same object.
        pageState?.getUserInfo()?.set(userInfo)
    }

    override fun createPage(): PageConfig {
        // pageState!! requires initData2 to have assigned it. The bindings vm and click receive the
        // state and the click proxy.
        return PageConfig(R.layout.activity_knight_home, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(KnightHomeViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // The view model is passed as a lifecycle observer. Its onCreate builds the repository and
        // posts the session user.
        return arrayOf(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every user value the view model posts is copied into PageState.
        viewModel?.getUserInfoResultLive()?.observe(this) { userInfo ->
            updatePageUserInfo(userInfo)
        }

        // A missing intent or a missing extra both give true, which selects the knight variant.
        isKnight = intent?.getBooleanExtra("isKnight", true) ?: true

        initView()
        initData()
        initListener()
    }
}
