/*
 * Gson- and Serializable-mapped form of a pushed message: a code, an id, a time, a detail payload,
 * a title, a play type, a report URL and push-limit fields. The no-arg constructor marks it as not
 * pulled.
 */
package net.belmelor.kfwknight.push.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import model.OrderItem;

public class KMessageOld implements Serializable {

    public static final String FILED_NAME_CODE = "code";
    public static final String FILED_NAME_DETAIL = "detail";
    public static final String FILED_NAME_MSG_ID = "msg_id";
    public static final String FILED_NAME_REPORT_URL = "r_url";
    public static final String FILED_NAME_TIME = "time";

    /**
     * 消息的code
     */
    public String code;

    /**
     * 消息id
     */
    public int msg_id;

    /**
     * 消息时间
     */
    @SerializedName(FILED_NAME_TIME)
    public long time_sec;

    /**
     * 具体的消息内容
     */
    @SerializedName(FILED_NAME_DETAIL)
    public MessageDetailOld messageDetail;

    /**
     * 消息标题
     */
    @SerializedName("msg_nickname")
    public String notifyTitle;

    /**
     * Gson uses the no-arg constructor, so this stays 600 when the JSON has no push_limit key.
     */
    @SerializedName("push_limit")
    public long push_limit = 10 * 60;

    /**
     * 播放设置
     */
    @SerializedName("play_type")
    public String play_type;

    @SerializedName(FILED_NAME_REPORT_URL)
    public String report_url;

    public String gtMessageId;

    public String gtTaskId;

    public String receipt_time;

    
    public boolean pull;

    /**
     * Delegates with pull set to false.
     */
    public KMessageOld() {
        this(false);
    }

    public KMessageOld(boolean pull) {
        this.pull = pull;
    }

    /**
     * Equal only to itself or to an OrderItem with the same msgId. A zero msg_id on either side
     * makes the product zero, so it never matches.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OrderItem)) {
            return false;
        } else {
            OrderItem item = (OrderItem) other;
            return this.msg_id * item.msgId != 0 && this.msg_id == item.msgId;
        }
    }

    @Override
    public int hashCode() {
        return this.msg_id;
    }


}
