/*
 * Maps chat messages that carry a custom extension type to EaseUI chat rows. getCustomChatRowType
 * combines the extension type read by FdHxUtil with the message direction into a small integer
 * view type. getCustomChatRow builds the matching row class for the same extension type. Both
 * methods switch on the same value, so a new custom message kind must be added to both, given its
 * own receive/send pair of ids, and reflected in the count returned by getCustomChatRowTypeCount.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import net.belmelor.kfwknight.huanxin.FdHxUtil;
import net.belmelor.kfwknight.huanxin.HxConstant;

/**
 * 自定义聊天item 提供者，根据具体的消息类型，提供对应的Item
 */
public class FdCustomChatRowProvider implements EaseCustomChatRowProvider {
    //未定义
    private static final int CHAT_ROW_TYPE_NOT_CUSTOM = 0;
    //接单信息-接收方
    private static final int CHAT_ROW_TYPE_ORDER_RECEIVE = 1;
    //接单信息-发送方
    private static final int CHAT_ROW_TYPE_ORDER_SEND = 2;
    //打赏信息-接收方
    private static final int CHAT_ROW_TYPE_REWARD_RECEIVE = 3;
    //打赏信息-发送方
    private static final int CHAT_ROW_TYPE_REWARD_SEND = 4;
    //简历信息-接收方
    private static final int CHAT_ROW_TYPE_RESUME_RECEIVE = 5;
    //简历信息-发送方
    private static final int CHAT_ROW_TYPE_RESUME_SEND = 6;
    //评价信息-接收方
    private static final int CHAT_ROW_TYPE_COMMENT_RECEIVE = 7;
    //评价信息-发送方
    private static final int CHAT_ROW_TYPE_COMMENT_SEND = 8;
    //Urlspan文本信息-接收方
    private static final int CHAT_ROW_TYPE_TEXT_RECEIVE = 9;
    //Urlspan文本信息-发送方
    private static final int CHAT_ROW_TYPE_TEXT_SEND = 10;
    //自定义消息的种类，外加一种文本
    private static final int CUSTOM_CHAT_ROW_TYPE_COUNT = 10;
    /**
     * Context handed to every row built in getCustomChatRow; it is held for the provider's whole
     * lifetime.
     */
    private Context context;

    public FdCustomChatRowProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns the fixed constant as the number of extra view types the adapter reserves for the
     * ids handed out by getCustomChatRowType.
     */
    @Override
    public int getCustomChatRowTypeCount() {
        //需要增加几项，这里就需要改为相对应的几项
        return CUSTOM_CHAT_ROW_TYPE_COUNT;
    }

    /**
     * 获取消息的类型
     */
    @Override
    public int getCustomChatRowType(EMMessage message) {
        // Each known extension type yields two ids, odd for received and even for sent; e.g. a
        // reward message with direct RECEIVE gives 3, and any other direction gives 4.
        switch (FdHxUtil.getCustomMsgExtType(message)) {
            case HxConstant.CUSTOM_MESSAGE_TYPE_ORDER:
                return message.direct == EMMessage.Direct.RECEIVE ? CHAT_ROW_TYPE_ORDER_RECEIVE : CHAT_ROW_TYPE_ORDER_SEND;
            case HxConstant.CUSTOM_MESSAGE_TYPE_REWARD:
                return message.direct == EMMessage.Direct.RECEIVE ? CHAT_ROW_TYPE_REWARD_RECEIVE : CHAT_ROW_TYPE_REWARD_SEND;
            case HxConstant.CUSTOM_MESSAGE_TYPE_RESUME:
                return message.direct == EMMessage.Direct.RECEIVE ? CHAT_ROW_TYPE_RESUME_RECEIVE : CHAT_ROW_TYPE_RESUME_SEND;
            case HxConstant.CUSTOM_MESSAGE_TYPE_COMMENT:
                return message.direct == EMMessage.Direct.RECEIVE ? CHAT_ROW_TYPE_COMMENT_RECEIVE : CHAT_ROW_TYPE_COMMENT_SEND;
            case HxConstant.CUSTOM_MESSAGE_TYPE_NORMAL_TEXT:
                return message.direct == EMMessage.Direct.RECEIVE ? CHAT_ROW_TYPE_TEXT_RECEIVE : CHAT_ROW_TYPE_TEXT_SEND;
        }
        // Messages whose extension type matches none of the cases fall through to 0, the
        // not-custom id.
        return CHAT_ROW_TYPE_NOT_CUSTOM;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        // Direction plays no part here; the row class is chosen from the extension type alone, and
        // each row handles both sides itself.
        switch (FdHxUtil.getCustomMsgExtType(message)) {
            case HxConstant.CUSTOM_MESSAGE_TYPE_ORDER:
                return new OrderChatRow(context, message, position, adapter);
            case HxConstant.CUSTOM_MESSAGE_TYPE_REWARD:
                return new RewardChatRow(context, message, position, adapter);
            case HxConstant.CUSTOM_MESSAGE_TYPE_RESUME:
                return new ResumeChatRow(context, message, position, adapter);
            case HxConstant.CUSTOM_MESSAGE_TYPE_COMMENT:
                return new CommentChatRow(context, message, position, adapter);
            case HxConstant.CUSTOM_MESSAGE_TYPE_NORMAL_TEXT:
                return new UrlSpanTextChatRow(context, message, position, adapter);
        }
        // Null for any message without a known extension type.
        return null;
    }

}
