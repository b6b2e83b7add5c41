/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: helpers for messages.
 */
package com.easemob.easeui.utils;

import com.easemob.chat.EMMessage;

public class EaseCommonUtils {
    /** A big-emoji message: a text message "[name]" marked as expression with its id. */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressionName, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressionName + "]", toChatUsername);
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }
}
