package net.belmelor.kfwknight.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to "arrived at the shop" (finishFetch): a 1 when the position is accepted, r the reason
 * when it is not, and whether the order is then tracked.
 */
public class FinishFetchBean {
    @SerializedName("a")
    private int arrived;
    @SerializedName("r")
    private String reason;
    private int is_track;
    private int service_id;
    private String entity_name;

    public int getArrived() {
        return arrived;
    }

    public String getReason() {
        return reason;
    }

    public int getIs_track() {
        return is_track;
    }

    public int getService_id() {
        return service_id;
    }

    public String getEntity_name() {
        return entity_name;
    }
}
