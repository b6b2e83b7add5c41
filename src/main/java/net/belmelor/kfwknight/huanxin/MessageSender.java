/*
 * Creates Easemob messages of each kind addressed to the fixed recipient and routes them through
 * sendMessage. sendMessage lets the chat fragment's listener add attributes, applies the chat
 * type, hands the message to EMChatManager with no callback, and refreshes the message list.
 * Notice and reward messages attach a msg_ext object made of msg_type plus data, while order
 * notices attach an orderIdentifier object instead. chatType starts at 0, so setChatType must be
 * called before sending to a group or chat room.
 */
package net.belmelor.kfwknight.huanxin;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.EaseChatMessageList;

import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds Easemob messages for one recipient. Every send goes through sendMessage.
 */
public class MessageSender {
    /**
     * Stays 0 until setChatType is called; 2 marks a group chat and 3 a chat room, and any other
     * value leaves the message's own type unchanged.
     */
    private int chatType;
    private String toUser;
    private EaseChatMessageList messageList;
    private EaseChatFragment.EaseChatFragmentListener listener;

    public MessageSender(String toUser, EaseChatMessageList messageList, EaseChatFragment.EaseChatFragmentListener listener) {
        this.toUser = toUser;
        this.messageList = messageList;
        this.listener = listener;
    }

    /**
     * Builds an object of the form {msg_type, data}; returns null if a put throws JSONException.
     */
    private JSONObject wrapMsgExt(int msgType ,JSONObject extData) {
        try {
            JSONObject msgExt = new JSONObject();
            msgExt.put("msg_type",msgType);
            msgExt.put("data",extData);
            return msgExt;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendMsg(EMMessage message, JSONObject msgExt) {
        // The attribute is set before sendMessage so that it goes out with the message.
        message.setAttribute("msg_ext", msgExt);

        sendMessage(message);
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * send smiley
     */
    public void sendExpression(String emojiconIdentityCode, String name) {
        EMMessage message = EaseCommonUtils.createExpressionMessage(toUser, emojiconIdentityCode, name);
        sendMessage(message);
    }

    /**
     * send file
     *
     * @param filePath
     *            file path of the file
     */
    public void sendFile(String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, toUser);
        sendMessage(message);
    }

    /**
     * send image
     *
     * @param imagePath
     *            image path
     */
    public void sendImage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toUser);
        sendMessage(message);
    }

    /**
     * Send location message
     */
    public void sendLocation(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toUser);
        sendMessage(message);
    }

    /**
     * send message
     */
    public void sendMessage(EMMessage message) {
        // Listener attributes are added before the send; with chatType 2 or 3, the type set below
        // replaces whatever the message already had.
        if (listener != null)
            // set extension
            listener.onSetMessageAttributes(message);
        // 2 group chat, 3 chat room
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // send message
        EMChatManager.getInstance().sendMessage(message, null);
        // refresh ui
        if (messageList != null)
            messageList.refreshSelectLast();
    }

    /**
     * 发送带有指令信息的消息
     */
    public void sendOrderNotice(String text, String orderId, int shipId, int deliveryStatus) {
        // Sends a text message carrying {pushOrderMessage: {status, kind, order_id, ship_id,
        // delivery_status, user_id}} under orderIdentifier. If a put fails, the partly built
        // object is still attached and the message is still sent.
        EMMessage message = EMMessage.createTxtSendMessage(text, toUser);

        JSONObject pushMsgObj = new JSONObject();
        JSONObject orderObj = new JSONObject();

        try {
            orderObj.put("status", "ok");
            orderObj.put("kind", "add_order");
            orderObj.put("order_id", orderId);
            orderObj.put("ship_id", shipId);
            orderObj.put("delivery_status", deliveryStatus);
            // user_id is read from shared preferences at send time.
            orderObj.put("user_id", SharedPrefsUtils.getInt("user_id"));

            pushMsgObj.put("pushOrderMessage", orderObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        message.setAttribute("orderIdentifier", pushMsgObj);

        sendMessage(message);
    }

    /**
     * 发送订单通知
     */
    public void sendNotice(String msg) {
        EMMessage message = EMMessage.createTxtSendMessage(msg, toUser);

        int msgType = 2; //消息类型 2订单通知 1打赏
        // org.json removes a key whose value is null, so msg_ext here is just {"msg_type":2} with
        // no data entry.
        JSONObject msgExt = wrapMsgExt(msgType, null);

        sendMsg(message, msgExt);
    }

    /**
     * 发送打赏信息
     *
     * @param msg 消息的文字部分
     * @param amount 打赏金额
     */
    public void sendAmount(String msg, float amount) {
        EMMessage message = EMMessage.createTxtSendMessage(msg, toUser);
        JSONObject msgExt = null;

        int msgType = 1; //消息类型 2订单通知 1打赏
        JSONObject extData = null;
        try {
            //              打赏信息
            extData = new JSONObject();
            // An amount of 5.5 gives msg_ext {msg_type:1, data:{amount:5.5}}. A NaN or infinite
            // amount makes put throw, so nothing is sent.
            extData.put("amount",amount);
            msgExt = wrapMsgExt(msgType, extData);
            sendMsg(message, msgExt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendText(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toUser);

        sendMessage(message);
    }

    public void sendVideo(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toUser);
        sendMessage(message);
    }

    public void sendVoice(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toUser);

        sendMessage(message);
    }

    /**
     * Must be set before sending to group chats or chat rooms; see sendMessage.
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
