/*
 * Collects the string keys used for message extension attributes and user profile fields, the ids
 * of the two fixed service and system chat accounts, and the integer codes that
 * MessageExtUtils.getMsgType returns.
 */
package net.belmelor.kfwknight.huanxin;

public interface HuanxinConstants {

    String MSG_EXT = "msg_ext";
    String DATA = "data";
    String MSG_TYPE = "msg_type";
    String AMOUNT = "amount";
    String COMMENT_URL = "comment_url";
    String ITEM_NEW_FRIENDS = "item_new_friends";
    String ITEM_GROUPS = "item_groups";
    String ITEM_CHATROOM = "item_chatroom";
    String ITEM_ROBOTS = "item_robots";
    String MSG_AVATAR = "msg_avatar";
    String MSG_NICKNAME = "msg_nickname";

    String MSG_CITY = "msg_city";
    String MSG_STATUS = "msg_status";
    String WEICHAT = "weichat";
    String TRUE_NAME = "trueName";
    String USER_NICK_NAME = "userNickName";
    String DESCRIPTION = "description";
    String PHONE = "phone";
    String VISITOR = "visitor";
    String ORDER_IDENTIFIER = "orderIdentifier";
    String PUSH_ORDER_MESSAGE = "pushOrderMessage";
    String ORDER_ID = "order_id";
    String SHIP_ID = "ship_id";
    String DELIVERY_STATUS = "delivery_status";
    String USER_ID = "user_id";

    /**
     * HuanxinManager looks these two ids up in UserCache after login so it can set their nickname
     * and avatar locally.
     */
    String SERVICE_ACCOUNT_ID = "888888";
    String SYSTEM_ACCOUNT_ID = "100001";

    /**
     * The negative codes are the ones getMsgType assigns itself, for order, unreadable-type and
     * plain-text messages.
     */
    int TYPE_ORDER = -1;
    int TYPE_UNKNOWN = -2;
    int TYPE_PLAIN_TEXT = -3;
    int TYPE_REWARD = 1;
    int TYPE_RESUME = 2;
    int TYPE_COMMENT = 3;
}
