/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: the chat screen (layout
 * ease_fragment_chat: title_bar, message_list, input_menu). Arguments: "userId" the other side,
 * "chatType" 1 single, 2 group, 3 chat room. Typed text is sent through EMChatManager; messages
 * that arrive for this conversation show at once.
 */
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends Fragment implements EMEventListener {

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EMConversation conversation;
    protected EaseChatFragmentListener chatFragmentListener;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = (itemId, view) -> {
        if (chatFragmentListener != null) {
            chatFragmentListener.onExtendMenuItemClick(itemId, view);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getResources().getIdentifier("ease_fragment_chat", "layout",
                requireContext().getPackageName()), container, false);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", requireContext().getPackageName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        View root = getView();
        titleBar = root.findViewById(idOf("title_bar"));
        messageList = root.findViewById(idOf("message_list"));
        inputMenu = root.findViewById(idOf("input_menu"));
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
    }

    protected void setUpView() {
        EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
        titleBar.setTitle(user != null && user.getNick() != null ? user.getNick() : toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        messageList.setItemClickListener(chatFragmentListener);
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        // In this stub a pull only stops the spinner, whereas the kit's chat fragment loads older
        // messages of the conversation from local storage on pull.
        swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));
    }

    /** The kit's own extend items (picture, location...); the stand-in has none. */
    protected void registerExtendMenuItem() {
    }

    @Override
    public void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(getActivity());
        EMChatManager.getInstance().registerEventListener(this);
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
        EaseUI.getInstance().popActivity(getActivity());
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            EMMessage message = (EMMessage) event.getData();
            if (toChatUsername != null && toChatUsername.equals(message.getUserName())) {
                messageList.refreshSelectLast();
            }
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMChatManager.getInstance().sendMessage(message, null);
        messageList.refreshSelectLast();
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }
}
