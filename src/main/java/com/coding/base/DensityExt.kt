package com.coding.base

/** This many dp in pixels. */
val Int.dp: Int
    get() = DensityUtils2.dp2px(this)
