/*
 * Replaces the kit's plain text rendering of a chat message with AppUtils.setLinkifiedText, so
 * addresses and numbers in the text can be tapped.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;

import net.belmelor.kfwknight.utils.AppUtils;

/**
 * A text message whose web addresses, phone numbers and mail addresses can be tapped.
 */
@SuppressLint("ViewConstructor")
public class UrlSpanTextChatRow extends EaseChatRowText {

    public UrlSpanTextChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        // Only text bodies are linkified; for other body types, or while contentView is still
        // null, nothing is set here.
        if (contentView != null && message.getBody() instanceof TextMessageBody) {
            AppUtils.setLinkifiedText(contentView, ((TextMessageBody) message.getBody()).getMessage());
        }
    }
}
