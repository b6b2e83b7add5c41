/*
 * Stand-in for the Easemob 2.x chat client: one chat message (sender, receiver, body, extension
 * attributes). Messages are sent and received through EMChatManager.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public boolean isDelivered;
    public boolean unread;
    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    private static EMMessage send(Type type, MessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return send(Type.TXT, new TextMessageBody(content), to);
    }

    /**
     * Here every media message carries its file path, or the address for a location, in a
     * TextMessageBody and drops the other arguments, while the library builds a voice, image,
     * location, video or file body.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return send(Type.VOICE, new TextMessageBody(filePath), to);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return send(Type.IMAGE, new TextMessageBody(filePath), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return send(Type.LOCATION, new TextMessageBody(address), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return send(Type.VIDEO, new TextMessageBody(videoPath), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return send(Type.FILE, new TextMessageBody(filePath), to);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /** The other side of the conversation: the sender of a received message, the receiver of a sent one; the group for group chats. */
    public String getUserName() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.RECEIVE ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setDelivered(boolean delivered) {
        this.isDelivered = delivered;
    }

    public void setAcked(boolean acked) {
        this.isAcked = acked;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    private Object attribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return value;
    }

    public String getStringAttribute(String key) throws EaseMobException {
        return String.valueOf(attribute(key));
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String key) throws EaseMobException {
        Object value = attribute(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new EaseMobException("attribute " + key + " is not an int");
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key) throws EaseMobException {
        Object value = attribute(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue
                : value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object value = attribute(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return new JSONObject(String.valueOf(value));
        } catch (JSONException e) {
            throw new EaseMobException("attribute " + key + " is not a JSON object");
        }
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
