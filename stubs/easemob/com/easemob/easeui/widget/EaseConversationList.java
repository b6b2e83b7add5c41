/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: the conversation list, newest first,
 * with the app's permanent conversations (e.g. customer service) always shown.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.adapter.EaseConversationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private List<String> permanentList;
    private EaseConversationAdapter adapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** conversationList null: all conversations of the chat client. */
    public void init(List<EMConversation> conversationList) {
        conversations.clear();
        conversations.addAll(conversationList != null ? conversationList : loadConversations());
        adapter = new EaseConversationAdapter(getContext(), conversations);
        setAdapter(adapter);
    }

    public void initByPermanentList(List<String> permanentList) {
        this.permanentList = permanentList;
        init(null);
    }

    public void setPermanentList(List<String> permanentList) {
        this.permanentList = permanentList;
        refresh();
    }

    private List<EMConversation> loadConversations() {
        List<EMConversation> list = new ArrayList<>();
        EMChatManager manager = EMChatManager.getInstance();
        for (EMConversation c : manager.getAllConversations().values()) {
            if (c.getMsgCount() > 0) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        if (permanentList != null) {
            for (int i = permanentList.size() - 1; i >= 0; i--) {
                EMConversation c = manager.getConversation(permanentList.get(i));
                list.remove(c);
                list.add(0, c);
            }
        }
        return list;
    }

    public EMConversation getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(loadConversations());
        adapter.notifyDataSetChanged();
    }
}
