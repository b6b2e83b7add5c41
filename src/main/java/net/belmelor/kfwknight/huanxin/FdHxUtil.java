/*
 * Static helpers that sort chat messages into the app's custom types using their extension
 * attributes. getCustomMsgExtType picks the type in a fixed order: an order message first, then
 * msg_ext.msg_type when set to something other than NOT_CUSTOM, then normal text for a plain text
 * message that is not a big expression, otherwise NOT_CUSTOM. Missing or malformed attributes are
 * caught and treated as absent.
 */
package net.belmelor.kfwknight.huanxin;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

public class FdHxUtil {

    private FdHxUtil() {
    }

    /**
     * For example, an orderIdentifier holding pushOrderMessage {"order_id":"A1","ship_id":3} gives
     * true; ship_id 0, an empty order_id or any missing level gives false.
     */
    private static boolean isOrderMessage(EMMessage message) {
        boolean result = false;
        try {
            JSONObject orderIdentifier = message.getJSONObjectAttribute(HxConstant.MSG_ATTR_ORDER_IDENTIFIER);
            JSONObject orderMessage = orderIdentifier.getJSONObject(HxConstant.MSG_ATTR_PUSH_ORDER_MESSAGE);
            String order_id = orderMessage.getString(HxConstant.MSG_ATTR_ORDER_ID);
            if (!TextUtils.isEmpty(order_id)) {
                int ship_id = orderMessage.getInt(HxConstant.MSG_ATTR_SHIP_ID);
                if (ship_id > 0) {
                    result = true;
                }
            }
        } catch (EaseMobException | JSONException | NullPointerException e) {
            // missing or malformed order attributes: not an order message
        }
        return result;
    }

    public static boolean isNormalTextMessage(EMMessage message) {
        // A message without the big-expression attribute counts as not big, so a plain TXT message
        // returns true.
        return message.getType() == EMMessage.Type.TXT && !message.getBooleanAttribute("em_is_big_expression", false);
    }

    public static JSONObject getCustomMsgExt(EMMessage message) {
        JSONObject jsonObjectAttribute = null;
        try {
            jsonObjectAttribute = message.getJSONObjectAttribute(HxConstant.MSG_ATTR_EXTEND_MSG_EXT);
        } catch (EaseMobException | NullPointerException e) {
            // no msg_ext attribute
        }
        return jsonObjectAttribute;
    }

    /**
     * Trace: a text message with no msg_ext makes getCustomMsgExt return null, the
     * NullPointerException is caught, the type stays -2, and the text check changes it to -3.
     */
    public static int getCustomMsgExtType(EMMessage message) {
        if (isOrderMessage(message)) {
            return HxConstant.CUSTOM_MESSAGE_TYPE_ORDER;
        }
        int messageType = HxConstant.CUSTOM_MESSAGE_TYPE_NOT_CUSTOM;
        try {
            messageType = getCustomMsgExt(message).getInt(HxConstant.MSG_ATTR_EXTEND_MESSAGE_TYPE);
        } catch (JSONException | NullPointerException e) {
            // no custom message type
        }
        // An explicit msg_type of -2 falls through to the text check just like a missing one.
        if (messageType != HxConstant.CUSTOM_MESSAGE_TYPE_NOT_CUSTOM) {
            return messageType;
        }
        if (isNormalTextMessage(message)) {
            messageType = HxConstant.CUSTOM_MESSAGE_TYPE_NORMAL_TEXT;
        }
        return messageType;
    }

    /**
     * Returns null when either msg_ext or its data object is missing.
     */
    public static JSONObject getCustomMsgExtData(EMMessage message) {
        JSONObject jsonObject = null;
        try {
            jsonObject = getCustomMsgExt(message).getJSONObject(HxConstant.MSG_ATTR_EXTEND_CUSTOM_DATA);
        } catch (JSONException | NullPointerException e) {
            // no custom data
        }
        return jsonObject;
    }
}
