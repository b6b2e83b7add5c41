/*
 * Checks the common module's shared pages make about the app they run in: "KN" is the courier
 * (knight) app, net.belmelor.kfwknight, where the courier-only parts of a page are shown.
 */
package com.coding.me.common.utils

import com.blankj.utilcode.util.Utils

object AppUtils {

    private const val KNIGHT_PACKAGE = "net.belmelor.kfwknight"

    @JvmStatic
    fun isKNVisible(): Boolean = Utils.getApp().packageName == KNIGHT_PACKAGE
}
