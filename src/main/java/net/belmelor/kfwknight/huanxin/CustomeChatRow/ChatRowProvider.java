/*
 * Maps each chat message to a custom row by combining the message type, read through
 * MessageExtUtils, with the message direction. Resume, reward, comment, order and plain-text
 * messages each get a receive id and a send id from 1 to 10; every other type gets 0.
 * getCustomChatRowType and getCustomChatRow switch on the same type values, so a case added to one
 * must be added to the other. The type count reported to the chat adapter is a fixed 10.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import net.belmelor.kfwknight.huanxin.HuanxinConstants;
import net.belmelor.kfwknight.huanxin.MessageExtUtils;

/**
 * 自定义聊天行类型获取类
 */
public class ChatRowProvider implements EaseCustomChatRowProvider {

    /**
     * The context passed in at construction is handed to every row this provider creates.
     */
    private Context context;
    @SuppressWarnings("WeakerAccess")
    public ChatRowProvider(Context context) {
        this.context = context;
    }

    /**
     * Row ids come in receive/send pairs, for example 1 and 2 for orders; 0 marks a message with
     * no custom row.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_ORDER_RECEIVE = 1;
    private static final int TYPE_ORDER_SEND = 2;
    private static final int TYPE_REWARD_RECEIVE = 3;
    private static final int TYPE_REWARD_SEND = 4;
    private static final int TYPE_RESUME_RECEIVE = 5;
    private static final int TYPE_RESUME_SEND = 6;
    private static final int TYPE_COMMENT_RECEIVE = 7;
    private static final int TYPE_COMMENT_SEND = 8;
    private static final int TYPE_URL_RECEIVE = 9;
    private static final int TYPE_URL_SEND = 10;
    private static final int TYPE_COUNT = 10;


    /**
     * 获取自定义聊天行类型
     *
     * @param message 消息对象
     * @return 聊天行类型
     */
    @Override
    public int getCustomChatRowType(EMMessage message) {
        // The same type lookup runs again in getCustomChatRow, so both methods classify a message
        // the same way.
        int msgtype = MessageExtUtils.getMsgType(message);
        switch (msgtype) {
            case HuanxinConstants.TYPE_RESUME:// 简历
                // Any direction other than RECEIVE selects the send id, so a sent resume gives 6
                // and a received one gives 5.
                return message.direct == EMMessage.Direct.RECEIVE ? TYPE_RESUME_RECEIVE : TYPE_RESUME_SEND;
            case HuanxinConstants.TYPE_REWARD:// 悬赏
                return message.direct == EMMessage.Direct.RECEIVE ? TYPE_REWARD_RECEIVE : TYPE_REWARD_SEND;
            case HuanxinConstants.TYPE_COMMENT:// 评价
                return message.direct == EMMessage.Direct.RECEIVE ? TYPE_COMMENT_RECEIVE : TYPE_COMMENT_SEND;
            case HuanxinConstants.TYPE_ORDER:// 订单
                return message.direct == EMMessage.Direct.RECEIVE ? TYPE_ORDER_RECEIVE : TYPE_ORDER_SEND;
            case HuanxinConstants.TYPE_PLAIN_TEXT:// 普通消息
                // Plain-text messages get the URL row ids 9 and 10, not a separate text id.
                return message.direct == EMMessage.Direct.RECEIVE ? TYPE_URL_RECEIVE : TYPE_URL_SEND;
            default:
                return TYPE_NONE;
        }
    }

    /**
     * 创建自定义ChatRow
     *
     * @param message  消息对象
     * @param position 位置
     * @param adapter  数据适配器
     * @return 聊天行, 非自定义消息时为 null
     */
    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        int msgtype = MessageExtUtils.getMsgType(message);
        // Keep these cases in step with getCustomChatRowType, so that each custom id maps to a row
        // class.
        switch (msgtype) {
            case HuanxinConstants.TYPE_RESUME:// 简历
                return new ResumeChatRow(context, message, position, adapter);
            case HuanxinConstants.TYPE_REWARD:// 悬赏
                return new RewardChatRow(context, message, position, adapter);
            case HuanxinConstants.TYPE_COMMENT:// 评价
                return new CommentChatRow(context, message, position, adapter);
            case HuanxinConstants.TYPE_ORDER:// 订单
                return new OrderChatRow(context, message, position, adapter);
            case HuanxinConstants.TYPE_PLAIN_TEXT:// 普通消息
                return new UrlSpanTextChatRow(context, message, position, adapter);
            default:
                // Null means the message gets no custom row, which matches the id 0 returned for
                // the same type above.
                return null;
        }

    }

    /**
     * 自定义ChatRow类型个数,请根据自己实际的消息返回对应的类型个数
     * 设置项目全部自定消息之和（包含发送和接受）
     */
    @Override
    public int getCustomChatRowTypeCount() {
        // Callers get this fixed value whatever the ids above hold.
        return TYPE_COUNT;
    }
}
