package net.belmelor.kfwknight.bean;

import java.io.Serializable;
import java.util.Random;

import com.google.gson.annotations.SerializedName;

/**
 * A pushed message (GeTui payload, chat pass-through or a polled order): code, id, send time in
 * seconds, the detail and the receipt data. pull marks messages made from a poll rather than
 * received.
 */
public class KMessage implements Serializable {
    /** A message older than this many seconds when it arrives is stale. */
    private static final long ONLINE_SECONDS = 60;

    public String code;
    public int msg_id;
    @SerializedName("time")
    public long time_sec;
    @SerializedName("detail")
    public MessageDetail messageDetail;
    @SerializedName("push_limit")
    public long push_limit = 10 * 60;
    @SerializedName("play_type")
    public String play_type;
    @SerializedName("r_url")
    public String report_url;
    public String gtMessageId;
    public String gtTaskId;
    public String receipt_time;
    public int voiceResId;
    public int what;
    public boolean pull;

    public KMessage() {
        this(false);
    }

    public KMessage(boolean pull) {
        this.pull = pull;
    }

    public boolean isPull() {
        return pull;
    }

    public int getRandomMsgID() {
        return 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
    }

    private long ageSeconds() {
        return System.currentTimeMillis() / 1000 - time_sec;
    }

    /** Sent more than push_limit seconds ago (a message without a send time never expires). */
    public boolean isExpire() {
        return time_sec > 0 && ageSeconds() > push_limit;
    }

    /** Received as it was sent: not polled, and not delivered late. */
    public boolean isOnline() {
        return !pull && (time_sec <= 0 || ageSeconds() <= ONLINE_SECONDS);
    }

    public boolean isBookingOrder() {
        return messageDetail != null && messageDetail.order_type == 2;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public long getTime_sec() {
        return time_sec;
    }

    public void setTime_sec(long time_sec) {
        this.time_sec = time_sec;
    }

    public MessageDetail getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getReceipt_time() {
        return receipt_time;
    }

    public void setReceipt_time(String receipt_time) {
        this.receipt_time = receipt_time;
    }

    /** Equal when the ids are equal and not zero. */
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof KMessage && msg_id != 0 && msg_id == ((KMessage) other).msg_id;
    }

    @Override
    public int hashCode() {
        return msg_id;
    }

    @Override
    public String toString() {
        return "KMessage{code=" + code + ", msg_id=" + msg_id + ", time=" + time_sec + ", pull=" + pull + "}";
    }
}
