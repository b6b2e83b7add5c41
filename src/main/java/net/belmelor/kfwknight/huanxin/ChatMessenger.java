/*
 * Builds outgoing chat messages of each kind for one peer and sends them all through one common
 * path. Each public sender creates an EMMessage addressed to toChatUsername, may attach a JSON
 * extension attribute, and passes it to sendMessage(EMMessage). That method lets the fragment
 * listener add attributes, applies the group or room chat type, sends through EMChatManager and
 * scrolls the message list to the newest entry. For group or room conversations, setChatType must
 * be called before sending, because the constructor leaves the type at 0.
 */
package net.belmelor.kfwknight.huanxin;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.EaseChatMessageList;

import net.belmelor.kfwknight.drd.utils.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话消息发送器
 */
public class ChatMessenger {

    /**
     * Optional hook; when it is null, no extra attributes are set before sending.
     */
    private EaseChatFragment.EaseChatFragmentListener chatFragmentListener;
    private String toChatUsername;
    /**
     * Only 2 (group) and 3 (chat room) change the outgoing message; any other value, including the
     * default 0, leaves the message's chat type as it was created.
     */
    private int chatType;
    private EaseChatMessageList messageList;

    public ChatMessenger(String toChatUsername, EaseChatMessageList messageList,
                         EaseChatFragment.EaseChatFragmentListener chatFragmentListener) {
        this.toChatUsername = toChatUsername;
        this.messageList = messageList;
        this.chatFragmentListener = chatFragmentListener;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Every sender here ends up in this method. The listener runs first so that the attributes it
     * sets go out with the message, and the list is refreshed only after the send call has been
     * issued. The send gets a null callback, so success or failure is not reported back to this
     * class.
     */
    public void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            //设置扩展属性
            chatFragmentListener.onSetMessageAttributes(message);
        }
        // 2：群聊，3：聊天室
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        //发送消息
        EMChatManager.getInstance().sendMessage(message, null);
        //刷新ui
        if (messageList != null) {
            // Skipped when the messenger was built without a list.
            messageList.refreshSelectLast();
        }
    }

    /**
     * 发送消息方法
     */
    private void sendMessage(EMMessage message, JSONObject extendIdentifier) {
        //填入扩展属性
        message.setAttribute("msg_ext", extendIdentifier);

        // The msg_ext attribute is set before delegating, so the listener in the common path
        // already sees it and can change it.
        sendMessage(message);
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendMessage(message);
    }

    public void sendBigExpressionMessage(String name,String identityCode) {
        //创建大表情消息
        EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, name,identityCode);

        sendMessage(message);
    }

    /**
     * 发送语音消息
     */
    public void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);

        sendMessage(message);
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(String imagePath) {
        // false tells the SDK not to send the original full-size image.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);

        sendMessage(message);
    }

    /**
     * 发送位置信息
     */
    public void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);

        sendMessage(message);
    }

    /**
     * 发送视频消息
     */
    public void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);

        sendMessage(message);
    }

    /**
     * 发送文件消息
     */
    public void sendFileMessage(String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);

        sendMessage(message);
    }


    /**
     * 发送动态下单扩展消息
     *
     * @param content       消息内容
     * @param order_id      订单id
     * @param ship_id       配送方id
     * @param delivery_status 订单的配送状态
     */
    public void sendOrderMessage(String content, String order_id, int ship_id, int delivery_status) {
        // Order data travels on a plain text message under the orderIdentifier attribute, shaped
        // as {"pushOrderMessage": {status, kind, order_id, ship_id, delivery_status, user_id}}.
        // user_id is the local user's id, read from preferences.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        JSONObject jsonOrderIdentifier = new JSONObject();
        JSONObject jsonPushOrderMessage = new JSONObject();
        try {
            jsonPushOrderMessage.put("status", "ok");
            jsonPushOrderMessage.put("kind", "add_order");
            jsonPushOrderMessage.put("order_id", order_id);
            jsonPushOrderMessage.put("ship_id", ship_id);
            jsonPushOrderMessage.put("delivery_status", delivery_status);
            jsonPushOrderMessage.put("user_id", PrefUtil.getInt("user_id"));

            jsonOrderIdentifier.put("pushOrderMessage", jsonPushOrderMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed, the partly filled object is still attached and the message is still
        // sent.
        message.setAttribute("orderIdentifier", jsonOrderIdentifier);
        sendMessage(message);
    }

    /**
     * 发送打赏消息
     *
     * @param content 主要消息内容
     * @param rewardAmount 打赏现金数量
     */
    public void sendRewardMessage(String content, float rewardAmount) {
        try {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);

            JSONObject customData = new JSONObject();
            customData.put("amount", rewardAmount);
            // Produces {"msg_type": reward type, "data": {"amount": rewardAmount}}; for a reward
            // of 5.5 the data part is {"amount":5.5}.
            final JSONObject extendIdentifier = createExtendIdentifier(HxConstant.CUSTOM_MESSAGE_TYPE_REWARD, customData);

            sendMessage(message, extendIdentifier);
        } catch (JSONException e) {
            // When building the amount object fails, the message is not sent at all;
            // sendOrderMessage handles a failure differently and still sends.
            e.printStackTrace();
        }
    }

    /**
     * 发送简历消息
     *
     * @param content 主要消息内容
     */
    public void sendResumeMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);

        // A resume message carries only its type; its data part is null.
        final JSONObject extendIdentifier = createExtendIdentifier(HxConstant.CUSTOM_MESSAGE_TYPE_RESUME, null);

        sendMessage(message, extendIdentifier);
    }

    /**
     * 创建环信消息扩展
     *
     * @param customMessageType 消息类型
     * @param customData        扩展具体数据
     * @return 扩展对象，创建失败时为null
     */
    private JSONObject createExtendIdentifier(int customMessageType, JSONObject customData) {
        // Wraps the type and data under the msg_type and data keys and returns the result, or
        // returns null when a JSONException occurs.
        JSONObject extendIdentifier;
        try {
            extendIdentifier = new JSONObject();
            extendIdentifier.put("msg_type", customMessageType);
            extendIdentifier.put("data", customData);
            return extendIdentifier;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
