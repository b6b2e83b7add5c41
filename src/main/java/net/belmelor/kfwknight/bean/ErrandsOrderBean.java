/*
 * Holds one errand order's kind, status, ship_id, order_id, charge and delivery_status, and is
 * Parcelable so it can be put into an Intent or Bundle and rebuilt on the other side.
 * writeToParcel and the Parcel constructor must walk the six fields in the same order and with the
 * same int or String type at each position. CREATOR ties that constructor to Android's
 * unparcelling, and the no-arg constructor gives an empty order with null strings and zero ints.
 */
package net.belmelor.kfwknight.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrandsOrderBean implements Parcelable {

    private String kind;
    private String status;
    private int ship_id;
    private String order_id;
    /**
     * charge is kept as a String, so no arithmetic, rounding or format check is done on it here.
     */
    private String charge;
    private int delivery_status;

    public ErrandsOrderBean() {
    }

    public String getCharge() {
        return charge;
    }

    public int getDelivery_status() {
        return delivery_status;
    }

    public String getKind() {
        return kind;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getShip_id() {
        return ship_id;
    }

    public String getStatus() {
        return status;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setShip_id(int ship_id) {
        this.ship_id = ship_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ErrandsOrderBean{" +
                "kind='" + kind + '\'' +
                ", status='" + status + '\'' +
                ", ship_id=" + ship_id +
                ", order_id='" + order_id + '\'' +
                ", charge='" + charge + '\'' +
                ", delivery_status=" + delivery_status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is kind, status, ship_id, order_id, charge, delivery_status; a writeInt read back
     * with readString at the same position would misread every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kind);
        dest.writeString(this.status);
        dest.writeInt(this.ship_id);
        dest.writeString(this.order_id);
        dest.writeString(this.charge);
        dest.writeInt(this.delivery_status);
    }

    protected ErrandsOrderBean(Parcel in) {
        this.kind = in.readString();
        this.status = in.readString();
        this.ship_id = in.readInt();
        this.order_id = in.readString();
        this.charge = in.readString();
        this.delivery_status = in.readInt();
    }

    /**
     * newArray gives a null-filled array of the requested size.
     */
    public static final Creator<ErrandsOrderBean> CREATOR = new Creator<ErrandsOrderBean>() {
        @Override
        public ErrandsOrderBean createFromParcel(Parcel source) {
            return new ErrandsOrderBean(source);
        }

        @Override
        public ErrandsOrderBean[] newArray(int size) {
            return new ErrandsOrderBean[size];
        }
    };
}
