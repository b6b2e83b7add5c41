/*
 * Holds one order's details as mutable fields with getters and setters, and flattens them into an
 * Android Parcel so the object can be passed between components. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same sequence and with the same types. That
 * sequence differs from the declaration order, so the write method, not the field list, defines
 * the format. Two nested Parcelable types, Platform and WaimaiContents, travel inside the outer
 * parcel. The first is written as a single nested object and the second as a typed list, and each
 * is rebuilt through its own CREATOR.
 */
package net.belmelor.kfwknight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field starts at the Java default (null, 0 or 0.0) until a setter runs, so a coordinate of
 * 0.0 may mean the value was never set rather than a real position.
 */
public class TakeawayOrderDetail implements Parcelable {

    private Platform platform;
    private int num;
    private double waimai_price;
    private String waimai_id;
    private double receiver_lat;
    private String receiver_address;
    private String receiver_name;
    private String supplier_area;
    private String receiver_phone;
    private double supplier_lng;

    /**
     * Held by reference: the getter returns this same list and the setter stores the caller's
     * list, so changes made through either side show up in this object.
     */
    private List<WaimaiContents> waimai_contents;
    private String waimai_place_order_time;
    private double receiver_lng;
    private String supplier_address;
    private String receiver_area;
    private double supplier_lat;
    private String expected_time;
    private String waimai_status;

    public TakeawayOrderDetail() {
    }

    public String getExpected_time() {
        return expected_time;
    }

    public int getNum() {
        return num;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_area() {
        return receiver_area;
    }

    public double getReceiver_lat() {
        return receiver_lat;
    }

    public double getReceiver_lng() {
        return receiver_lng;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getSupplier_address() {
        return supplier_address;
    }

    public String getSupplier_area() {
        return supplier_area;
    }

    public double getSupplier_lat() {
        return supplier_lat;
    }

    public double getSupplier_lng() {
        return supplier_lng;
    }

    public List<WaimaiContents> getWaimai_contents() {
        return waimai_contents;
    }

    public String getWaimai_id() {
        return waimai_id;
    }

    public String getWaimai_place_order_time() {
        return waimai_place_order_time;
    }

    public double getWaimai_price() {
        return waimai_price;
    }

    public String getWaimai_status() {
        return waimai_status;
    }

    public void setExpected_time(String expected_time) {
        this.expected_time = expected_time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public void setReceiver_area(String receiver_area) {
        this.receiver_area = receiver_area;
    }

    public void setReceiver_lat(double receiver_lat) {
        this.receiver_lat = receiver_lat;
    }

    public void setReceiver_lng(double receiver_lng) {
        this.receiver_lng = receiver_lng;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setSupplier_address(String supplier_address) {
        this.supplier_address = supplier_address;
    }

    public void setSupplier_area(String supplier_area) {
        this.supplier_area = supplier_area;
    }

    public void setSupplier_lat(double supplier_lat) {
        this.supplier_lat = supplier_lat;
    }

    public void setSupplier_lng(double supplier_lng) {
        this.supplier_lng = supplier_lng;
    }

    public void setWaimai_contents(List<WaimaiContents> waimai_contents) {
        this.waimai_contents = waimai_contents;
    }

    public void setWaimai_id(String waimai_id) {
        this.waimai_id = waimai_id;
    }

    public void setWaimai_place_order_time(String waimai_place_order_time) {
        this.waimai_place_order_time = waimai_place_order_time;
    }

    public void setWaimai_price(double waimai_price) {
        this.waimai_price = waimai_price;
    }

    public void setWaimai_status(String waimai_status) {
        this.waimai_status = waimai_status;
    }

    /**
     * Returns 0 because no field is a file descriptor that the parcel would have to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format. A new field must go at the same position here
        // and in the Parcel constructor, otherwise every later read picks up the bytes of a
        // different field, for example a string read where a double was written.
        dest.writeDouble(this.receiver_lat);
        dest.writeString(this.supplier_area);
        dest.writeString(this.expected_time);
        dest.writeString(this.supplier_address);
        dest.writeString(this.waimai_place_order_time);
        dest.writeString(this.receiver_area);
        dest.writeString(this.receiver_address);
        dest.writeString(this.waimai_status);
        dest.writeDouble(this.supplier_lat);
        dest.writeDouble(this.supplier_lng);
        dest.writeString(this.waimai_id);
        dest.writeString(this.receiver_name);
        dest.writeDouble(this.receiver_lng);
        dest.writeString(this.receiver_phone);
        dest.writeDouble(this.waimai_price);
        dest.writeInt(this.num);
        // Writes the nested object with its class name so the reader can recreate it; a null
        // platform is written as null and reads back as null.
        dest.writeParcelable(this.platform, flags);
        // writeTypedList writes the element count and then each element's own fields without class
        // names, so the reader must supply WaimaiContents.CREATOR. A null list is written as a
        // count of -1 and comes back as null rather than as an empty list.
        dest.writeTypedList(this.waimai_contents);
    }

    /**
     * Called by CREATOR.createFromParcel. It reads the fields back in the order writeToParcel
     * wrote them, doubles with readDouble and strings with readString.
     */
    protected TakeawayOrderDetail(Parcel in) {
        this.receiver_lat = in.readDouble();
        this.supplier_area = in.readString();
        this.expected_time = in.readString();
        this.supplier_address = in.readString();
        this.waimai_place_order_time = in.readString();
        this.receiver_area = in.readString();
        this.receiver_address = in.readString();
        this.waimai_status = in.readString();
        this.supplier_lat = in.readDouble();
        this.supplier_lng = in.readDouble();
        this.waimai_id = in.readString();
        this.receiver_name = in.readString();
        this.receiver_lng = in.readDouble();
        this.receiver_phone = in.readString();
        this.waimai_price = in.readDouble();
        this.num = in.readInt();
        // The Platform class loader is passed so the framework can find the nested class by the
        // name written alongside it.
        this.platform = in.readParcelable(Platform.class.getClassLoader());
        this.waimai_contents = in.createTypedArrayList(WaimaiContents.CREATOR);
    }

    /**
     * Used by the framework, and by Parcel readers such as readParcelable or createTypedArrayList,
     * to rebuild instances; newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<TakeawayOrderDetail> CREATOR = new Parcelable.Creator<TakeawayOrderDetail>() {
        @Override
        public TakeawayOrderDetail createFromParcel(Parcel source) {
            return new TakeawayOrderDetail(source);
        }

        @Override
        public TakeawayOrderDetail[] newArray(int size) {
            return new TakeawayOrderDetail[size];
        }
    };

    /**
     * Nested parcelable record whose parcel layout is pid, then name, then location_type; its
     * Parcel constructor must read in that same order.
     */
    public static class Platform implements Parcelable {

        private int pid;
        private String name;
        private String location_type;

        public Platform() {
        }

        public String getLocation_type() {
            return location_type;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public void setLocation_type(String location_type) {
            this.location_type = location_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pid);
            dest.writeString(this.name);
            dest.writeString(this.location_type);
        }

        protected Platform(Parcel in) {
            this.pid = in.readInt();
            this.name = in.readString();
            this.location_type = in.readString();
        }

        public static final Creator<Platform> CREATOR = new Creator<Platform>() {
            @Override
            public Platform createFromParcel(Parcel source) {
                return new Platform(source);
            }

            @Override
            public Platform[] newArray(int size) {
                return new Platform[size];
            }
        };
    }

    /**
     * Nested parcelable record written as count then name. The outer class keeps a list of these
     * and transfers it with writeTypedList.
     */
    public static class WaimaiContents implements Parcelable {

        private int count;
        private String name;

        public WaimaiContents() {
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeString(this.name);
        }

        protected WaimaiContents(Parcel in) {
            this.count = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<WaimaiContents> CREATOR = new Creator<WaimaiContents>() {
            @Override
            public WaimaiContents createFromParcel(Parcel source) {
                return new WaimaiContents(source);
            }

            @Override
            public WaimaiContents[] newArray(int size) {
                return new WaimaiContents[size];
            }
        };
    }
}
