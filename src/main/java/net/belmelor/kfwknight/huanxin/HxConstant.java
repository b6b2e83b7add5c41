package net.belmelor.kfwknight.huanxin;

/**
 * These strings are keys read from message attributes. Renaming one stops existing messages that
 * use the old key from being read.
 */
public interface HxConstant {

    // message fd.msg_ext
    int CUSTOM_MESSAGE_TYPE_NORMAL_TEXT = -3; // app 普通文本消息
    /**
     * -2 is the default in getCustomMsgExtType. The negative codes are assigned locally there; any
     * other value is returned as read from msg_type.
     */
    int CUSTOM_MESSAGE_TYPE_NOT_CUSTOM = -2; // 非特殊类型消息（app 自定义的一些，非文本消息，大表情）
    int CUSTOM_MESSAGE_TYPE_ORDER = -1; //订单消息
    int CUSTOM_MESSAGE_TYPE_REWARD = 1;
    int CUSTOM_MESSAGE_TYPE_RESUME = 2;
    int CUSTOM_MESSAGE_TYPE_COMMENT = 3;

    // user
    String USER_NICKNAME = "userNickName";
    String PHONE = "phone";
    String WEICHAT = "weichat";
    String TRUE_NAME = "trueName";

    /**
     * {@code VISITOR} = "visitor" <br/>
     * {@code GROUP_USERNAME}= "item_groups" <br/>
     * {@code CHAT_ROOM}= "item_chatroom" <br/>
     * {@code CHAT_ROBOT}= "item_robots" <br/>
     */
    String VISITOR = "visitor";
    String GROUP_USERNAME = "item_groups";
    String CHAT_ROOM = "item_chatroom";
    String CHAT_ROBOT = "item_robots";
    String NEW_FRIENDS_USERNAME = "item_new_friends";

    // customer id
    String CUSTOMER_SERVICES_ID = "888888"; // 快服务客服
    /**
     * After login, initSystemUserInfo saves a fixed nickname and avatar for these two ids.
     */
    String CUSTOMER_SYSTEM_ID = "100001"; // 快服务系统消息

    // customer message attr
    //发送订单信息的唯一识别
    String MSG_ATTR_ORDER_IDENTIFIER = "orderIdentifier";
    //订单信息的唯一识别坐标位置
    String MSG_ATTR_PUSH_ORDER_MESSAGE = "pushOrderMessage";
    //订单ID
    String MSG_ATTR_ORDER_ID = "order_id";
    /**
     * ship_id must be greater than 0 for isOrderMessage to return true.
     */
    String MSG_ATTR_SHIP_ID = "ship_id";
    String MSG_ATTR_DELIVERY_STATUS = "delivery_status";
    String MSG_ATTR_USER_ID = "user_id";

    //定义用户头像
    String MSG_AVATAR = "msg_avatar";
    //定义用户城市
    String MSG_CITY = "msg_city";
    //定义用户昵称
    String MSG_NICKNAME = "msg_nickname";
    //定义用户状态
    String MSG_STATUS = "msg_status";

    /**
     * data and msg_type are read from inside the msg_ext object, not from the top level of the
     * message.
     */
    String MSG_ATTR_EXTEND_CUSTOM_DATA = "data";
    String MSG_ATTR_EXTEND_MESSAGE_TYPE = "msg_type";
    String MSG_ATTR_EXTEND_MSG_EXT = "msg_ext";
    String DESCRIPTION = "description";
    String EXTEND_REWARD_DATA_AMOUNT = "amount";
    String EXTEND_COMMENT_URL = "comment_url";
}
