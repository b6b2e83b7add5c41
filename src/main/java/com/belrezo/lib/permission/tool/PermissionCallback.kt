package com.belrezo.lib.permission.tool

/** Receives the answer to a permission request: the granted ones, and whether all asked are granted. */
class PermissionCallback(private val listener: (granted: List<String>, all: Boolean) -> Unit) {
    fun onResult(granted: List<String>, all: Boolean) = listener(granted, all)
}
