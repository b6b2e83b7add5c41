/*
 * Holds a site's map of riders and shops, with no status field of its own. DataBean keeps the two
 * lists. Each CouriersBean carries a uid, name, phone, coordinates and its order count, and can be
 * written into a Parcel and rebuilt from one; MerchantBean has no Parcel support. Both toString
 * methods give the name and the order count joined by a space.
 */
package net.belmelor.kfwknight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The site's deploy map (getSiteAssignInfo): its riders, each with the orders underway, and its
 * shops, each with the open orders waiting there.
 */
public class KngihtAndMerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CouriersBean> couriers;
        private List<MerchantBean> merchants;

        public List<CouriersBean> getCouriers() {
            return couriers;
        }

        public List<MerchantBean> getMerchants() {
            return merchants;
        }

        /** A rider; rides in a marker's extras, so it is Parcelable. */
        public static class CouriersBean implements Parcelable {
            private int uid;
            private String name;
            private String mobile;
            private double lat;
            private double lng;
            private int order_num;

            /**
             * Reads the fields in the exact order writeToParcel writes them: int, two Strings, two
             * doubles, int. Changing one side without the other mixes up the values.
             */
            protected CouriersBean(Parcel in) {
                uid = in.readInt();
                name = in.readString();
                mobile = in.readString();
                lat = in.readDouble();
                lng = in.readDouble();
                order_num = in.readInt();
            }

            /**
             * Android uses CREATOR to rebuild a CouriersBean, or an array of them, from a Parcel.
             */
            public static final Creator<CouriersBean> CREATOR = new Creator<CouriersBean>() {
                @Override
                public CouriersBean createFromParcel(Parcel in) {
                    return new CouriersBean(in);
                }

                @Override
                public CouriersBean[] newArray(int size) {
                    return new CouriersBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(uid);
                dest.writeString(name);
                dest.writeString(mobile);
                dest.writeDouble(lat);
                dest.writeDouble(lng);
                dest.writeInt(order_num);
            }

            @Override
            public int describeContents() {
                // 0 means the Parcel holds no file descriptors.
                return 0;
            }

            public int getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public int getOrder_num() {
                return order_num;
            }

            @Override
            public String toString() {
                // For example, a rider named A with 3 orders gives "A 3"; a null name prints as
                // "null".
                return name + " " + order_num;
            }
        }

        /**
         * Unlike CouriersBean, a shop is not Parcelable, so it cannot go into a marker's extras as
         * it stands.
         */
        public static class MerchantBean {
            private String name;
            private double lat;
            private double lng;
            private int order_num;

            public String getName() {
                return name;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public int getOrder_num() {
                return order_num;
            }

            @Override
            public String toString() {
                return name + " " + order_num;
            }
        }
    }
}
