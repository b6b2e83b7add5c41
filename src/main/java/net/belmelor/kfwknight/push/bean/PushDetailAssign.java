/*
 * Carries the data of one push assignment as public fields that can travel through Java
 * serialization. There are no getters and no Gson annotations. Seven setters cover most fields.
 */
package net.belmelor.kfwknight.push.bean;

import java.io.Serializable;

public class PushDetailAssign implements Serializable {
    public int ship_id;
    public String order_id;
    public int get_type;
    public int tts_flag;
    public int type;
    public String tts;
    public int order_type;
    /**
     * refuse_time and close_time have no setters, so they are assigned through the fields.
     */
    public int refuse_time;
    public int close_time;

    public void setShip_id(int ship_id) {
        this.ship_id = ship_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    public void setTts_flag(int tts_flag) {
        this.tts_flag = tts_flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }
}
