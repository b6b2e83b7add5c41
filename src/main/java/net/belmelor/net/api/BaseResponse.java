/*
 * Gson maps the JSON keys kind and status onto two string fields, which have getters but no
 * setters.
 */
package net.belmelor.net.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    @SerializedName("kind")
    private String kind;
    @SerializedName("status")
    private String status;


    public String getKind() {
        return kind;
    }

    public String getStatus() {
        return status;
    }


}
