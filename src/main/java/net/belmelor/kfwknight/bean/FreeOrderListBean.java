/*
 * Holds the order hall answer: open orders and their merchants, a refresh delay, an auto-fetch
 * flag, the ship ids no longer open and the courier status. Each order implements ISortData and
 * IRushOrder, so sorting and grabbing code reads times, distances, the new flag and drag position
 * through those interfaces. Fields marked transient (an order's isNew, sortIndex, dragOrder and
 * fraction, and a merchant's checked) hold state kept only on the device, and Java serialization
 * leaves them out. Every type here is Serializable, so the whole answer can be passed on as one
 * object.
 */
package net.belmelor.kfwknight.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import net.belmelor.net.api.bean.ISortData;

/**
 * The order hall (getFreeOrderList): the open orders near the courier and their merchants, the
 * auto-refresh delay and the ship ids no longer open.
 */
public class FreeOrderListBean implements Serializable {
    private DataBean data;
    /**
     * The auto-refresh delay as a long, read through getDelay.
     */
    private long delay;
    private int auto_flag;
    private boolean auto_fetch;
    /**
     * The ship ids of orders that are no longer open; these are ids, not list positions.
     */
    private List<Integer> invalid;
    private int courier_status;

    public DataBean getData() {
        return data;
    }

    public long getDelay() {
        return delay;
    }

    public boolean isAutoFetch() {
        return auto_fetch;
    }

    public List<Integer> getInvalid() {
        return invalid;
    }

    public int getCourier_status() {
        return courier_status;
    }

    /**
     * Holds the two lists: orders, and the merchants they come from. Both lists carry a mid.
     */
    public static class DataBean implements Serializable {
        private List<OrdersBean> orders;
        private List<MerBean> mer;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public List<MerBean> getMer() {
            return mer;
        }

        /**
         * One merchant entry with its id and name, and a checked mark for choosing it.
         */
        public static class MerBean implements Serializable {
            private int mid;
            private String name;
            /**
             * transient: the choice is made on the device, is not part of the data, and reads
             * false after deserialization.
             */
            private transient boolean checked;

            public int getMid() {
                return mid;
            }

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        /**
         * One open order in the hall. Times and distances are exposed through the ISortData and
         * IRushOrder methods below, and the transient fields keep the new flag, sort position and
         * drag position.
         */
        public static class OrdersBean implements ISortData, IRushOrder, Serializable {
            private String order_id;
            private int ship_id;
            private int order_set_id;
            private int mid;
            private String customer_name;
            private String merchant_name;
            private String o_info;
            private String other_info;
            private String c_time;
            private String a_time;
            private String d_time;
            private String expect_time;
            private String r_time;
            private String time_point;
            private String text_point;
            private int service_type;
            private int assignable;
            private double courier_income;
            private double order_tips;
            private double order_bonus;
            private double order_expense;
            private double insure_price;
            private List<LDistBean> l_dist;
            private List<TagsBean> tags;
            private List<Integer> s_req;
            /**
             * A value of 1 marks a new order. isNew() compares with 1, so any other value,
             * including the default 0, counts as not new.
             */
            private transient int isNew;
            private transient int sortIndex;
            /**
             * The position set by dragging, written and read only through setDragOrder and
             * getDragOrder.
             */
            private transient int dragOrder;
            /** How much of the way the order shares with the courier's own orders, in percent. */
            public transient int fraction;

            public String getOrder_id() {
                return order_id;
            }

            /**
             * Returns the same order_id as getOrder_id.
             */
            public String getOrderId() {
                return order_id;
            }

            public int getShip_id() {
                return ship_id;
            }

            public int getOrder_set_id() {
                return order_set_id;
            }

            /**
             * Returns the same ship_id as getShip_id.
             */
            public int getShipId() {
                return ship_id;
            }

            /**
             * Returns the same order_set_id as getOrder_set_id.
             */
            public int getOrderSetId() {
                return order_set_id;
            }

            /**
             * Returns the same insure_price as getInsure_price.
             */
            public double getInsurePrice() {
                return insure_price;
            }

            public List<Integer> getSReqList() {
                return s_req;
            }

            public int getMid() {
                return mid;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getO_info() {
                // Returns "" instead of null, because StringBuilder.append(null) would put the
                // text "null" into the search text.
                return o_info == null ? "" : o_info;
            }

            public String getOther_info() {
                return other_info;
            }

            public String getR_time() {
                return r_time;
            }

            public String getTime_point() {
                return time_point;
            }

            public String getText_point() {
                return text_point;
            }

            public String getUserOrderedTime() {
                return c_time;
            }

            public String getUserExpectTime() {
                return expect_time;
            }

            /** Service type 2 is an order booked for a later time. */
            public boolean isAppointmentOrder() {
                // Any other service_type, including the default 0, counts as an order to deliver
                // now.
                return service_type == 2;
            }

            public int getAssignable() {
                return assignable;
            }

            public boolean isAssignable() {
                // Any non-zero value counts as assignable, so both 1 and 2 give true.
                return assignable != 0;
            }

            public double getCourier_income() {
                return courier_income;
            }

            public double getOrder_tips() {
                return order_tips;
            }

            public double getOrder_bonus() {
                return order_bonus;
            }

            public double getOrder_expense() {
                return order_expense;
            }

            public double getInsure_price() {
                return insure_price;
            }

            public List<LDistBean> getL_dist() {
                return l_dist;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public boolean isNew() {
                return isNew == 1;
            }

            public void setNew(int isNew) {
                this.isNew = isNew;
            }

            /** What the hall's search box matches: merchant, addresses, customer and notes. */
            public String getSearchText() {
                // Joins the merchant, customer, o_info, other_info and then every stop address
                // with no separators, each null turned into "". For merchant "A", customer "B" and
                // no other text the result is "AB", so a search for "AB" matches across two
                // fields.
                StringBuilder text = new StringBuilder();
                text.append(merchant_name == null ? "" : merchant_name).append(customer_name == null ? "" : customer_name).append(getO_info()).append(other_info == null ? "" : other_info);
                if (l_dist != null) {
                    for (LDistBean dist : l_dist) {
                        text.append(dist.getAddr() == null ? "" : dist.getAddr());
                    }
                }
                return text.toString();
            }

            /**
             * Returns the dist of the first stop whose dtype matches. If l_dist is null or no stop
             * matches, it returns 0, which looks the same as a real distance of 0.
             */
            private double distance(int dtype) {
                if (l_dist != null) {
                    for (LDistBean dist : l_dist) {
                        if (dist.getDtype() == dtype) {
                            return dist.getDist();
                        }
                    }
                }
                return 0;
            }

            @Override
            public String getFinishTime() {
                // A null or empty d_time gives "", so sorting code never sees null.
                return TextUtils.isEmpty(d_time) ? "" : d_time;
            }

            @Override
            public double getPickupDistance() {
                // Pickup stops are the ones with dtype 1.
                return distance(1);
            }

            @Override
            public String getPickupTime() {
                // A null or empty a_time gives "".
                return TextUtils.isEmpty(a_time) ? "" : a_time;
            }

            @Override
            public double getReceiveDistance() {
                // Delivery stops are the ones with dtype 2.
                return distance(2);
            }

            @Override
            public int getSpm() {
                // Always 0 for hall orders; there is no field behind it.
                return 0;
            }

            @Override
            public String getStartTime() {
                // A null or empty c_time gives "".
                return TextUtils.isEmpty(c_time) ? "" : c_time;
            }

            @Override
            public int getIsNew() {
                // Returns the raw int flag, whereas isNew() returns the comparison with 1.
                return isNew;
            }

            @Override
            public void setSortIndex(int sortIndex) {
                this.sortIndex = sortIndex;
            }

            @Override
            public int getDragOrder() {
                return dragOrder;
            }

            @Override
            public void setDragOrder(int dragOrder) {
                this.dragOrder = dragOrder;
            }

            /**
             * One stop of the order, with its address, distance, type (dtype 1 pickup, 2 delivery,
             * as distance() reads it), position and phone.
             */
            public static class LDistBean implements Serializable {
                private String addr;
                /** Kilometres from the courier. */
                private double dist;
                private int dtype;
                private double lat;
                private double lng;
                private String mobile;

                public String getAddr() {
                    return addr;
                }

                public double getDist() {
                    return dist;
                }

                /**
                 * The only setter of a stop; after it is called, getPickupDistance and
                 * getReceiveDistance return the new value.
                 */
                public void setDist(double dist) {
                    this.dist = dist;
                }

                public int getDtype() {
                    return dtype;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

                public String getMobile() {
                    return mobile;
                }
            }

            /**
             * A label of the order: its text and the color to show it in, both as the server sends
             * them.
             */
            public static class TagsBean implements Serializable {
                private String val;
                private String color;

                public String getVal() {
                    return val;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
