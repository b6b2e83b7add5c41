/*
 * Hosts the fragment_copy layout through a data-binding page config that binds a state holder and
 * a click proxy as layout variables. initData fetches the PageState and the CopyViewModel from the
 * fragment's view model store. getLifecycleObservers then hands the view model to the host, so the
 * view model receives lifecycle events.
 */
package net.belmelor.kfwknight.ui.copy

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

class CopyFragment : AppBindingFragment<FragmentCopyBinding>() {
    private var pageState: PageState? = null
    private var viewModel: CopyViewModel? = null
    /**
     * Needs pageState to be set by initData first, because the !! throws if createPage runs
     * earlier.
     */
    override fun createPage(): PageConfig {
        return PageConfig(
            R.layout.fragment_copy,
            BR.vm,
            pageState!!
        )
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        pageState = getFragmentViewModel(PageState::class.java)
        viewModel = getFragmentViewModel(CopyViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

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
