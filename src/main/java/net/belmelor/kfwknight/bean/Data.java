/*
 * A generic wrapper of the kind/status/data shape. All three fields have setters, so it can be
 * filled by a parser or built by hand.
 */
package net.belmelor.kfwknight.bean;

/**
 * The data object of the answers read through ApiHandler: {"kind":..,"status":..,"data":T}.
 */
public class Data<T> {

    private String kind;
    private String status;
    /**
     * The payload, typed by the caller's T; nothing here checks that the content matches that
     * type.
     */
    private T data;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
