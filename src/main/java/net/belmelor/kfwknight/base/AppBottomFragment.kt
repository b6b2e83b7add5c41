/*
 * Bottom-sheet dialog fragment base that applies the app bottom-sheet style. On start it makes the
 * sheet container transparent, sets whether it can be dragged, and opens it fully expanded with no
 * collapsed state. After the view is created, it takes any data binding attached to the root view,
 * registers the single subclass lifecycle observer and hooks up the title bar.
 */
package net.belmelor.kfwknight.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.BaseBottomDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.bar.TitleBar
import com.hjq.bar.OnTitleBarListener
import net.belmelor.kfwknight.R
import action.TitleBarAware

abstract class AppBottomFragment : BaseBottomDialogFragment(), TitleBarAware, OnTitleBarListener {

    /**
     * Set in onViewCreated from the root view; DataBindingUtil.getBinding gives null when the
     * layout was not inflated through data binding.
     */
    private var binding: ViewDataBinding? = null

    private var titleBar: TitleBar? = null

    abstract fun getLifecycleObserver(): LifecycleObserver?

    protected fun getBinding(): ViewDataBinding? {
        return binding
    }

    protected fun setBinding(binding: ViewDataBinding?) {
        this.binding = binding
    }

    /**
     * These are not open, so every subclass gets true: the sheet starts expanded and can be
     * dragged.
     */
    protected fun isExpandOnStart(): Boolean {
        return true
    }

    protected fun isDraggable(): Boolean {
        return true
    }

    override fun getTitleBar(): TitleBar? {
        if (titleBar == null) {
            titleBar = findTitleBar(view as ViewGroup?)
        }
        return titleBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The cast throws ClassCastException if the dialog is not a BottomSheetDialog.
            val bottomSheetDialog = it as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.delegate
                    .findViewById<View?>(R.id.design_bottom_sheet)
            // The background colour is cleared here and the background drawable is removed below,
            // so only the fragment's own layout background shows.
            parentLayout?.setBackgroundColor(android.graphics.Color.TRANSPARENT)

            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
                sheet.background = null
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.isDraggable = isDraggable()
                if (isExpandOnStart()) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // With peek height 0 and skipCollapsed set, a downward drag goes from expanded
                // straight to hidden instead of stopping at a collapsed height.
                behavior.peekHeight = 0
                behavior.skipCollapsed = true
            }
        }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.getBinding<ViewDataBinding>(view)
        getLifecycleObserver()?.let {
            lifecycle.addObserver(it)
        }

        // The view is non-null by this point, so getTitleBar can search it.
        getTitleBar()?.setOnTitleBarListener(this)
    }
}
