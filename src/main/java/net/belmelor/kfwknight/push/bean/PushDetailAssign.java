package net.belmelor.kfwknight.push.bean;

import java.io.Serializable;

/**
 * No SerializedName here, so JSON keys must match field names exactly.
 */
public class PushDetailAssign implements Serializable {
    public int ship_id;
    public String order_id;
    public int get_type;
    public int tts_flag;
    public int type;
    public String tts;
    public int order_type;
    public int refuse_time;
    public int close_time;
}
