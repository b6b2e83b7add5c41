/*
 * Opens the online customer service chat (Sobot) for the courier, with the courier's id, phone,
 * names and current city/district.
 */
package net.belmelor.kfwknight.util

import android.content.Context
import com.selveno.map.v2.bean.LocationPoint
import com.sobot.chat.SobotApi
import com.sobot.chat.api.model.Information
import net.belmelor.kfwknight.model.UserInfo

object AccountUtils {

    @JvmStatic
    fun openOnlineService(context: Context?, info: UserInfo?, loc: LocationPoint?) {
        context ?: return
        val information = Information()
        information.setApp_key("YOUR_SOBOT_APP_KEY")
        information.setPartnerid(info?.userId?.toString() ?: "")
        information.setUser_tels(info?.mobile)
        information.setUser_name(info?.name)
        information.setUser_nick(info?.nickname)
        information.setArtificialIntelligence(false)
        information.setCustomInfo(mapOf("city" to (loc?.city ?: ""), "district" to (loc?.district ?: "")))
        SobotApi.startSobotChat(context, information)
    }
}
