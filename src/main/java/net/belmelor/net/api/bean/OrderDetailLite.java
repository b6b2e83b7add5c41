/*
 * Gson maps a compact order record onto these fields through the short JSON keys in the
 * annotations, and the getters and setters only copy values in and out.
 */
package net.belmelor.net.api.bean;

import com.google.gson.annotations.SerializedName;

public class OrderDetailLite {
    @SerializedName("o_id")
    private int o_id;
    @SerializedName("type")
    private int type;
    @SerializedName("ti")
    private String ti;
    /**
     * The JSON key c_id differs from the field name, so the annotation, not the field name,
     * decides which key is read.
     */
    @SerializedName("c_id")
    private int courier_id;
    @SerializedName("info")
    private String info;

    public int getO_id() {
        return o_id;
    }

    public void setO_id(int o_id) {
        this.o_id = o_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public int getCourier_id() {
        return courier_id;
    }

    public void setCourier_id(int courier_id) {
        this.courier_id = courier_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
