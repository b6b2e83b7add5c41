/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: a text message row
 * (layouts ease_row_received_message / ease_row_sent_message, text in tv_chatcontent).
 */
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.EaseSmileUtils;

public class EaseChatRowText extends EaseChatRow {
    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        String layout = message.direct == EMMessage.Direct.RECEIVE ? "ease_row_received_message" : "ease_row_sent_message";
        inflater.inflate(context.getResources().getIdentifier(layout, "layout", context.getPackageName()), this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(idOf("tv_chatcontent"));
    }

    @Override
    protected void onSetUpView() {
        // This stub only sets the text, whereas the kit's text row also shows the sending progress
        // and the failure mark of outgoing messages.
        if (contentView != null && message.getBody() instanceof TextMessageBody) {
            contentView.setText(EaseSmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage()),
                    TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onUpdateView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
