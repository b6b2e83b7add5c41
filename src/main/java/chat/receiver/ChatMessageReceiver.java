/*
 * Handles two broadcast actions for the subclass's chat list. A push broadcast carrying a z1_2 of
 * type 202 with a non-empty e() updates the first i0_2 from getChatList() whose e().d() equals
 * that value, then passes it to saveMessage. An update-last-message broadcast passes its "lastMsg"
 * extra to saveMessage when that extra's e().d() is non-empty. Subclasses own the list and its
 * storage.
 */
package chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sobot.chat.api.model.i0_2;
import com.sobot.chat.api.model.z1_2;
import com.sobot.chat.utils.c_2;

import java.util.Calendar;
import java.util.List;

/**
 * 在线推送:新消息通知，全局广播监听工具类
 */
public abstract class ChatMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.sobot.chat.receive.message".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            z1_2 pushMsg = (z1_2) bundle
                    .getSerializable("zhichi_push_message");
            // A missing message, an empty e() or a type other than 202 is dropped before the list
            // is fetched.
            if (pushMsg == null || TextUtils.isEmpty(pushMsg.e())
                    || 202 != pushMsg.getType()) {
                return;
            }
            List<i0_2> chatList = getChatList();

            if (chatList == null) {
                return;
            }
            // Only the first match is changed; the return ends the scan, so later entries with the
            // same key stay as they were.
            for (int i = 0; i < chatList.size(); i++) {
                i0_2 chatModel = chatList.get(i);
                if (chatModel.e() != null && pushMsg.e().equals(chatModel.e().d())) {
                    chatModel.s(Calendar.getInstance().getTime()
                            .getTime() + "");
                    if (pushMsg.d() != null) {
                        chatModel.t(c_2.l(context, pushMsg));
                    }
                    chatModel.x(chatModel.l()+1);
                    saveMessage(chatModel);
                    return;
                }

            }
        } else if ("SOBOT_ACTION_UPDATE_LAST_MSG".equals(intent.getAction())) {
            i0_2 message = (i0_2) intent.getSerializableExtra("lastMsg");
            if (message != null && message.e() != null && !TextUtils.isEmpty(message.e().d())) {
                saveMessage(message);
            }
        }
    }


    /**
     * 返回当前页面的消息列表
     */
    public abstract List<i0_2> getChatList();

    /**
     * 保存更新后的消息
     *
     * @param message
     */
    public abstract void saveMessage(i0_2 message);
}
