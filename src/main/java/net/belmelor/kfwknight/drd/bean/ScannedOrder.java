/*
 * Tracks one scanned shipment awaiting upload: its ship_id, an upload State and a failure reason,
 * and can be passed between Android components as a Parcelable. Equality and hashing use ship_id
 * alone, so sets and list lookups treat two entries with the same id but different states as the
 * same order.
 */
package net.belmelor.kfwknight.drd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接单扫描已接，待上传快件信息封装类
 */
public class ScannedOrder implements Parcelable {
    private String ship_id;
    private State state;
    private String failedReason;

    /**
     * Parcels carry the ordinal, so writer and reader must agree on this order; CAN_RETRY, for
     * example, is written as 1.
     */
    public enum State {
        UPLOADING,
        CAN_RETRY,
        SUCCESS,
        FAILED
    }

    /**
     * A new scan starts as UPLOADING with failedReason null.
     */
    public ScannedOrder(String ship_id) {
        this(ship_id, State.UPLOADING);
    }

    public ScannedOrder(String ship_id, State state) {
        this.ship_id = ship_id;
        this.state = state;
    }

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScannedOrder)) return false;

        ScannedOrder that = (ScannedOrder) o;

        // Two orders are equal when both ship_ids are null or equal; state and failedReason are
        // ignored.
        return ship_id != null ? ship_id.equals(that.ship_id) : that.ship_id == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: equal ship_ids give equal hashes, and a null ship_id hashes to 0.
        return ship_id != null ? ship_id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ship_id);
        // -1 marks a null state, since ordinals start at 0; SUCCESS is written as 2.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeString(this.failedReason);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: string, int, string.
     */
    protected ScannedOrder(Parcel in) {
        this.ship_id = in.readString();
        int tmpState = in.readInt();
        // Any index other than -1 outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
        this.failedReason = in.readString();
    }

    public static final Parcelable.Creator<ScannedOrder> CREATOR = new Parcelable.Creator<ScannedOrder>() {
        @Override
        public ScannedOrder createFromParcel(Parcel source) {
            return new ScannedOrder(source);
        }

        @Override
        public ScannedOrder[] newArray(int size) {
            return new ScannedOrder[size];
        }
    };
}
