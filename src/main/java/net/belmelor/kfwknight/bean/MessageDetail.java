package net.belmelor.kfwknight.bean;

import java.io.Serializable;

import net.belmelor.kfwknight.push.bean.MessageDetailInfo;
import net.belmelor.kfwknight.push.bean.PushDetailAssign;

/**
 * The detail of a pushed message: the order it is about and the notice to show.
 */
public class MessageDetail implements Serializable {
    public String order_id;
    public int ship_id;
    public int type;
    public String notify_title;
    public String notify_content;
    public int get_type;
    public int order_type;
    /** Text to read aloud, and how (AlertMessageProcessor.TtsMode2). */
    public String tts;
    public int tts_flag;
    public int grab_time;
    /** Seconds an assigned order may still be refused. */
    public int refuse_time;
    public String order_no;
    public String content;

    /** The order fields in the older processors' form (content is the notice text). */
    public MessageDetailInfo getDetailInfo() {
        MessageDetailInfo info = new MessageDetailInfo();
        info.ship_id = ship_id;
        info.order_id = order_id;
        info.get_type = get_type;
        info.tts_flag = tts_flag;
        info.type = type;
        info.tts = tts;
        info.order_type = order_type;
        info.grab_time = grab_time;
        info.content = notify_content;
        return info;
    }

    public void setDetailInfo(MessageDetailInfo info) {
        order_id = info.order_id;
        ship_id = info.ship_id;
        notify_content = info.content;
        order_type = info.order_type;
        get_type = info.get_type;
        type = info.type;
        tts_flag = info.tts_flag;
        tts = info.tts;
        grab_time = info.grab_time;
    }

    public void setAssignDetail(PushDetailAssign assign) {
        order_id = assign.order_id;
        ship_id = assign.ship_id;
        refuse_time = assign.refuse_time;
        order_type = assign.order_type;
        get_type = assign.get_type;
        type = assign.type;
        tts_flag = assign.tts_flag;
        tts = assign.tts;
    }

    public SpiderDetail getSpiderDetail() {
        return new SpiderDetail(order_no, notify_content);
    }
}
