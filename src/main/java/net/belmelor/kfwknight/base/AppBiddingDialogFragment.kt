/*
 * Dialog fragment base that attaches every non-null observer from getLifecycleObservers to its own
 * lifecycle once the view has been created.
 */
package net.belmelor.kfwknight.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.BaseDialogFragment

abstract class AppBiddingDialogFragment : BaseDialogFragment() {

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null entries are skipped; subclasses must call super so the observers get registered.
        for (observer in getLifecycleObservers()) {
            observer?.let {
                lifecycle.addObserver(it)
            }
        }
    }

    abstract fun getLifecycleObservers(): Array<LifecycleObserver?>
}
