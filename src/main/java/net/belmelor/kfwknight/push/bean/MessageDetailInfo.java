package net.belmelor.kfwknight.push.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson keys equal the field names. One shape serves the MO_001, MO_021 and MO_022 payloads.
 */
public class MessageDetailInfo implements Serializable {
    @SerializedName("ship_id")
    public int ship_id;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("get_type")
    public int get_type;
    @SerializedName("tts_flag")
    public int tts_flag;
    @SerializedName("type")
    public int type;
    @SerializedName("tts")
    public String tts;
    @SerializedName("order_type")
    public int order_type;
    @SerializedName("grab_time")
    public int grab_time;
    @SerializedName("content")
    public String content;
}
