package com.belrezo.lib.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity3
import com.belrezo.helmet.base.ui.activity.typeArgument

/**
 * A helmet tool-bar page with its content binding (first type argument) and view model (second):
 * after the page is shown, observeViewModel and loadData run.
 */
abstract class BaseMvvmActivity<VB : ViewBinding, VM : ViewModel> : BaseBindingActivity3<VB>() {

    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[typeArgument(this, 1) as Class<VM>]
        super.onCreate(savedInstanceState)
        observeViewModel()
        loadData()
    }

    open fun observeViewModel() {}
    open fun loadData() {}
}
