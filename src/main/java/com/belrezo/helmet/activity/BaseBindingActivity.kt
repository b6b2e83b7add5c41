package com.belrezo.helmet.activity

import androidx.viewbinding.ViewBinding
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity

/** A titled helmet page with its content binding (the type argument). */
abstract class BaseBindingActivity<VB : ViewBinding> : BaseTitleActivity<VB>()
