package com.belrezo.base.utils

/** Reads the helmet store once, after which SpHelper reports ready. */
fun loadSpData() {
    SpHelper.load()
}
