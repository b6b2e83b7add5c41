/*
 * Small helpers the Kotlin account and task screens share: an amount shown with two decimals, and a
 * phone number handed to the dialer (through utils.AppUtils.call), the online service chat.
 */
package net.belmelor.kfwknight.util

import android.content.Context
import net.belmelor.baselib.utils.StringUtils
import net.belmelor.kfwknight.utils.AppUtils

object AmountFormatter {

    @JvmStatic
    fun format(amount: Float): String = StringUtils.formatTwoDecimals(amount.toString().toDouble())

    @JvmStatic
    fun call(context: Context, phone: String?) = AppUtils.call(context, phone)

    /** Opens the online customer service chat. */
    @JvmStatic
    fun openService(context: Context) = AppUtils.initSupportChat(context)
}
