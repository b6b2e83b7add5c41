/*
 * Shows the chat conversation list, with a presenter that removes the conversation whose id is
 * "100001". The presenter filters the list each time it is sorted, then hands the rest to the base
 * sort.
 */
package net.belmelor.kfwknight.huanxin;

import android.os.Bundle;
import android.text.TextUtils;

import com.coding.me.easelm.ui.conversation.ConversationListFragment;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.presenter.EaseConversationPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表 实现类
 **/
public class MessageFragment extends ConversationListFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        // The presenter is swapped in only after the base initView has run, so the filter replaces
        // whatever presenter that setup installed.
        super.initView(savedInstanceState);
        // 过滤掉 系统消息
        conversationListLayout.setPresenter(new SystemNotificationFilteringPresenter());
    }

    @Override
    public void onBackPress() {

    }

    /**
     * 过滤掉系统消息的 presenter
     */
    private static class SystemNotificationFilteringPresenter extends EaseConversationPresenterImpl {
        @Override
        public void sortData(List<EaseConversationInfo> list) {
            // Null or empty input goes straight to the base sort, so its handling of those cases
            // is kept.
            if(null == list || list.isEmpty()){
                super.sortData(list);
                return;
            }
            // The filter works on a copy, so the caller's list is never changed. Entries whose
            // info is not an EMConversation are always kept.
            List<EaseConversationInfo> conversations = new ArrayList<>(list.size());
            for (EaseConversationInfo conversation : list) {
                Object info = conversation.getInfo();
                if (info instanceof EMConversation
                        && TextUtils.equals(((EMConversation) info).conversationId(), "100001")) {
                } else {
                    conversations.add(conversation);
                }
            }
            super.sortData(conversations);
        }
    }
}
