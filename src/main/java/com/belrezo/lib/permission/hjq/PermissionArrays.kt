package com.belrezo.lib.permission.hjq

/** A permission list from names. */
object PermissionArrays {
    fun asList(vararg permissions: String): List<String> = permissions.toList()
}
