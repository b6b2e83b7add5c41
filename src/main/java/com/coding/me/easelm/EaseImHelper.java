/*
 * Holds one shared instance that fetches the chat client's chat manager anew on each call and
 * looks up conversations through it, passing the create flag straight on.
 */
package com.coding.me.easelm;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * Reaches the chat client's conversations and message listeners.
 */
public final class EaseImHelper {

    private static final EaseImHelper INSTANCE = new EaseImHelper();

    public static EaseImHelper getInstance() {
        return INSTANCE;
    }

    public EMChatManager getChatManager() {
        return EMClient.getInstance().chatManager();
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean create) {
        return getChatManager().getConversation(id, type, create);
    }
}
