/*
 * Tab index i shows fragment i, so the subclass must give fragments and tabItems in the same
 * order. The page registers on the event bus in initView and unregisters in onDestroy, so routing
 * works only between those two calls.
 */
package com.belrezo.helmet.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.router.RouterMessage
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity2
import com.belrezo.helmet.biz.databinding.HelmetActivityMainBinding
import com.belrezo.helmet.view.BottomTabView
import com.belrezo.helmet.view.TabIcon
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode

/**
 * The main page: the subclass's fragments in a pager (no swiping) under the bottom tabs; a tab
 * click or a RouterMessage shows its page.
 */
abstract class MainTabActivity : BaseBindingActivity2<HelmetActivityMainBinding>(), BottomTabView.OnTabCheckListener {

    abstract val fragments: List<Fragment>
    abstract val tabItems: List<TabIcon>

    override fun initView() {
        // The list is read once, so the adapter and the page limit use the same list even if the
        // subclass's getter builds a new one on each call.
        val pages = fragments
        mBinding.contentViewPager.isUserInputEnabled = false
        // Every page is kept alive off screen, so switching tabs does not recreate fragments. The
        // list must not be empty, because ViewPager2 rejects a limit of 0.
        mBinding.contentViewPager.offscreenPageLimit = pages.size
        mBinding.contentViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        mBinding.bottomTab.setTabItems(tabItems)
        mBinding.bottomTab.setOnTabCheckListener(this)
        mBinding.bottomTab.setCurrentItem(0)
        // Registration comes after the pager and tabs are set up, so a RouterMessage always finds
        // them ready.
        EventBus2.register(this)
    }

    override fun onTabChecked(tab: View?, index: Int) {
        // false turns off the scroll animation, so the page changes at once.
        mBinding.contentViewPager.setCurrentItem(index, false)
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onRouter(message: RouterMessage) {
        // The target's ordinal is used as the tab index, so the enum's order must match tabItems;
        // e.g. the enum's third value selects tab 2.
        mBinding.bottomTab.setCurrentItem(message.target.ordinal)
    }

    override fun onDestroy() {
        // Unregistering before super stops messages from reaching a page that is being destroyed.
        EventBus2.unregister(this)
        super.onDestroy()
    }
}
