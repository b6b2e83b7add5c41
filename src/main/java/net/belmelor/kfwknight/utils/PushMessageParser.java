/*
 * Turns a push payload JSON string into a KMessage. Payloads with template 1 are deserialized
 * directly. Any other payload is read in the older layout, whose top-level fields are copied
 * across and whose detail is converted by oldToMessageDetail. The older detail holds one of
 * several typed sub-objects, and each is mapped into the shared MessageDetail shape.
 */
package net.belmelor.kfwknight.utils;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.push.bean.KMessageOld;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.push.bean.MessageDetailInfo;
import net.belmelor.kfwknight.push.bean.MessageDetailOld;
import net.belmelor.kfwknight.push.bean.PushDetailAssign;

import org.json.JSONObject;

import app.json.JsonUtils;

public class PushMessageParser {

    /**
     * Maps content to notify_content; used for the three MO_ variants, which share the
     * MessageDetailInfo type.
     */
    private MessageDetail toMessageDetail(MessageDetailInfo info) {
        MessageDetail detail = new MessageDetail();
        detail.order_id = info.order_id;
        detail.ship_id = info.ship_id;

        detail.notify_content = info.content;
        detail.order_type = info.order_type;
        detail.get_type = info.get_type;
        detail.type = info.type;
        detail.tts_flag = info.tts_flag;
        detail.tts = info.tts;
        detail.grab_time = info.grab_time;
        return detail;
    }

    /**
     * Assign payloads supply refuse_time but no content or grab_time, so those fields stay unset.
     */
    private MessageDetail assignToMessageDetail(PushDetailAssign assignDetail) {
        MessageDetail detail = new MessageDetail();
        detail.order_id = assignDetail.order_id;
        detail.ship_id = assignDetail.ship_id;
        detail.refuse_time = assignDetail.refuse_time;
        detail.order_type = assignDetail.order_type;
        detail.get_type = assignDetail.get_type;
        detail.type = assignDetail.type;
        detail.tts_flag = assignDetail.tts_flag;
        detail.tts = assignDetail.tts;
        return detail;
    }

    private MessageDetail oldToMessageDetail(MessageDetailOld oldDetail) {
        if (oldDetail == null)
            return null;
        MessageDetail detail = null;
        // Checks the variants in a fixed order and converts only the first non-null one; if none
        // is present the result is null.
        if (oldDetail.MO_001 != null) {
            detail = toMessageDetail(oldDetail.MO_001);
        } else if (oldDetail.MO_021 != null) {
            detail = toMessageDetail(oldDetail.MO_021);
        } else if (oldDetail.MO_022 != null) {
            detail = toMessageDetail(oldDetail.MO_022);
        } else if (oldDetail.ASSIGN_001 != null) {
            detail = assignToMessageDetail(oldDetail.ASSIGN_001);

        } else if (oldDetail.SPIDER_001 != null) {
            // Only order_no and the content are copied for this variant.
            detail = new MessageDetail();
            detail.order_no = oldDetail.SPIDER_001.order_no;
            detail.notify_content = oldDetail.SPIDER_001.content;
        }
        return detail;
    }

    /**
     * Returns null when msg is not valid JSON or parsing throws before a message is assigned;
     * exceptions are printed, not rethrown.
     */
    public KMessage parseMessage(String msg) {
        KMessage kMessage = null;
        try {
            JSONObject json = new JSONObject(msg);
            // A missing template field, or any value other than 1, selects the older layout.
            if (json.has("template") && json.getInt("template") == 1) {
                LogUtils.debug("push---使用新模板解析");
                kMessage = JsonUtils.fromJson(msg, KMessage.class);
            } else {
                LogUtils.debug("push---使用老模板解析");
                KMessageOld kMessageOld = JsonUtils.fromJson(msg, KMessageOld.class);

                kMessage = new KMessage();
                kMessage.code = kMessageOld.code;
                kMessage.msg_id = kMessageOld.msg_id;
                kMessage.report_url = kMessageOld.report_url;
                kMessage.time_sec = kMessageOld.time_sec;
                kMessage.push_limit = kMessageOld.push_limit;
                kMessage.play_type = kMessageOld.play_type;
                kMessage.messageDetail = oldToMessageDetail(kMessageOld.messageDetail);
                // The older layout keeps the title at the top level while KMessage keeps it on the
                // detail, so it is copied only when a detail was converted.
                if (kMessage.messageDetail != null) {
                    kMessage.messageDetail.notify_title = kMessageOld.notifyTitle;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return kMessage;
    }
}
