/*
 * Screen that fills in missing order details: the user picks an address on SelectAddressActivity,
 * types door and phone, and submits through CompleteOrderViewModel. initData2 must assign
 * pageState and viewModel before createPage and onCreate use them. Text watchers write each edit
 * into the view model's pageData and copy it back into PageState for the layout. The view model's
 * LiveData drives the rest: pageDataResult refills the page, and supplementResult posts events and
 * closes the screen. start starts it with the ship_id that onSubmitClick reads back.
 */
package net.belmelor.kfwknight.ui.completeorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.ui.BaseActivity
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.FragmentCompleteOrderBinding
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.util.ImageLoader
import net.belmelor.net.api.SupplementOrderInfoApi
import org.greenrobot.eventbus.EventBus

/**
 * 订单信息补全Activity
 */
class CompleteOrderActivity : AppBindingActivity<FragmentCompleteOrderBinding>() {

    // ViewModel
    private var viewModel: CompleteOrderViewModel? = null

    // 图片 URL
    private var imageUrl: String? = null

    /**
     * Observable fields bound by the layout; canSubmit starts false and only refreshPageState
     * changes it.
     */
    class PageState : StateHolder() {
        var addressTitle = State<String>("")
        var addressDetail = State<String>("")
        var addressDoor = State<String>("")
        var phone = State<String>("")
        var canSubmit = State<Boolean>(false)
        var imageUrl = State<String>("")
        var remarkInfo = State<String>("")
    }

    private var pageState: PageState? = null

    /**
     * pageState!! throws if this runs before initData2 has assigned it.
     */
    override fun createPage(): PageConfig {
        // 布局绑定变量 id：10 为页面状态，2 为点击代理
        return PageConfig(
            R.layout.fragment_complete_order,
            BR.vm,
            pageState!!
        ).addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(CompleteOrderViewModel::class.java)
    }

    @Keep
    inner class ClickProxy {

        fun onChooseAddressClick(view: View){
            // Does nothing while viewModel is null; the current pageData is handed to the address
            // screen.
            viewModel?.let { model ->
                startActivityForResult(
                    SelectAddressActivity.createIntent(this@CompleteOrderActivity, model.pageData),
                    object : BaseActivity.ActivityResultListener {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            try {
                                // With no result data the cast of null throws, and the catch only
                                // prints it, so the location stays unchanged.
                                val locationPoint = data?.getSerializableExtra("location") as LocationPoint
                                viewModel?.updateLocation(locationPoint)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }

                    }
                );
            }
        }

        /**
         * 点击查看图片
         */
        fun clickPhoto(view: View) {
            ImageLoader.previewImage(this@CompleteOrderActivity, pageState?.imageUrl?.get())

        }

        fun onSubmitClick(view: View) {
            // 地址校验
            if (viewModel?.hasAddress() != true) {
                Toaster.show("请完善所有必填信息")
                return
            }
            // 校验手机号
            if ((viewModel?.pageData?.phone ?: "").isEmpty()) {
                Toaster.show("请输入手机号")
                return
            }

            // 从Intent获取ship_id
            val bundle = getIntentExtras()
            // A missing extra reads as 0, which the check below rejects.
            val shipId = bundle?.getInt("ship_id", 0) ?: 0

            // 获取courierId
            val userInfo = UserSession.getInstance().getUserInfo().getValue()
            val courierId = userInfo?.userId ?: 0

            // E.g. ship_id 15 with user id 3 passes; with no user info courierId is 0 and the
            // submit stops with a message.
            if (shipId <= 0 || courierId <= 0) {
                Toaster.show("用户信息获取异常")
                return
            }

            // 提交补录信息
            viewModel?.submitSupplementOrder(shipId, courierId)
        }
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Holds null if asked for before initData2 has run.
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageUrl = intent.getStringExtra("img_url")

        // 设置标题
        setPageTitle("订单补全")

        // 观察ViewModel数据
        observeViewModel()

        // 绑定输入监听
        bindTextWatchers()
        // Observers are attached above before init, so results it posts reach fillPageState and
        // onSubmitSuccess.
        viewModel?.init(this@CompleteOrderActivity)
    }

    /**
     * 观察ViewModel数据
     */
    private fun observeViewModel() {
        // 观察提交结果
        viewModel?.getSupplementResult()?.observe(this) { response ->
            onSubmitSuccess(response)
        }

        // 观察页面数据结果
        viewModel?.getPageDataResult()?.observe(this) { pageData ->
            fillPageState(pageData)
        }
    }

    /**
     * 填充页面状态
     */
    private fun fillPageState(pageData: PageDataWrapper) {
        // Phone and door are not copied here; they reach the page through the text watchers and
        // refreshPageState.
        pageState?.let {
            it.addressTitle.set(pageData.addressTitle)
            it.addressDetail.set(pageData.addressDetail)
            it.imageUrl.set(pageData.imageUrl)
            it.remarkInfo.set(pageData.remarkInfo)
        }
    }

    /**
     * 绑定文本监听器
     */
    private fun bindTextWatchers() {
        // 输入内容同步到页面数据并刷新页面状态
        binding2?.etAddrDetail?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // onSubmitClick later reads pageData, so this write is what gets submitted.
                viewModel?.pageData?.addressDoor = s?.toString() ?: ""
                refreshPageState()
            }
        })

        binding2?.etPhoneSend?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                viewModel?.pageData?.phone = s?.toString() ?: ""
                refreshPageState()
            }
        })
    }

    /**
     * 刷新页面状态
     */
    private fun refreshPageState() {
        val hasAddress = viewModel?.hasAddress() ?: false
        pageState?.let {
            // canSubmit follows only hasAddress; an empty phone is caught in onSubmitClick
            // instead.
            it.canSubmit.set(hasAddress)
            it.addressTitle.set(viewModel?.pageData?.addressTitle ?: "")
            it.addressDetail.set(viewModel?.pageData?.addressDetail ?: "")
            it.phone.set(viewModel?.pageData?.phone ?: "")
        }
    }

    /**
     * 提交成功处理
     */
    private fun onSubmitSuccess(response: SupplementOrderInfoApi.Response) {
        // 发送事件
        EventBus.getDefault().post(MessageEvent(7))
        // Both events are posted before finish so other subscribers hear of the update while this
        // screen closes.
        EventBus.getDefault().post(MessageEvent(8))

        Toaster.show("订单信息补全成功")
        finish()
    }

    companion object  Navigator {

        /**
         * Lets Java callers write CompleteOrderActivity.start(...) without naming the Navigator
         * companion.
         */
        @JvmStatic
        fun start(context: Context, shipId: Int) {
            val intent = Intent(context, CompleteOrderActivity::class.java)
            intent.putExtra("ship_id", shipId)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)

        }
    }
}
