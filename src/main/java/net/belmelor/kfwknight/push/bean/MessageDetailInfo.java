/*
 * Maps one push message's JSON payload to a Serializable bean through Gson field annotations. Each
 * SerializedName key equals its field name, so renaming a Java field keeps the JSON key unchanged.
 * The implicit no-argument constructor means keys absent from the JSON leave int fields at 0 and
 * String fields at null. Fields are public and most also have getters and setters, so callers may
 * use either.
 */
package net.belmelor.kfwknight.push.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageDetailInfo implements Serializable {
    /**
     * Changing this key string changes which JSON property fills the field, even though the Java
     * name stays the same.
     */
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
    /**
     * grab_time has no getter or setter, so callers read or write the public field directly.
     */
    @SerializedName("grab_time")
    public int grab_time;
    @SerializedName("content")
    public String content;

    public int getShip_id() {
        return ship_id;
    }

    public void setShip_id(int ship_id) {
        this.ship_id = ship_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getGet_type() {
        return get_type;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    public int getTts_flag() {
        return tts_flag;
    }

    public void setTts_flag(int tts_flag) {
        this.tts_flag = tts_flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
