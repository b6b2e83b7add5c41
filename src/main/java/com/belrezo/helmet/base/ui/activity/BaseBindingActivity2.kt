package com.belrezo.helmet.base.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.belrezo.helmet.base.AnimationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A helmet page showing one view binding (the type argument). onCreate sets the binding's root as
 * content, then runs initListeners (which by default runs initView) and initData. The page is a
 * coroutine scope cancelled when it is destroyed.
 */
abstract class BaseBindingActivity2<VB : ViewBinding> : AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var mBinding: VB
    val binding: VB get() = mBinding
    fun binding(): VB = mBinding

    /** How this page was entered (the "enter_animation_extra" extra). */
    var animationType: AnimationType? = null

    protected open fun createBinding(): VB = inflateBinding(typeArgument(this, 0), layoutInflater, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        animationType = intent?.getSerializableExtra("enter_animation_extra") as? AnimationType
        mBinding = createBinding()
        setContentView(mBinding.root)
        initListeners()
        initData()
    }

    open fun initView() {}
    open fun initListeners() = initView()
    open fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
