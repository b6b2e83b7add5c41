/*
 * Reads the msg_ext JSON attribute of chat messages and sorts messages into the HuanxinConstants
 * type codes. Each public accessor turns a missing attribute, key or message into null or a
 * fallback instead of throwing, so callers need only check results.
 */
package net.belmelor.kfwknight.huanxin;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageExtUtils {

    private MessageExtUtils() {}

    /**
     * Returns null when the attribute is absent or unreadable, and the NullPointerException catch
     * covers a null message.
     */
    public static JSONObject getMsgExt(EMMessage message) {
        JSONObject obj;
        try {
            obj = message.getJSONObjectAttribute(HuanxinConstants.MSG_EXT);
        } catch (EaseMobException | NullPointerException e) {
            obj = null;
        }
        return obj;
    }

    public static JSONObject getMsgData(EMMessage message) {
        JSONObject obj;
        try {
            // Chains through getMsgExt, so a null ext and a missing or non-object data key both
            // yield null.
            obj = getMsgExt(message).getJSONObject(HuanxinConstants.DATA);
        } catch (JSONException | NullPointerException e) {
            obj = null;
        }
        return obj;
    }

    /**
     * An order message wins over msg_type. A message with no readable type falls back to plain text
     * when it is a non-expression TXT message, else TYPE_UNKNOWN.
     */
    public static int getMsgType(EMMessage message) {
        if (isOrderMessage(message)) {
            return HuanxinConstants.TYPE_ORDER;
        }
        int msgType;
        try {
            // A missing ext, a missing key and a non-numeric value all map to TYPE_UNKNOWN.
            msgType = getMsgExt(message).getInt(HuanxinConstants.MSG_TYPE);
        } catch (JSONException | NullPointerException e) {
            msgType = HuanxinConstants.TYPE_UNKNOWN;
        }
        // For example, a TXT message with no msg_ext becomes TYPE_PLAIN_TEXT, while an image
        // message with none stays TYPE_UNKNOWN.
        if (msgType == HuanxinConstants.TYPE_UNKNOWN && isPlainText(message)) {
            return HuanxinConstants.TYPE_PLAIN_TEXT;
        }
        return msgType;
    }

    /**
     * Big expressions are sent as TXT messages carrying the em_is_big_expression flag, so that
     * flag excludes them here.
     */
    public static boolean isPlainText(EMMessage message) {
        return message.getType() == EMMessage.Type.TXT
                && !message.getBooleanAttribute("em_is_big_expression", false);
    }

    /**
     * Requires orderIdentifier.pushOrderMessage with a non-empty order_id and a ship_id above
     * zero, so order_id "A1" with ship_id 0 is not an order. Any missing piece returns false.
     */
    private static boolean isOrderMessage(EMMessage message) {
        try {
            JSONObject orderIdentifierObj = message.getJSONObjectAttribute(HuanxinConstants.ORDER_IDENTIFIER);
            JSONObject pushOrderMessageObj = orderIdentifierObj.getJSONObject(HuanxinConstants.PUSH_ORDER_MESSAGE);
            if (TextUtils.isEmpty(pushOrderMessageObj.getString(HuanxinConstants.ORDER_ID))) {
                return false;
            }
            return pushOrderMessageObj.getInt(HuanxinConstants.SHIP_ID) > 0;
        } catch (EaseMobException | JSONException | NullPointerException e) {
            return false;
        }
    }
}
