/*
 * A base page that puts the helmet tool bar above a page-specific content binding and gives
 * subclasses typed access to both. onCreate inflates the bar first, then inflates the binding
 * named by the subclass's first type argument straight into the bar's contentContainer, sets the
 * bar's root as content, and then runs initView and initData. Titles, subtitles and tool buttons
 * are written onto the bar binding, so they can only be used once onCreate has run. The page is a
 * coroutine scope on the main thread that is cancelled in onDestroy.
 */
package com.belrezo.helmet.base.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.databinding.HelmetActivityBaseToolbarBinding
import com.belrezo.helmet.base.ui.view.ToolItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A helmet page with the tool bar (tool buttons, title, subtitle; mBinding) above the content
 * binding (the type argument; mChildBinding), inflated into the bar's content container.
 */
abstract class BaseBindingActivity3<VB : ViewBinding> : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * The tool bar binding. It must be inflated before mChildBinding, because the child is
     * attached into its contentContainer.
     */
    lateinit var mBinding: HelmetActivityBaseToolbarBinding
    lateinit var mChildBinding: VB
    /**
     * Both the property and the function hand back the same content binding; reading either one
     * before onCreate throws, because it is lateinit.
     */
    val binding: VB get() = mChildBinding
    fun binding(): VB = mChildBinding
    fun toolbarBinding(): HelmetActivityBaseToolbarBinding = mBinding

    /** A launcher whose page's result goes to callback. */
    fun registerResultLauncher(
        activity: androidx.activity.ComponentActivity, callback: (androidx.activity.result.ActivityResult?) -> Unit
    ): androidx.activity.result.ActivityResultLauncher<android.content.Intent> =
        activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { callback(it) }

    /**
     * Read from the "enter_animation_extra" intent extra. It stays null when the extra is missing
     * or is not an AnimationType.
     */
    var animationType: AnimationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animationType = intent?.getSerializableExtra("enter_animation_extra") as? AnimationType
        mBinding = HelmetActivityBaseToolbarBinding.inflate(layoutInflater)
        // With attach set to true, the content is added to contentContainer as it is inflated.
        mChildBinding = inflateBinding(typeArgument(this, 0), layoutInflater, mBinding.contentContainer, true)
        setContentView(mBinding.root)
        initView()
        initData()
    }

    open fun initView() {}
    open fun initData() {}

    /**
     * Each item is added as a square of the container's buttonSize. Items already present stay, so
     * calling this twice adds the new items after the old ones.
     */
    fun setToolItems(items: List<ToolItem>) {
        val size = mBinding.toolContainer.buttonSize
        items.forEach { mBinding.toolContainer.addView(it, ViewGroup.LayoutParams(size, size)) }
    }

    /**
     * addToolItems is the same as setToolItems.
     */
    fun addToolItems(items: List<ToolItem>) = setToolItems(items)

    fun setTitleRes(res: Int) = showTitle(res)
    fun setToolbarTitle(res: Int) = showTitle(res)
    fun setPageTitle(res: Int) = showTitle(res)
    fun setTipRes(res: Int) = showSubtitle(res)

    fun showTitle(res: Int) {
        mBinding.mainTitle.setText(res)
    }

    /**
     * The subtitle may start hidden in the layout; this method makes it visible, whereas showTitle
     * leaves the title's visibility alone.
     */
    fun showSubtitle(res: Int) {
        mBinding.subTitle.setText(res)
        mBinding.subTitle.visibility = View.VISIBLE
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Title changes can arrive before onCreate has inflated the bar. The isInitialized guard
        // then skips updating the text and only super runs.
        if (this::mBinding.isInitialized) mBinding.mainTitle.text = title
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
