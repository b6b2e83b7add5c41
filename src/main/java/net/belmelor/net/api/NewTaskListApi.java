/*
 * Models the free-order list. Request holds the rider id, the merchant filter, the order type, the
 * coordinates and the ids to filter; Response holds list-level flags plus a DataBean with MerBean
 * and OrdersBean entries. OrdersBean adapts each raw order to OrderCompat, ISortData and
 * IFilterData by deriving sender and receiver data from its l_dist list: dtype 1 entries feed
 * pickup and sender values, dtype 2 entries feed receive and receiver values. Transient fields are
 * neither read nor written by Gson, and many interface methods return fixed values for these
 * orders.
 */
package net.belmelor.net.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.map.v2.bean.LocationPoint;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.belmelor.net.api.bean.IFilterData;
import net.belmelor.net.api.bean.ISimpleItem;
import net.belmelor.net.api.bean.ISortData;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.OrderCompat;
import net.belmelor.net.api.bean.Tag;
import net.belmelor.net.util.ConvertUtil;
import net.belmelor.net.util.ReflectCopyUtil;

import com.hjq.http.config.IRequestApi;

public class NewTaskListApi {
    public static class Response {

        @SerializedName("delay")
        public int delay;

        @SerializedName("kind")
        public String kind;

        @SerializedName("status")
        public String status;

        @SerializedName("auto_flag")
        public int auto_flag;//抢单自动转派标记 0：未开启 1：已开启

        @SerializedName("invalid")
        public List<Integer> invalid;//需要过滤掉的配送单类型

        @SerializedName("data")
        public DataBean data;
    }

    /**
     * Either list is null when its key is absent from the JSON, so callers must check before
     * iterating.
     */
    public static class DataBean {

        @SerializedName("mer")
        public List<MerBean> mer;

        @SerializedName("orders")
        public List<OrdersBean> orders;
    }

    public static class MerBean implements ISimpleItem, Serializable {

        @SerializedName("name")
        public String name;
        @SerializedName("mid")
        public int mid;

        /**
         * transient keeps this checkbox state out of both Gson output and Java serialization, so a
         * decoded MerBean always starts unchecked. isSelect and setSelect read and write it, and
         * getTitle shows name.
         */
        public transient boolean isChecked;

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public boolean isSelect() {
            return isChecked;
        }

        @Override
        public void setSelect(boolean select) {
            isChecked = select;
        }
    }

    public static class OrdersBean implements OrderCompat, ISortData, IFilterData {

        @SerializedName("ship_id")
        public int ship_id;

        @SerializedName("order_set_id")
        public int order_set_id;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("customer_name")
        public String customer_name;

        @SerializedName("receiver_name")
        public String receiver_name;

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("sno")
        public String sno;

        @SerializedName("delivery_addr")
        public String delivery_addr;

        @SerializedName("r_time")
        public String r_time;

        @SerializedName("pickup_addr")
        public String pickup_addr;

        @SerializedName("delivery_status")
        public int delivery_status;

        @SerializedName("order_tips")
        public double order_tips;

        @SerializedName("ofee")
        public double ofee;

        @SerializedName("courier_commission")
        public float courier_commission;

        @SerializedName("courier_income")
        public double courier_income;

        @SerializedName("a_time")
        public String a_time;

        @SerializedName("c_time")
        public String c_time;

        @SerializedName("d_time")
        public String d_time;

        @SerializedName("receiver_lng")
        public double receiver_lng;

        @SerializedName("receiver_lat")
        public double receiver_lat;

        @SerializedName("supplier_lng")
        public double supplier_lng;

        @SerializedName("supplier_lat")
        public double supplier_lat;

        @SerializedName("transfer_status")
        public int transfer_status;

        @SerializedName("is_mer")
        public int is_mer;

        @SerializedName("tags")
        public List<Tag> tags;

        @SerializedName("skill_id")
        public int skill_id;

        @SerializedName("assignable")
        public int assignable;  //1抢 0否

        @SerializedName("r_flag")
        public int r_flag;

        @SerializedName("insure_price")
        public double insure_price;

        @SerializedName("order_bonus")
        public double order_bonus;

        @SerializedName("order_expense")
        public double order_expense;

        @SerializedName("re_duration")
        public int re_duration;

        @SerializedName("l_dist")
        public List<LDistBean> l_dist;

        @SerializedName("other_info")
        public String other_info;

        @SerializedName("o_info")
        public String o_info;

        @SerializedName("fraction")
        public int fraction;

        /**
         * Private with only a getter. isVoiceOrder is true when it is neither null nor empty.
         */
        @SerializedName("voice_url")
        private String voice_url;

        @SerializedName("text_point")
        public String text_point;

        @SerializedName("time_point")
        public String time_point;

        /**
         * These transient fields are never filled from the response. They start at 0 or false and
         * change only through the setters below or direct assignment.
         */
        public transient long orderCreateTime;
        public transient int isNew;

        public transient boolean slideMode;

        @SerializedName("time_past")
        public String time_past;

        private transient int sortIndex;

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        @Override
        public int getIsNew() {
            return isNew;
        }

        public String getVoice_url() {
            return voice_url;
        }


        /**
         * Delegates the entire copy to ReflectCopyUtil, so how deep the copy goes is decided
         * there, not in this class.
         */
        public OrdersBean copy() {
            return ReflectCopyUtil.copy(this);
        }

        public void setSlideMode(boolean slideMode) {
            this.slideMode = slideMode;
        }

        @Override
        public String getOrderId() {
            return order_id;
        }

        /**
         * Always returns null. The id read from order_id is exposed through getOrderId instead.
         */
        @Override
        public String getOrder_id() {
            return null;
        }

        @Override
        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        /**
         * Scans l_dist in order and returns the dist of the first entry whose dtype is 1. It
         * returns 0 when the list is null or has no such entry. Example: entries [dtype 2, dist
         * 3.5] then [dtype 1, dist 1.2] give 1.2. A result of 0 cannot be told apart from a
         * missing pickup entry.
         */
        @Override
        public double getPickupDistance() {
            List<LDistBean> dist = getLocationList();
            if (dist != null) {
                for (LDistBean distBean : dist) {
                    if (distBean.getDtype() == 1) {
                        return distBean.getDist();
                    }
                }
            }
            return 0;
        }

        /**
         * Same scan as getPickupDistance but for dtype 2; the example list above gives 3.5.
         */
        @Override
        public double getReceiveDistance() {
            List<LDistBean> dist = getLocationList();
            if (dist != null) {
                for (LDistBean distBean : dist) {
                    if (distBean.getDtype() == 2) {
                        return distBean.getDist();
                    }
                }
            }
            return 0;
        }

        /**
         * Any nonzero assignable value counts as true, not just 1.
         */
        @Override
        public boolean isAssignable() {
            return assignable != 0;
        }

        @Override
        public boolean isVoiceOrder() {
            return !TextUtils.isEmpty(voice_url);
        }

        /**
         * Only the exact value 1 counts, here and in isAppointmentOrder for r_flag, unlike
         * isAssignable, which accepts any nonzero value.
         */
        @Override
        public boolean isTransferOrder() {
            return transfer_status == 1;
        }

        /**
         * True only when l_dist has exactly one entry. A null or empty list gives false, and so do
         * two or more entries.
         */
        @Override
        public boolean isSingleAddressOrder() {
            return l_dist != null && l_dist.size() == 1;
        }


        @Override
        public boolean isAppointmentOrder() {
            return r_flag == 1;
        }

        @Override
        public double getInsurePrice() {
            return insure_price;
        }

        @Override
        public int getReDuration() {
            return re_duration;
        }

        /**
         * Needs both a nonzero order_set_id and more than two l_dist entries. Set id 7 with three
         * entries is a set order; set id 7 with two entries, or set id 0 with five, is not.
         */
        @Override
        public boolean isSetOrder() {
            return order_set_id != 0 && l_dist != null && l_dist.size() > 2;
        }

        /**
         * These overrides return fixed values for every order in this list: not complete, no
         * completion needed, delay state 0, spm 0, order type 0, no finish code, box, car or
         * photo, and not system-assigned.
         */
        @Override
        public boolean isCompleteOrder() {
            return false;
        }

        /**
         * True only when isNew equals 1; after setIsNew(2) it is false.
         */
        @Override
        public boolean isNew() {
            return isNew == 1;
        }

        @Override
        public boolean isOrderNeedCompletion() {
            return false;
        }

        /**
         * Applies the same one-entry test as isSingleAddressOrder and converts that entry's
         * coordinates, passing latitude first. Any other list size yields null.
         */
        @Nullable
        @Override
        public LocationPoint getSingleAddressLocation() {
            if (l_dist != null && l_dist.size() == 1) {
                return ConvertUtil.toLatLng(l_dist.get(0).getLat(), l_dist.get(0).getLng());
            }
            return null;
        }

        @Override
        public int delayState() {
            return 0;
        }

        @Override
        public int getShipId() {
            return ship_id;
        }

        /**
         * Finds the location by dtype, taking the first entry with dtype 1. It returns null when
         * no entry matches.
         */
        @Override
        public LocationPoint getSenderLocation() {
            if (l_dist != null && !l_dist.isEmpty()) {
                for (LDistBean distBean : l_dist) {
                    if (distBean.getDtype() == 1) {
                        return ConvertUtil.toLatLng(distBean.getLat(), distBean.getLng());
                    }
                }
            }
            return null;
        }

        /**
         * Same lookup for dtype 2. It returns null for a null or empty list or when no receiver
         * entry exists.
         */
        @Override
        public LocationPoint getReceiverLocation() {
            if (l_dist != null && l_dist.size() > 0) {
                for (LDistBean distBean : l_dist) {
                    if (distBean.getDtype() == 2) {
                        return ConvertUtil.toLatLng(distBean.getLat(), distBean.getLng());
                    }
                }
            }
            return null;
        }

        @Override
        public String getSearchFiled() {
            return null;
        }

        /**
         * The merchant id given to filters comes from the customer_id string.
         */
        @Override
        public String getMerId() {
            return customer_id;
        }

        @Override
        public int getSpm() {
            return 0;
        }

        /**
         * Stores the position a sorter assigns. Because the field is transient, it lives only in
         * memory.
         */
        @Override
        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        /**
         * The start time is c_time. The finish, pickup, finish code, re-time and customer mobile
         * getters below return empty strings rather than null.
         */
        @Override
        public String getStartTime() {
            return c_time;
        }

        @Override
        public String getFinishTime() {
            return "";
        }

        @Override
        public String getPickupTime() {
            return "";
        }

        @Override
        public String getFinishCode() {
            return "";
        }

        @Override
        public int getDeliverState() {
            return delivery_status;
        }

        @Override
        public String getTimePoint() {
            return time_point;
        }

        @Override
        public boolean needFinishCode() {
            return false;
        }

        @Override
        public boolean needBox() {
            return false;
        }

        @Override
        public boolean needCar() {
            return false;
        }

        @Override
        public boolean needTakePhoto() {
            return false;
        }

        @Override
        public int getOrderType() {
            return 0;
        }

        @Override
        public List<LDistBean> getLocationList() {
            return l_dist;
        }

        @Override
        public String getSno() {
            return sno;
        }

        @Override
        public boolean isSystemAssign() {
            return false;
        }

        @Override
        public String getCustomerMobile() {
            return "";
        }

        /**
         * Unlike the location and address lookups, phone numbers are taken by position, whatever
         * the entries' dtype: the first entry for the sender and the second for the receiver. The
         * server's list order therefore matters, and with a single entry the receiver mobile is
         * the empty string.
         */
        @Override
        public String getSenderMobile() {
            String phone = "";
            if (l_dist != null && !l_dist.isEmpty()) {
                phone = l_dist.get(0).getMobile();
            }
            return phone;
        }

        @Override
        public String getReceiverMobile() {
            String phone = "";
            if (l_dist != null && l_dist.size() > 1) {
                phone = l_dist.get(1).getMobile();
            }
            return phone;
        }

        /**
         * Returns the addr of the first dtype 1 entry; the break stops at that first match. The
         * result stays empty when no entry has dtype 1.
         */
        @Override
        public String getSenderAddress() {
            String address = "";
            if (l_dist != null && !l_dist.isEmpty()) {
                for (LDistBean distBean : l_dist) {
                    if (distBean.getDtype() == 1) {
                        address = distBean.getAddr();
                        break;
                    }
                }
            }
            return address;
        }

        @Override
        public String getReceiverAddress() {
            String address = "";
            if (l_dist != null && !l_dist.isEmpty()) {
                for (LDistBean distBean : l_dist) {
                    if (distBean.getDtype() == 2) {
                        address = distBean.getAddr();
                        break;
                    }
                }
            }
            return address;
        }

        @Override
        public String getCustomerName() {
            return customer_name;
        }

        @Override
        public String getRTime() {
            return r_time;
        }

        @Override
        public String getReTime() {
            return "";
        }

        /**
         * Counts the l_dist entries, giving 0 for a null list. Under isSetOrder's test, a set
         * order always has at least 3.
         */
        @Override
        public int getSetCount() {
            return l_dist == null ? 0 : l_dist.size();
        }

        @Override
        public String getATime() {
            return a_time;
        }
    }

    /**
     * Every field is public and set directly. Unset ints and floats default to 0, which the field
     * comments give as the all or optional value for mid and the coordinates.
     */
    public static class Request implements IRequestApi {
        public int uid;//骑手ID
        public int mid;//商户ID(可选) 0全部
        public int type;//订单类型：0.全部、1.智能、2.同城速送
        public float clat;//骑手当前纬度（可选）
        public float clng;//骑手当前经度（可选）
        public int restart;
        public String valid_sids;//需要过滤订单id

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_3/order/getFreeOrderList";
        }
    }
}
