/*
 * Opens the in-app chat with a customer (the Easemob chat screen of the order detail).
 */
package net.belmelor.kfwknight.util

import android.content.Context
import android.content.Intent
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity

object ChatLauncher {

    @JvmStatic
    fun startChat(context: Context, userId: String?, name: String?, pic: String?) {
        if (userId.isNullOrEmpty()) return
        val intent = Intent(context, FdChatActivity::class.java)
        intent.putExtra("chatType", 1)
        intent.putExtra("userId", userId)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
