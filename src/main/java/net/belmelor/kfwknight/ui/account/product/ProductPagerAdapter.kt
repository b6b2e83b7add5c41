package net.belmelor.kfwknight.ui.account.product

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import net.belmelor.kfwknight.ui.webview.KWebFragment

/**
 * The insurance screen's three pages in this order: the cover web page, the claims process web
 * page and the policy history; a data change also reloads the history.
 */
class ProductPagerAdapter(fm: FragmentManager, url: String?, urlProcess: String?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: MutableList<Fragment> =
        mutableListOf(KWebFragment.newInstance(url), KWebFragment.newInstance(urlProcess), InsuranceHistoryFragment())

    override fun getItem(position: Int): Fragment = fragments[position]

    // After a recreation the pager shows the pages the fragment manager restored, so those are kept.
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> "保障说明"
        1 -> "出险流程"
        2 -> "保障记录"
        else -> ""
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        (fragments[2] as InsuranceHistoryFragment).refreshInsurances()
    }
}
