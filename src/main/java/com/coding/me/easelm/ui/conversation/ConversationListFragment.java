package com.coding.me.easelm.ui.conversation;

import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;

/**
 * The app's chat conversation list, on EaseIMKit's list fragment; the screen holding it passes on
 * the back key through onBackPress.
 */
public class ConversationListFragment extends EaseConversationListFragment {

    public void onBackPress() {
    }
}
