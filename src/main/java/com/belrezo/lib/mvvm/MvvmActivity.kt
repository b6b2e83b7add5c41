package com.belrezo.lib.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity2
import com.belrezo.helmet.base.ui.activity.typeArgument

/**
 * A helmet page with its binding (first type argument) and view model (second). onCreate reads
 * the intent (parseIntent), shows the binding, runs initView, then observeData/observeViewModel.
 */
abstract class MvvmActivity<VB : ViewBinding, VM : ViewModel> : BaseBindingActivity2<VB>() {

    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[typeArgument(this, 1) as Class<VM>]
        parseIntent()
        super.onCreate(savedInstanceState)
        observeData()
        observeViewModel()
    }

    open fun parseIntent() {}
    open fun observeData() {}
    open fun observeViewModel() {}
}
