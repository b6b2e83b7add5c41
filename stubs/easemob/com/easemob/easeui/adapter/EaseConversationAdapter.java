/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: rows of the conversation list (the
 * other side's nick, the last message, the unread count).
 */
package com.easemob.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.List;

public class EaseConversationAdapter extends ArrayAdapter<EMConversation> {

    public EaseConversationAdapter(Context context, List<EMConversation> conversations) {
        super(context, 0, conversations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(getContext());
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            TextView message = new TextView(getContext());
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            row.addView(name);
            row.addView(message);
        }
        EMConversation conversation = getItem(position);
        EaseUser user = EaseUserUtils.getUserInfo(conversation.getUserName());
        String nick = user != null && user.getNick() != null ? user.getNick() : conversation.getUserName();
        int unread = conversation.getUnreadMsgCount();
        ((TextView) row.getChildAt(0)).setText(unread > 0 ? nick + " (" + unread + ")" : nick);
        // Only text bodies give a preview in this stub, so any other last message leaves the line
        // empty, whereas the kit's adapter shows a short digest for pictures, voice and other
        // types.
        EMMessage last = conversation.getLastMessage();
        ((TextView) row.getChildAt(1)).setText(last != null && last.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) last.getBody()).getMessage() : "");
        return row;
    }
}
