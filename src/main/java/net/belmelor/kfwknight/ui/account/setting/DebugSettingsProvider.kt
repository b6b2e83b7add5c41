/*
 * Supplies the stored DebugSettings object from KeyValueProvider each time it is invoked, as a
 * no-argument function.
 */
package net.belmelor.kfwknight.ui.account.setting

import com.kunminx.architecture.data.config.utils.KeyValueProvider
import net.belmelor.kfwknight.storage.configs.DebugSettings

internal object DebugSettingsProvider : () -> DebugSettings {
    override fun invoke(): DebugSettings = KeyValueProvider.get(DebugSettings::class.java)
}
