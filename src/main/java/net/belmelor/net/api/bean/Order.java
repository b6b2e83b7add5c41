/*
 * Order record mapped from JSON by Gson, whose server fields are exposed through OrderCompat and
 * ISortData accessors. Most location answers come from scanning the l_dist list for dtype 1, used
 * by the sender and pickup methods, or dtype 2, used by the receiver methods. Each scan takes the
 * first match and falls back to an empty string, 0 or null. Transient fields hold state that
 * exists only on the client and that Gson neither reads nor writes. That state is the sort
 * position, a page number, slide mode, and an anchor that lets getReDuration count down locally.
 */
package net.belmelor.net.api.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selveno.map.v2.bean.LocationPoint;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belmelor.net.util.ConvertUtil;

public class Order implements OrderCompat, ISortData {

    @SerializedName("a_time")
    public String a_time;
    @SerializedName("assign_unconfirmed")
    public int assign_unconfirmed; //dt 送机订单 [0:无，1：预分配未确认]
    @SerializedName("assignable")
    public int assignable; // 是否能指定骑士
    @SerializedName("bring_back")
    public int bring_back; //': 0, // [1] 需要多去多回
    /**
     * Filled from the JSON key 'bring_back_time' and returned unchanged by getBringBackDeadLine.
     */
    @SerializedName("bring_back_time")
    public long bring_back_deadline;//带回时间
    @SerializedName("bring_back_msg")
    public String bring_back_msg;
    @SerializedName("bring_back_title")
    public String bring_back_title;
    @SerializedName("c_time")
    public String c_time;
    @SerializedName("cancel_source")
    public String cancel_source; // 取消类型
    @SerializedName("complete_status")
    public int complete_status; // [0,1] 不需要填写, 需要填写
    @SerializedName("courier_commission")
    public float courier_commission;
    @SerializedName("courier_income")
    public double courier_income;
    @SerializedName("customer_id")
    public int customer_id;
    @SerializedName("customer_name")
    public String customer_name;
    @SerializedName("customer_pic")
    public String customer_pic;
    @SerializedName("d_time")
    public String d_time;
    @SerializedName("delay_status")
    public int delay_status; // '0正常 1警示 2超时',
    @SerializedName("delivery_status")
    public int delivery_status;    //运送状态   1 等待取货，2 取货中，3 运送中，
    @SerializedName("expect_flag")
    public int expect_flag;
    @SerializedName("fetch_time")
    public String fetch_time;
    @SerializedName("finish_code")
    public String finish_code;
    @SerializedName("finish_code_status")
    public int finish_code_status;
    @SerializedName("get_type")
    public int get_type;
    @SerializedName("is_track")
    public int is_track;
    @SerializedName("l_dist")
    public List<LDistBean> l_dist;
    @SerializedName("need_pic")
    public int need_pic;
    @SerializedName("o_info")
    public String o_info;
    @SerializedName("order_bonus")
    public float order_bonus;
    @SerializedName("order_tips")
    public float order_tips;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("order_price")
    public float order_price;
    @SerializedName("order_expense")
    public double order_expense;
    @SerializedName("order_price_flag")
    public int order_price_flag;
    @SerializedName("order_set_id")
    public int order_set_id;

    /**
     * Because it is transient, Gson skips it: the field is never parsed or written and starts at 0
     * on each deserialized object.
     */
    public transient int page;

    @SerializedName("r_time")
    public String r_time;
    @SerializedName("service_type")
    public int service_type; //'1.极速2.预约3.代买',
    @SerializedName("ship_distance")
    public float ship_distance;
    @SerializedName("ship_id")
    public int ship_id;
    @SerializedName("skill_id")
    public int skill_id; // 是否需要车： skill_id=1; 或者 skill_id=2;
    @SerializedName("sno")
    public String sno;
    @SerializedName("tags")
    public List<Tag> tags; //【'热门','新单','指定骑士可见','已保险'】
    @SerializedName("text_point")
    public String text_point;
    @SerializedName("time_point")
    public String time_point;

    @SerializedName("reminder_info")
    public RemindInfo reminder_info;

    /**
     * Wall-clock milliseconds at which re_duration was last taken as current. A value of 0 means
     * no anchor, and getReDuration then returns re_duration as received.
     */
    private transient long reDurationAnchorMs = 0;

    /**
     * Position assigned through setSortIndex; it is not part of the JSON.
     */
    private transient int sortIndex;

    public transient boolean slideMode;

    /**
     * 转单
     */
    @SerializedName("transfer_status")
    public int transfer_status;

    /**
     * 转单倒计时
     */
    @SerializedName("transfer_remain_time")
    public long transfer_remain_time;

    /**
     * Remaining duration in seconds; getReDuration subtracts the seconds elapsed since
     * resetReDurationAnchor.
     */
    @SerializedName("re_duration")
    public int re_duration;

    /**
     * Private field, exposed only through getCustomerMobile.
     */
    @SerializedName("mobile")
    private String mobile;

    /**
     * Only checked for emptiness, by isVoiceOrder.
     */
    @SerializedName("voice_url")
    private String voice_url;


    //是否是公墓代拜， 1是公墓代拜(单子乱序跑）0 不是
    public transient int dragOrder;


    @Override
    public int delayState() {
        return delay_status;
    }

    @Override
    public boolean isCompleteOrder() {
        // True only when service_type is 3; no other field is consulted.
        return service_type == 3;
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
    public String getCustomerId() {
        // Turns the int into a String by concatenation, so an absent customer_id (deserialized as
        // 0) yields "0", never null.
        return customer_id + "";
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

    @Override
    public String getFetchTime() {
        return fetch_time;
    }

    @Override
    public String getFinishCode() {
        return finish_code;
    }

    @Override
    public String getFinishTime() {
        // The finish time is the d_time field, the same value getDTime returns.
        return d_time;
    }

    @Override
    public int getIsNew() {
        // Returns the constant 0 for every Order, as getSpm does.
        return 0;
    }

    @Override
    public List<LDistBean> getLocationList() {
        return l_dist;
    }

    @Override
    public String getOrderId() {
        return order_id;
    }

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public double getPickupDistance() {
        // The first l_dist entry with dtype 1 wins. A null list or no such entry gives 0, which
        // cannot be told apart from a real zero distance.
        List<LDistBean> locationList = getLocationList();
        if (locationList != null) {
            for (LDistBean locationListBean : locationList) {
                if (locationListBean.getDtype() == 1) {
                    return locationListBean.getDist();
                }
            }
        }
        return 0;
    }


    @Override
    public String getPickupTime() {
        return time_point;
    }

    @Override
    public String getRTime() {
        return r_time;
    }

    @Override
    public int getReDuration() {
        // With no anchor set, the server value is returned as is.
        if (reDurationAnchorMs <= 0) {
            return re_duration;
        }
        // Example: re_duration 120 with an anchor set 45 s ago gives 120 - 45 = 75. After 130 s
        // the result is clamped to 0 instead of -10.
        long sec = (System.currentTimeMillis() - reDurationAnchorMs) / 1000;
        return (int) Math.max(re_duration - sec, 0);
    }

    @Override
    public String getReTime() {
        return "";
    }

    @Override
    public double getReceiveDistance() {
        List<LDistBean> locationList = getLocationList();
        if (locationList != null) {
            for (LDistBean locationListBean : locationList) {
                // Same scan as getPickupDistance, but for dtype 2.
                if (locationListBean.getDtype() == 2) {
                    return locationListBean.getDist();
                }
            }
        }
        return 0;

    }

    @Override
    public String getReceiverAddress() {
        if (l_dist != null && !l_dist.isEmpty()) {
            for (LDistBean dist : l_dist) {
                if (dist.getDtype() == 2) {
                    return dist.getAddr();
                }
            }
        }
        return "";
    }

    @Override
    public LocationPoint getReceiverLocation() {
        LocationPoint point = null;
        if (l_dist != null && l_dist.size() > 0) {
            for (LDistBean dist : l_dist) {
                if (dist.getDtype() == 2) {
                    // Converts the first dtype-2 entry with ConvertUtil.toLatLng; null is returned
                    // when no entry has dtype 2.
                    point = ConvertUtil.toLatLng(dist.getLat(), dist.getLng());
                    break;
                }
            }
        }
        return point;
    }

    @Override
    public String getReceiverMobile() {
        if (l_dist != null && l_dist.size() > 1) {
            // Works by position, not by dtype: it returns the second l_dist entry's mobile, or an
            // empty string when fewer than two entries exist.
            return l_dist.get(1).getMobile();
        }
        return "";
    }

    @Override
    public String getSenderAddress() {
        String addr = "";
        if (l_dist != null && !l_dist.isEmpty()) {
            for (LDistBean dist : l_dist) {
                if (dist.getDtype() == 1) {
                    addr = dist.getAddr();
                    break;
                }
            }
        }
        return addr;
    }

    @Override
    public LocationPoint getSenderLocation() {
        LocationPoint point = null;
        if (l_dist != null && !l_dist.isEmpty()) {
            for (LDistBean dist : l_dist) {
                if (dist.getDtype() == 1) {
                    point = ConvertUtil.toLatLng(dist.getLat(), dist.getLng());
                    break;
                }
            }
        }
        return point;
    }

    @Override
    public String getSenderMobile() {
        if (l_dist != null && !l_dist.isEmpty()) {
            // Works by position: it returns the first entry's mobile, whatever its dtype.
            return l_dist.get(0).getMobile();
        }
        return "";
    }

    @Override
    public int getSetCount() {
        // Number of l_dist entries, or 0 when the list is absent.
        return l_dist == null ? 0 : l_dist.size();
    }

    @Override
    public int getShipId() {
        return ship_id;
    }

    @Override
    @Nullable
    public LocationPoint getSingleAddressLocation() {
        // Only an l_dist with exactly one entry yields a point; zero or several entries give null.
        if (l_dist != null && l_dist.size() == 1) {
            return ConvertUtil.toLatLng(l_dist.get(0).getLat(), l_dist.get(0).getLng());
        }
        return null;
    }

    @Override
    public String getSno() {
        return sno;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    @Override
    public int getSpm() {
        return 0;
    }

    @Override
    public String getStartTime() {
        return c_time;
    }

    @Override
    public String getTimePoint() {
        return time_point;
    }

    @Override
    public long getTransferDeadline() {
        // Zero or a negative value means no transfer countdown, reported as 0.
        if (transfer_remain_time <= 0) {
            return 0;
        }
        final long timeDelta;
        // Values below 10^12 are treated as seconds and scaled to milliseconds; larger values are
        // taken as milliseconds already. So 90 becomes 90000, while 1700000000000 comes back
        // unchanged. The scaled value itself is returned, not added to the current time.
        if (transfer_remain_time < 1000000000000L) {//秒
            timeDelta = transfer_remain_time * 1000;
        } else {
            timeDelta = transfer_remain_time;
        }
        return timeDelta;
    }

    @Override
    public boolean isAssignUnconfirm() {
        return assign_unconfirmed == 1;
    }

    @Override
    public boolean isAppointmentOrder() {
        return false;
    }

    @Override
    public boolean isAssignable() {
        return false;
    }

    @Override
    public boolean isOrderNeedCompletion() {
        return complete_status == 1;
    }

    @Override
    public boolean isSetOrder() {
        // Needs a nonzero order_set_id and more than two l_dist entries, so a two-stop order with
        // a set id is not a set order.
        return order_set_id != 0 && l_dist != null && l_dist.size() > 2;
    }

    @Override
    public boolean isSingleAddressOrder() {
        // Exactly one l_dist entry, the same condition getSingleAddressLocation uses.
        return l_dist != null && l_dist.size() == 1;
    }

    @Override
    public boolean isSystemAssign() {
        return false;
    }

    @Override
    public boolean isTransferOrder() {
        return transfer_status == 1;
    }

    @Override
    public boolean isVoiceOrder() {
        return !TextUtils.isEmpty(voice_url);
    }

    @Override
    public boolean needBox() {
        return false;
    }

    @Override
    public boolean needBringBack() {
        return bring_back == 1;
    }

    @Override
    public boolean needCar() {
        return false;
    }

    @Override
    public boolean needFinishCode() {
        // The sense is inverted: finish_code_status 0 means a code is required, and any other
        // value means it is not.
        return finish_code_status == 0;
    }

    @Override
    public boolean needTakePhoto() {
        return need_pic == 1;
    }

    public void resetReDurationAnchor() {
        // Call this when re_duration has just been received, so the countdown in getReDuration
        // starts from now. Calling it again restarts the count from the same re_duration.
        this.reDurationAnchorMs = System.currentTimeMillis();
    }

    @Override
    public int getDragOrder() {
        return dragOrder;
    }

    @Override
    public void setDragOrder(int dragOrder) {
        this.dragOrder = dragOrder;
    }

    @Override
    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Nested Gson-mapped type for the reminder_info key, with plain getters and setters.
     */
    public static class RemindInfo {
        @SerializedName("c")
        public int c;
        @SerializedName("it")
        public long it;

        public int getC() {
            return c;
        }

        public long getIt() {
            return it;
        }

        public void setC(int c) {
            this.c = c;
        }

        public void setIt(long it) {
            this.it = it;
        }
    }

    public void setSlideMode(boolean slideMode) {
        this.slideMode = slideMode;
    }

    @Override
    public boolean showTransferOrder(){
        // Delegates to the OrderCompat default, so the behaviour is exactly that default's.
        return OrderCompat.super.showTransferOrder();
    }

    // ---- field getters the v1 task lists read ----

    public String receiver_name;
    public String expect_time;

    public int getAssign_unconfirmed() { return assign_unconfirmed; }

    public int getAssignable() { return assignable; }

    public String getCancel_source() { return cancel_source; }

    public int getComplete_status() { return complete_status; }

    public double getCourier_income() { return courier_income; }

    public String getCustomer_name() { return customer_name; }

    public String getD_time() { return d_time; }

    public int getDelay_status() { return delay_status; }

    public int getDelivery_status() { return delivery_status; }

    public String getFetch_time() { return fetch_time; }

    public int getGet_type() { return get_type; }

    public List<LDistBean> getL_dist() { return l_dist; }

    public String getO_info() { return o_info; }

    public float getOrder_bonus() { return order_bonus; }

    public double getOrder_expense() { return order_expense; }

    public float getOrder_price() { return order_price; }

    public int getOrder_price_flag() { return order_price_flag; }

    public float getOrder_tips() { return order_tips; }

    public String getReceiver_name() { return receiver_name; }

    public RemindInfo getReminder_info() { return reminder_info; }

    public float getShip_distance() { return ship_distance; }

    public int getShip_id() { return ship_id; }

    public int getSkill_id() { return skill_id; }

    public List<Tag> getTags() { return tags; }

    public String getText_point() { return text_point; }

    public String getTime_point() { return time_point; }

    public String getUserOrderedTime() { return c_time; }

    public String getUserExpectTime() { return expect_time; }

    /** An order the dispatcher assigned that the courier has not yet accepted or refused. */
    public boolean isUnconfirmedAssignOrderCompat() { return isAssignUnconfirm(); }

    /** What the task lists' search box matches: order number, names, addresses and notes. */
    public String getSearchText() {
        StringBuilder text = new StringBuilder();
        text.append(order_id == null ? "" : order_id).append(sno == null ? "" : sno).append(customer_name == null ? "" : customer_name)
                .append(receiver_name == null ? "" : receiver_name).append(o_info == null ? "" : o_info);
        if (l_dist != null) {
            for (LDistBean dist : l_dist) {
                text.append(dist.getAddr() == null ? "" : dist.getAddr()).append(dist.getMobile() == null ? "" : dist.getMobile());
            }
        }
        return text.toString();
    }
}
