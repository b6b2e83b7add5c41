/*
 * Handles a host choice from a selection dialog. Each selected title is mapped to its URL. The URL
 * is saved to the fragment's debug settings, shown in the host label state and passed to
 * Net.resetHost.
 */
package net.belmelor.kfwknight.ui.account.setting

import com.coding.base.dialog.BaseDialog
import com.coding.widget.dialog.SelectDialog
import net.belmelor.net.Net
import net.belmelor.net.constant.getTitleByHost
import net.belmelor.net.constant.getUrlByTitle

internal class HostSelectListener(
    private val fragment: OrderSettingFragment
) : SelectDialog.OnListener<String> {
    override fun onSelected(dialog: BaseDialog?, data: HashMap<Int, String>) {
        // Only the map's values are used, as titles; its keys are ignored and each value is
        // applied in turn.
        data.values.forEach { title ->
            val url = getUrlByTitle(title)
            fragment.debugSettings().debugHost().set(url)
            fragment.myState().hostTitleState.set(
                "当前环境：${getTitleByHost(url)}"
            )
            Net.resetHost(url)
        }
    }
}
