/*
 * Gson target for a reply whose data object holds status and kind strings.
 */
package net.belmelor.net.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleResultBean implements Serializable {

    public static class DataEntity {
        @SerializedName("status")
        public String status;
        @SerializedName("kind")
        public String kind;
    }

    /**
     * Stays null when the JSON has no data key.
     */
    @SerializedName("data")
    public DataEntity data;
}
