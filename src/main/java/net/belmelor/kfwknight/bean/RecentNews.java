package net.belmelor.kfwknight.bean;

/**
 * A notice of the home page's recent news list; isRead is kept on the phone.
 */
public class RecentNews {

    public int notice_id;
    public String title;
    public String url;
    public boolean isRead;
}
