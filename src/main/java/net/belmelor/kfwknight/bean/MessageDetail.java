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
}
