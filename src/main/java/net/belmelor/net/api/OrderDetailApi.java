/*
 * Models the order-detail call and the detail object that the rest of the app reads through
 * OrderCompat. Request is filled through chained setters and names a fixed endpoint. Response
 * wraps status, kind and an OrderDetailBean. Most bean accessors return their Gson-mapped fields
 * unchanged, but several derive values. Addresses, locations and phones are picked out of l_dist.
 * Fetch and delivery times are scanned from l_time. Flags are compared against fixed codes. The
 * remaining re-duration counts down from a local anchor that resetReDurationAnchor sets.
 */
package net.belmelor.net.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.map.v2.bean.LocationPoint;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.OrderCompat;
import net.belmelor.net.api.bean.Tag;
import net.belmelor.net.util.ConvertUtil;

import com.hjq.http.config.IRequestApi;

public class OrderDetailApi {
    public static final String ORDER_STATUS_CANCELED = "canceled";
    public static final String ORDER_STATUS_GRABED = "grabed";

    /**
     * Fields are public and also settable through the chained setters; type defaults to 0, and
     * set_id stays 0 unless setSetId is called.
     */
    public static class Request implements IRequestApi {
        public int uid;
        public int ship_id;
        public float clat;
        public float clng;
        public int type = 0;
        public int set_id;

        public Request(){}

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_4/order/getOrderDetail";
        }

        /**
         * Each setter returns this, so a request can be built in one expression, for example new
         * Request().setUid(uid).setShip_id(id).setClat(lat).setClng(lng).
         */
        public Request setClat(float clat) {
            this.clat = clat;
            return this;
        }

        public Request setClng(float clng) {
            this.clng = clng;
            return this;
        }

        public Request setSetId(int set_id) {
            this.set_id = set_id;
            return this;
        }

        public Request setShip_id(int ship_id) {
            this.ship_id = ship_id;
            return this;
        }

        public Request setUid(int uid) {
            this.uid = uid;
            return this;
        }
    }

    public static class Response {
        /**
         * status and kind start as empty strings, so when the reply omits them and the object is
         * built through its constructor they read as empty rather than null; data has no default
         * and may be null.
         */
        @SerializedName("status")
        public String status = "";

        @SerializedName("kind")
        public String kind = "";

        @SerializedName("data")
        public OrderDetailBean data;
    }

    /**
     * Serializable so a detail can go through Java serialization, which requires every field it
     * holds to be serializable as well; LTimeBean implements Serializable for this reason.
     */
    public static class OrderDetailBean implements OrderCompat, Serializable {
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("ship_id")
        public int ship_id;
        @SerializedName("skill_id")
        public int skill_id;
        @SerializedName("courier_id")
        public int courier_id;
        @SerializedName("delivery_status")
        public int delivery_status;
        @SerializedName("type")
        public int type;
        @SerializedName("sno")
        public String sno;
        @SerializedName("order_price")
        public double order_price;
        @SerializedName("contact")
        public int contact;
        @SerializedName("l_time")
        public List<LTimeBean> l_time;
        @SerializedName("c_time")
        public String c_time;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("customer_gender")
        public int customer_gender;
        @SerializedName("bring_back")
        public int bring_back;
        @SerializedName("bring_back_title")
        public String bring_back_title;
        @SerializedName("bring_back_msg")
        public String bring_back_msg;
        /**
         * The JSON key is bring_back_time while the Java name says deadline; getBringBackDeadLine
         * returns it unchanged, with no unit conversion.
         */
        @SerializedName("bring_back_time")
        public long bring_back_deadline;
        @SerializedName("a_time")
        public String a_time;
        @SerializedName("accept_type")
        public int accept_type;

        @SerializedName("order_bonus")
        public double order_bonus;
        @SerializedName("order_expense")
        public double order_expense;
        @SerializedName("re_time")
        public String re_time;
        @SerializedName("re_duration")
        public int re_duration;
        @SerializedName("courier_commission")
        public float courier_commission;
        @SerializedName("order_tips")
        public double order_tips;

        @SerializedName("d_time")
        public String d_time;

        @SerializedName("distance")
        public float distance;

        @SerializedName("l_dist")
        public List<LDistBean> l_dist;

        @SerializedName("other_info")
        public String other_info;

        @SerializedName("wait_time")
        public int wait_time;

        @SerializedName("time_point")
        public String time_point;

        @SerializedName("text_point")
        public String text_point;

        @SerializedName("voice_url")
        private String voice_url;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("order_pic")
        public String order_pic;

        @SerializedName("insure_price")
        public double insure_price;

        @SerializedName("complete_status")
        public int complete_status;

        @SerializedName("assign_unconfirmed")
        public int assign_unconfirmed;

        @SerializedName("order_set_id")
        public int order_set_id;

        @SerializedName("transfer_status")
        public int transfer_status;

        @SerializedName("service_type")
        public int service_type;

        /**
         * Raw value that may arrive in seconds or in milliseconds; read it through
         * getTransferDeadline, which brings it to milliseconds.
         */
        @SerializedName("transfer_remain_time")
        public long transfer_remain_time;


        /**
         * List of integer codes: needBox tests for code 1 and needCar tests for code 2.
         */
        @SerializedName("s_req")
        public List<Integer> s_req;

        @SerializedName("release_control")
        public int release_control;

        @SerializedName("is_track")
        public int is_track;

        @SerializedName("route_type")
        public int route_type;

        @SerializedName("service_id")
        public int service_id;

        @SerializedName("finish_code")
        public String finish_code;

        @SerializedName("finish_code_status")
        public int finish_code_status;

        @SerializedName("entity_name")
        public String entity_name;

        @SerializedName("order_price_flag")
        public int order_price_flag;

        /**
         * 订单取货时间
         */
        @SerializedName("fetch_time")
        public String fetch_time;

        @SerializedName("mr")
        public int mr;
        @SerializedName("cr")
        public int cr;

        @SerializedName("r_flag") // 1 预约单， 0 非预约单
        public int r_flag;

        @SerializedName("ship_distance")
        public float ship_distance;

        @SerializedName("cr_money")
        public String cr_money;

        @SerializedName("customer_name")
        public String customer_name;

        @SerializedName("delay_status")
        public int delay_status;

        @SerializedName("delay_type")
        public int delay_type;

        @SerializedName("order_info")
        public String order_info;

        @SerializedName("receiver_name")
        public String receiver_name;


        @SerializedName("sc")
        public int sc;
        //标签
        @SerializedName("tags")
        public List<Tag> tags;

        @SerializedName("courier_income")
        public double courier_income;

        // 1需要拍照
        @SerializedName("need_pic")
        public int need_pic;

        @SerializedName("pay_info")
        public String pay_info;

        @SerializedName("pay_result")
        public int pay_result;

        @SerializedName("customer_pic")
        public String customer_pic;

        /**
         * Local time in milliseconds when resetReDurationAnchor last ran, with 0 meaning it never
         * ran. transient keeps it out of Java serialization and out of Gson parsing, so a freshly
         * parsed or deserialized bean reports the raw re_duration.
         */
        private transient long reDurationAnchorMs = 0L;

        @Override
        public int delayState() {
            return delay_status;
        }

        @Override
        public String getATime() {
            return a_time;
        }

        @Override
        public long getBringBackDeadLine() {
            return bring_back_deadline;
        }

        @Override
        public String getBringBackMsg() {
            return bring_back_msg;
        }

        @Override
        public String getBringBackTitle() {
            return bring_back_title;
        }

        @Override
        public int getCRCount() {
            return cr;
        }

        public double getCourier_income() {
            return courier_income;
        }

        @Override
        public String getCrMoney() {
            return cr_money;
        }

        @Override
        public String getCustomerId() {
            return customer_id;
        }

        @Override
        public String getCustomerMobile() {
            return mobile;
        }

        @Override
        public String getCustomerName() {
            return customer_name;
        }

        @Override
        public String getCustomerPic() {
            return customer_pic;
        }

        @Override
        public String getDTime() {
            return d_time;
        }

        @Override
        public int getDeliverState() {
            return delivery_status;
        }

        /**
         * Walks every l_time entry, skips entries whose n is null, and keeps the d of each entry
         * whose n contains "完成". If the first and third entries both match, the third entry's d is
         * returned. A null list, an empty list or no match gives an empty string.
         */
        @Override
        public String getDeliveryOverTime() {
            // the last matching node wins
            String overTime = "";
            if (l_time != null && !l_time.isEmpty()) {
                for (LTimeBean lt : l_time) {
                    String nodeName = lt.n;
                    if (nodeName != null)
                        if (nodeName.contains("完成")) {
                            overTime = lt.d;
                        }
                }
            }
            return overTime;
        }

        /**
         * Same scan as getDeliveryOverTime but matches "上门" in n; returns an empty string when
         * nothing matches.
         */
        @Override
        public String getFetchOverTime() {
            // the last matching node wins
            String overTime = "";
            if (l_time != null && !l_time.isEmpty()) {
                for (LTimeBean lt : l_time) {
                    String nodeName = lt.n;
                    if (nodeName != null)
                        if (nodeName.contains("上门")) {
                            overTime = lt.d;
                        }
                }
            }
            return overTime;
        }

        @Override
        public String getFetchTime() {
            return fetch_time;
        }

        @Override
        public String getFinishCode() {
            return finish_code;
        }

        @Override
        public double getInsurePrice() {
            return insure_price;
        }

        @Override
        public List<LDistBean> getLocationList() {
            return l_dist;
        }

        @Override
        public int getMRCount() {
            return mr;
        }

        @Override
        public String getOrderId() {
            return order_id;
        }

        public String getOrder_info() {
            return order_info;
        }

        public String getOrder_pic() {
            return order_pic;
        }

        public double getOrder_tips() {
            return order_tips;
        }

        public String getOther_info() {
            return other_info;
        }

        @Override
        public String getRTime() {
            return re_time;
        }

        /**
         * Treats re_duration as seconds. Once an anchor is set, the whole seconds elapsed since
         * then are subtracted and the result is clamped at 0. With re_duration 300 and an anchor
         * set 120.5 s ago, the elapsed time truncates to 120 and the result is 180; after 400 s it
         * is 0. Without an anchor the server value is returned as is.
         */
        @Override
        public int getReDuration() {
            if (reDurationAnchorMs > 0) {
                long nowMs = System.currentTimeMillis();
                long dTime = (nowMs - reDurationAnchorMs) / 1000;
                return (int) Math.max(re_duration - dTime, 0);
            } else {
                return re_duration;
            }
        }

        @Override
        public String getReTime() {
            return re_time;
        }

        /**
         * Returns the address of the first l_dist entry whose dtype is 2, or an empty string when
         * there is none; getReceiverLocation uses the same selection.
         */
        @Override
        public String getReceiverAddress() {
            String arrivePlace = "";
            if (l_dist != null && !l_dist.isEmpty()) {
                for (LDistBean ld : l_dist) {
                    if (ld.getDtype() == 2) {
                        arrivePlace = ld.getAddr();
                        break;
                    }
                }
            }
            return arrivePlace;
        }

        /**
         * Converts the lat/lng of the first dtype-2 entry through ConvertUtil.toLatLng; returns
         * null rather than a point when no such entry exists.
         */
        @Override
        public LocationPoint getReceiverLocation() {
            LocationPoint arrivePlace = null;
            if (l_dist != null && !l_dist.isEmpty()) {
                for (LDistBean ld : l_dist) {
                    if (ld.getDtype() == 2) {
                        arrivePlace = ConvertUtil.toLatLng(ld.getLat(), ld.getLng());
                        break;
                    }
                }
            }
            return arrivePlace;
        }

        /**
         * Takes the mobile of the second l_dist entry by position, not by dtype, so the result
         * depends on the order the server sends; fewer than two entries gives an empty string.
         */
        @Override
        public String getReceiverMobile() {
            String mobile = "";
            if (l_dist != null && l_dist.size() > 1) {
                mobile = l_dist.get(1).getMobile();
            }
            return mobile;
        }

        /**
         * Address of the first l_dist entry whose dtype is 1, or an empty string when there is
         * none.
         */
        @Override
        public String getSenderAddress() {
            String sendPlace = "";
            if (l_dist != null && !l_dist.isEmpty()) {
                for (LDistBean ld : l_dist) {
                    if (ld.getDtype() == 1) {
                        sendPlace = ld.getAddr();
                        break;
                    }
                }
            }
            return sendPlace;
        }

        /**
         * Location of the first dtype-1 entry, or null when there is none.
         */
        @Override
        public LocationPoint getSenderLocation() {
            LocationPoint sendPlace = null;
            if (l_dist != null && l_dist.size() > 0) {
                for (LDistBean ld : l_dist) {
                    if (ld.getDtype() == 1) {
                        sendPlace = ConvertUtil.toLatLng(ld.getLat(), ld.getLng());
                        break;
                    }
                }
            }
            return sendPlace;
        }

        /**
         * Reads the first l_dist entry by position regardless of its dtype; gives an empty string
         * when the list is null or empty.
         */
        @Override
        public String getSenderMobile() {
            String mobile = "";
            if (l_dist != null && !l_dist.isEmpty()) {
                mobile = l_dist.get(0).getMobile();
            }
            return mobile;
        }

        /**
         * Number of l_dist entries, or 0 when the list is null; isSingleAddressOrder and
         * isSetOrder test the same list size.
         */
        @Override
        public int getSetCount() {
            return l_dist == null ? 0 : l_dist.size();
        }

        @Override
        public int getShipId() {
            return ship_id;
        }

        @Override
        @Nullable
        public LocationPoint getSingleAddressLocation() {
            // Only a list of exactly one entry yields a point; a null list, an empty list or
            // several entries all return null.
            if (l_dist != null && l_dist.size() == 1) {
                return ConvertUtil.toLatLng(l_dist.get(0).getLat(), l_dist.get(0).getLng());
            } else {
                return null;
            }
        }

        @Override
        public String getSno() {
            return sno;
        }

        public String getText_point() {
            return text_point;
        }

        @Override
        public String getTimePoint() {
            return time_point;
        }

        @Override
        public long getTransferDeadline() {
            // values below 1e12 are seconds, convert them to milliseconds
            if (transfer_remain_time <= 0) {
                return 0;
            } else {
                // For example, 1800 becomes 1,800,000, while 1,000,000,000,000 or more is returned
                // unchanged; zero or a negative value returns 0 before any conversion.
                return transfer_remain_time < 1000000000000L ? transfer_remain_time * 1000L : transfer_remain_time;
            }
        }

        public String getVoice_url() {
            return voice_url;
        }

        /**
         * These flag checks compare against exactly 1, so any other value, including 2, reads as
         * false.
         */
        @Override
        public boolean isAppointmentOrder() {
            return r_flag == 1;
        }

        @Override
        public boolean isAssignUnconfirm() {
            return assign_unconfirmed == 1;
        }

        @Override
        public boolean isCompleteOrder() {
            // Only service_type 3 counts here; isOrderNeedCompletion is a separate check that
            // reads complete_status.
            return service_type == 3;
        }

        @Override
        public boolean isOrderNeedCompletion() {
            return complete_status == 1;
        }

        @Override
        public boolean isSetOrder() {
            // Needs a nonzero order_set_id and more than two l_dist entries; an order with a set
            // id and only two entries is not a set order.
            return order_set_id != 0 && l_dist != null && l_dist.size() > 2;
        }

        @Override
        public boolean isSingleAddressOrder() {
            return l_dist != null && l_dist.size() == 1;
        }

        @Override
        public boolean isSystemAssign() {
            return accept_type == 3;
        }

        @Override
        public boolean isTransferOrder() {
            return transfer_status == 1;
        }

        @Override
        public boolean isVoiceOrder() {
            // True whenever voice_url is non-null and non-empty, because TextUtils.isEmpty treats
            // null as empty.
            return !TextUtils.isEmpty(voice_url);
        }

        @Override
        public boolean needAgencyMoney() {
            // Any order_price_flag other than 0 or 1 makes this false.
            return order_price_flag == 0 || order_price_flag == 1;
        }

        @Override
        public boolean needBox() {
            return s_req != null && !s_req.isEmpty() && s_req.contains(1);
        }

        @Override
        public boolean needBringBack() {
            return bring_back == 1;
        }

        @Override
        public boolean needCar() {
            return s_req != null && !s_req.isEmpty() && s_req.contains(2);
        }

        @Override
        public boolean needFinishCode() {
            // The sense is inverted: finish_code_status 0 means the code is required, and any
            // other value means it is not.
            return finish_code_status == 0;
        }

        @Override
        public boolean needTakePhoto() {
            return need_pic == 1;
        }

        @Override
        public boolean orderReleaseEnable() {
            return release_control == 1;
        }

        /**
         * Always false for a detail bean, whatever its fields hold.
         */
        @Override
        public boolean isAssignable() {
            return false;
        }

        /**
         * Starts the countdown that getReDuration uses; calling it again restarts from the full
         * re_duration, because re_duration itself is never decremented.
         */
        public void resetReDurationAnchor() {
            this.reDurationAnchorMs = System.currentTimeMillis();
        }

        @Override
        public boolean showTransferOrder() {
            // Delegates to the default method in OrderCompat, so any change there applies here
            // too.
            return OrderCompat.super.showTransferOrder();
        }

        @Override
        public int transferOrderCount() {
            return sc;
        }
    }

    /**
     * getFetchOverTime and getDeliveryOverTime read only n, matched by substring, and d, the value
     * they return; the other fields are exposed as parsed.
     */
    public static class LTimeBean implements Serializable {
        @SerializedName("t")
        public String t;
        @SerializedName("d")
        public String d;
        @SerializedName("msg")
        public String msg;
        @SerializedName("v")
        public int v;
        @SerializedName("m")
        public int m;
        @SerializedName("n")
        public String n;
    }


}
