/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: the messages of one conversation in
 * a pull-to-refresh list; rows come from the app's row provider, text rows otherwise.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends RelativeLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private EaseChatFragment.EaseChatFragmentListener itemClickListener;
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(-1, -1));
        addView(swipeRefreshLayout, new LayoutParams(-1, -1));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        rowProvider = provider;
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(EaseChatFragment.EaseChatFragmentListener listener) {
        this.itemClickListener = listener;
    }

    public void refresh() {
        post(() -> {
            messages.clear();
            if (conversation != null) {
                messages.addAll(conversation.getAllMessages());
                conversation.markAllMessagesAsRead();
            }
            adapter.notifyDataSetChanged();
        });
    }

    public void refreshSelectLast() {
        refresh();
        post(() -> listView.setSelection(messages.size() - 1));
    }

    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            EaseChatRow row = rowProvider == null ? null : rowProvider.getCustomChatRow(message, position, this);
            if (row == null) {
                row = new EaseChatRowText(getContext(), message, position, this);
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
