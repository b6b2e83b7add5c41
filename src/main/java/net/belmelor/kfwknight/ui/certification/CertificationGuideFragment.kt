/*
 * Shows the certification guide layout with a ClickProxy as binding parameter 2 and an empty
 * PageState. It also registers an AssignViewModel as a lifecycle observer. initData must run
 * before createPage, because pageState!! throws otherwise.
 */
package net.belmelor.kfwknight.ui.certification

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentCopyBinding
import net.belmelor.kfwknight.ui.assign.AssignViewModel

/**
 * 实名认证引导页。
 */
class CertificationGuideFragment : AppBindingFragment<FragmentCopyBinding>() {

    private var pageState: PageState? = null
    private var assignViewModel: AssignViewModel? = null

    override fun createPage(): PageConfig {
        return PageConfig(R.layout.fragment_copy, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        pageState = getFragmentViewModel(PageState::class.java)
        assignViewModel = getFragmentViewModel(AssignViewModel::class.java)
    }

    /**
     * The array may hold null if this is called before initData assigns assignViewModel.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(assignViewModel)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    @Keep
    inner class ClickProxy {
        fun logoClick() {
        }
    }

    class PageState : StateHolder()
}
