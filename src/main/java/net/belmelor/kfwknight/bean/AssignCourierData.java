/*
 * Holds the couriers an order can be handed to, each with an id, name, phone, position and current
 * order count. Each courier is Parcelable, so it can be written into a Bundle and rebuilt on the
 * other side through CREATOR. Rebuilding works only while the constructor and writeToParcel keep
 * the same field order.
 */
package net.belmelor.kfwknight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The riders of the team leader's site that an order can be assigned to, with where they are.
 */
public class AssignCourierData {
    /**
     * All assignable couriers from one answer; this class has no setter, so the list is only read.
     */
    private List<AssignableCourier> couriers;

    public List<AssignableCourier> getCouriers() {
        return couriers;
    }

    /** Travels in a map marker's extra Bundle, hence Parcelable. */
    public static class AssignableCourier implements Parcelable {
        private int user_id;
        private String name;
        private String mobile;
        private double latitude;
        private double longitude;
        /**
         * How many orders the courier holds now; it is carried through the parcel like the other
         * fields.
         */
        private int order_num;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: int, string, string,
         * double, double, int. Changing one side alone shifts every later value, for example a
         * latitude read as a longitude.
         */
        protected AssignableCourier(Parcel in) {
            user_id = in.readInt();
            name = in.readString();
            mobile = in.readString();
            latitude = in.readDouble();
            longitude = in.readDouble();
            order_num = in.readInt();
        }

        /**
         * Android calls this to rebuild couriers from a Parcel; newArray only makes an empty array
         * of the asked size.
         */
        public static final Creator<AssignableCourier> CREATOR = new Creator<AssignableCourier>() {
            @Override
            public AssignableCourier createFromParcel(Parcel in) {
                return new AssignableCourier(in);
            }

            @Override
            public AssignableCourier[] newArray(int size) {
                return new AssignableCourier[size];
            }
        };

        /**
         * This write order is the contract with the Parcel constructor, so a new field has to go
         * at the same place in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(user_id);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeInt(order_num);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getOrder_num() {
            return order_num;
        }
    }
}
