/*
 * Supplies the stored OrderSettings object from KeyValueProvider each time it is invoked, as a
 * no-argument function.
 */
package net.belmelor.kfwknight.ui.account.setting

import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.storage.configs.OrderSettings

internal object OrderSettingsProvider : () -> OrderSettings {
    override fun invoke(): OrderSettings =  KeyValueProvider.get(OrderSettings::class.java)
}
