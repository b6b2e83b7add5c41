package net.belmelor.kfwknight.huanxin;

/**
 * The latest message of a conversation as the message centre's header shows it: its text, time
 * (ms), the unread count, and the message's type, status and sender.
 */
public class MessageSummary {

    private String text;
    private int unreadCount;
    private long time;
    private String type;
    private String status;
    private String from;

    public MessageSummary() {
    }

    public MessageSummary(String text, int unreadCount, long time) {
        this.text = text;
        this.unreadCount = unreadCount;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
