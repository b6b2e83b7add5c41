/*
 * A base page with a title bar (back, title, right button) above a content binding taken from the
 * subclass's first type argument. onCreate wires the back button and then calls initViews,
 * initData and loadData in that order. queryInfo runs on every resume, so it also runs right after
 * the first onCreate. The page is a main-thread coroutine scope that is cancelled on destroy.
 */
package com.belrezo.helmet.base.ui.activity

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.belrezo.helmet.base.AnimationType
import com.belrezo.helmet.base.databinding.HelmetActivityBaseTitleBinding
import com.belrezo.helmet.base.ui.activity.launch.ResultLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A helmet page with a title bar (back, title, right button; mBinding) above the content binding
 * (the type argument; mChildBinding), inflated into the bar's content frame. The back button
 * closes the page.
 */
abstract class BaseTitleActivity<VB : ViewBinding> : AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var mBinding: HelmetActivityBaseTitleBinding
    lateinit var mChildBinding: VB
    val binding: VB get() = mChildBinding
    val viewBinding: VB get() = mChildBinding

    var animationType: AnimationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animationType = intent?.getSerializableExtra("enter_animation_extra") as? AnimationType
        mBinding = HelmetActivityBaseTitleBinding.inflate(layoutInflater)
        // The content is inflated straight into flContent and attached there, so the bar binding
        // has to exist first.
        mChildBinding = inflateBinding(typeArgument(this, 0), layoutInflater, mBinding.flContent, true)
        setContentView(mBinding.root)
        // The back button goes through onBackPressed, not finish, so any back handling the page
        // adds still applies.
        mBinding.ivBack.setOnClickListener { onBackPressed() }
        initViews()
        initData()
        loadData()
    }

    /** A shown page asks for what it displays of the helmet (queryInfo). */
    override fun onResume() {
        super.onResume()
        queryInfo()
    }

    /**
     * initViews simply forwards to initView, so a subclass may override either one.
     */
    open fun initViews() = initView()
    open fun initView() {}
    open fun initData() {}
    open fun loadData() {}
    open fun queryInfo() {}

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // If onTitleChanged fires before the bar is inflated, the guard skips the text update.
        if (this::mBinding.isInitialized) mBinding.tvTitle.text = title
    }

    /**
     * The Activity Result API requires this to be registered before the given activity reaches
     * STARTED; otherwise registration throws IllegalStateException.
     */
    fun registerForResult(activity: AppCompatActivity, callback: ActivityResultCallback<ActivityResult>): ResultLauncher<android.content.Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
