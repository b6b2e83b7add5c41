/*
 * Shows resume messages with their own receive and send layouts. A tap on the bubble finds the
 * other party in the chat: the recipient of a sent message, or the sender of a received one. It
 * skips two fixed accounts, then opens that user's courier web page with the nickname and avatar
 * from UserCache.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;

import cache.UserCache;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.utils.AppUtils;

/**
 * 简历消息
 */
@SuppressLint("ViewConstructor")
public class ResumeChatRow extends EaseChatRowText {


    public ResumeChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        // Any direction other than SEND is treated as received, so the sender's name is used.
        String username = message.direct == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        // these two accounts get no chat page
        if ("100001".equals(username) || "888888".equals(username)) {
            return;
        }
        Logger.log("onAvatarClick username = " + username);
        // The user comes from the local cache; its nickname and avatar are read with no null
        // check.
        User user = UserCache.getUser(username);
        String nick = user.getNick();
        String avatar = user.getAvatar();
        // activity is inherited from the base chat row; the final false is passed through
        // unchanged.
        AppUtils.openCourierWebPage(activity, username, nick, avatar, false);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.chat_resume_chat_row_receive : R.layout.chat_resume_chat_row_send, this);
    }


}
