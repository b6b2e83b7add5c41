package com.belrezo.base.utils

/** Toasts by string resource. */
object ToastUtils2 {
    @JvmStatic fun showToast(id: Int) = ToastUtils.show(id)
}
