/*
 * Shows a two-tab screen of notifications and messages. initData2 fetches the page state and the
 * message view model. createPage binds that state and a click proxy into the layout. onCreate
 * stores the tab list in the state and feeds the same fragments to a pager adapter. createPage
 * uses mStates with !!, so it throws unless initData2 has assigned it first.
 */
package net.belmelor.kfwknight.huanxin

import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import net.belmelor.kfwknight.ui.SimpleFragmentPagerAdapter
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityMessageBinding
import net.belmelor.kfwknight.ui.main.model.TabParams

class MessageActivity : AppBindingActivity<ActivityMessageBinding>() {
    private var mStates: MessageActivity.PageState? = null
    private var messageViewModel: MessageViewModel? = null

    private lateinit var bidding: ActivityMessageBinding
    override fun createPage() = PageConfig(R.layout.activity_message, BR.vm, mStates!!)
        .addBindingParam(BR.click, ClickProxy())

    override fun initData2() {
        mStates = getActivityViewModel(PageState::class.java)
        messageViewModel = getActivityViewModel(MessageViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Registers the view model as a lifecycle observer; the array holds null if initData2 has
        // not run yet.
        return arrayOf(messageViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleBar()?.setTitle("消息中心")

        val tabParams = ArrayList<TabParams>()
        tabParams.add(TabParams("通知", NotificationFragment(), 0, true, 0, false))
        tabParams.add(TabParams("消息", MessageFragment(), 0, true, 0, false))
        // The same list goes to the page state and, below, to the adapter, so the tab order and
        // page order match.
        mStates?.tabs?.set(tabParams)
        val pagerAdapter = SimpleFragmentPagerAdapter<Fragment>(this)
        for (param in tabParams) {
            pagerAdapter.addFragment(param.fragment, param.title)
        }
        bidding = getBinding()
        bidding.viewPager.setAdapter(pagerAdapter)
    }

    @Keep
    inner class ClickProxy {
        fun changeNickName() {}
        fun logoClick() {}
    }

    class PageState : StateHolder() {
        /**
         * Holds an empty list until onCreate sets the two tabs.
         */
        var tabs: State<MutableList<TabParams>> = State(ArrayList())
    }
}
