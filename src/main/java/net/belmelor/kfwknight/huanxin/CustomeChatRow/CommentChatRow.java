/*
 * Shows comment messages with the order row layouts and swaps the icon for the comment picture. A
 * tap on the bubble opens the "comment_url" from the message data as a web page titled with the
 * comment label. The icon view is found in onFindViewById and set in onSetUpView.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.MessageExtUtils;
import net.belmelor.kfwknight.utils.AppUtils;

import org.json.JSONException;

/**
 * 评论消息
 */
public class CommentChatRow extends EaseChatRowText {

    /**
     * Set in onFindViewById; onSetUpView depends on that call coming first.
     */
    private ImageView ivIcon;

    public CommentChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    @Override
    protected void onBubbleClick() {
        try {
            // A missing key or missing data object throws, and the catch below only prints the
            // stack trace, so no page opens.
            String comment_url = MessageExtUtils.getMsgData(message).getString("comment_url");
            AppUtils.openWebPage(context, "评价", comment_url, true);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFindViewById() {
        super.onFindViewById();
        ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
    }

    @Override
    protected void onInflateView() {
        // Comment rows reuse the order layouts, so they must contain iv_order_icon.
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.chat_order_chat_row_receive : R.layout.chat_order_chat_row_send, this);
    }

    @Override
    public void onSetUpView() {
        super.onSetUpView();
        // Runs after the text setup in super, replacing the layout's icon with the comment
        // picture.
        ivIcon.setImageResource(R.drawable.chat_comment);
    }
}
