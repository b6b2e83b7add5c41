package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * The detail of a pushed message: the order it is about and the notice to show.
 */
public class MessageDetail implements Serializable {
    public String order_id;
    public int ship_id;
    public int type;
    public String notify_title;
    public String notify_content;
}
