/*
 * Holds one courier order as parsed data and exposes it through three interfaces, mostly by
 * returning fields directly and mapping numeric flags to booleans. Per-stop data lives in l_dist,
 * where dtype 1 marks the pickup stop and dtype 2 the delivery stop. Phone and location lookups go
 * to static helpers on OrderDetailBean.DataBean, while distances come from a local scan. The page
 * field is set from outside and read back through nowPage.
 */
package net.belmelor.kfwknight.bean;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderCompat;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderInfo;
import net.belmelor.net.api.bean.ISortData;

/**
 * One order of the courier's task lists (the JSON of net.belmelor.net.api.bean.Order), as the
 * order screens and OrderActionDispatcher read it. Points and phones are looked up in l_dist as
 * OrderDetailBean.DataBean does (dtype 1 pickup, 2 delivery); page is the list page it came on.
 */
public class Order implements OrderCompat, OrderInfo, ISortData, Serializable {
    private String order_id;
    private int ship_id;
    private int skill_id;
    private int courier_id;
    private int delivery_status;
    private int delay_status;
    private int get_type;
    private int service_type;
    private int assignable;
    /**
     * Only the value 1 makes isUnconfirmedAssignOrderCompat true; any other value counts as
     * confirmed.
     */
    private int assign_unconfirmed;
    private int complete_status;
    /**
     * Compared against 0 only, so any other value means no finish code is asked for.
     */
    private int finish_code_status;
    private int need_pic;
    private int order_price_flag;
    /**
     * Only the value 1 turns collection on, but getAgencyMoneyCompat reads cr_money whatever cr
     * holds.
     */
    private int cr;
    private String cr_money;
    private String sno;
    /**
     * Order-level phone, used only as the fallback when l_dist yields no delivery phone.
     */
    private String mobile;
    private String customer_name;
    private String receiver_name;
    private String customer_service_mobile;
    private String finish_code;
    private String cancel_source;
    /**
     * Returned by both getUserOrderedTime and getStartTime.
     */
    private String c_time;
    private String expect_time;
    private String fetch_time;
    /**
     * Returned by both getD_time and getFinishTime.
     */
    private String d_time;
    /**
     * Also serves as the pickup time through getPickupTime.
     */
    private String time_point;
    private String text_point;
    private String o_info;
    private float order_price;
    private float order_tips;
    private float order_bonus;
    private double order_expense;
    private double courier_income;
    private float ship_distance;
    private List<Tag> tags;
    private net.belmelor.net.api.bean.Order.RemindInfo reminder_info;
    /**
     * Stops of the order, told apart by dtype; getSearchText and distanceOf treat a null list as
     * having no stops.
     */
    private ArrayList<LDistBean> l_dist;

    /**
     * Being transient, it is not written by Java serialization, so a deserialized copy reads 0
     * until the list code sets it again.
     */
    public transient int page;

    /**
     * Adds no members; it gives l_dist a list element type nested in Order while inheriting every
     * field and getter of the detail bean's stop.
     */
    public static class LDistBean extends OrderDetailBean.DataBean.LDistBean {
    }

    public String getOrder_id() { return order_id; }

    public int getShip_id() { return ship_id; }

    public int getSkill_id() { return skill_id; }

    public int getDelivery_status() { return delivery_status; }

    public int getDelay_status() { return delay_status; }

    public int getGet_type() { return get_type; }

    public int getAssignable() { return assignable; }

    public int getOrder_price_flag() { return order_price_flag; }

    public String getCustomer_name() { return customer_name; }

    public int getAssign_unconfirmed() { return assign_unconfirmed; }

    public int getComplete_status() { return complete_status; }

    public String getReceiver_name() { return receiver_name; }

    public String getCancel_source() { return cancel_source; }

    public String getUserOrderedTime() { return c_time; }

    public String getUserExpectTime() { return expect_time; }

    public String getFetch_time() { return fetch_time; }

    public String getD_time() { return d_time; }

    public String getTime_point() { return time_point; }

    public String getText_point() { return text_point; }

    public String getO_info() { return o_info; }

    public float getOrder_price() { return order_price; }

    public float getOrder_tips() { return order_tips; }

    public float getOrder_bonus() { return order_bonus; }

    public double getOrder_expense() { return order_expense; }

    public double getCourier_income() { return courier_income; }

    public float getShip_distance() { return ship_distance; }

    public List<Tag> getTags() { return tags; }

    public net.belmelor.net.api.bean.Order.RemindInfo getReminder_info() { return reminder_info; }

    public ArrayList<LDistBean> getL_dist() { return l_dist; }

    /** What the list's search box matches: ids, names, the info text, addresses and phones. */
    public String getSearchText() {
        // Pieces are joined with no separator and a null counts as empty, so order_id "A1" and sno
        // "7" give "A17", and a query can match across two fields.
        StringBuilder text = new StringBuilder();
        text.append(order_id == null ? "" : order_id).append(sno == null ? "" : sno).append(customer_name == null ? "" : customer_name)
                .append(receiver_name == null ? "" : receiver_name).append(o_info == null ? "" : o_info);
        // Each stop's address and phone are appended in list order after the order-level fields.
        if (l_dist != null) {
            for (LDistBean dist : l_dist) {
                text.append(dist.getAddr() == null ? "" : dist.getAddr()).append(dist.getMobile() == null ? "" : dist.getMobile());
            }
        }
        return text.toString();
    }

    @Override
    public String getOrderIdCompat() { return order_id; }

    @Override
    public int getSkillIdCompat() { return skill_id; }

    @Override
    public String getCustomerNameCompat() { return customer_name; }

    @Override
    public String getDeliveryPhoneCompat() {
        // The phone of the dtype 2 stop takes priority, and mobile is returned only when that
        // lookup gives null.
        String phone = OrderDetailBean.DataBean.phoneOf(l_dist, 2);
        return phone == null ? mobile : phone;
    }

    @Override
    public String getFetchPhoneCompat() { return OrderDetailBean.DataBean.phoneOf(l_dist, 1); }

    @Override
    public int getDeliveryStatusCompat() { return delivery_status; }

    @Override
    public boolean isUnconfirmedAssignOrderCompat() { return assign_unconfirmed == 1; }

    @Override
    public String getFinishCodeCompat() { return finish_code; }

    /**
     * Derived from the cr_money text by the shared helper, without checking cr.
     */
    @Override
    public double getAgencyMoneyCompat() { return OrderDetailBean.DataBean.agencyMoney(cr_money); }

    /** finish_code_status 0: the customer's finish code is required. */
    @Override
    public boolean needFinishCodeCompat() { return finish_code_status == 0; }

    /** cr 1: money is collected on delivery. */
    @Override
    public boolean needAgencyMoneyCompat() { return cr == 1; }

    @Override
    public boolean needTakePhotoCompat() { return need_pic == 1; }

    @Override
    public int getCourierIdCompat() { return courier_id; }

    @Override
    public int getShipIdCompat() { return ship_id; }

    /** complete_status 1: the receiver's details are still to be filled in. */
    @Override
    public boolean isOrderNeedCompletion() { return complete_status == 1; }

    @Override
    public LatLng getSenderLocation() { return OrderDetailBean.DataBean.locationOf(l_dist, 1); }

    @Override
    public LatLng getReceiverLocation() { return OrderDetailBean.DataBean.locationOf(l_dist, 2); }

    /** skill_id 1192: a freight order. */
    @Override
    public boolean isFreight() { return skill_id == 1192; }

    @Override
    public int nowPage() { return page; }

    @Override
    public int getDelayStatusCompat() { return delay_status; }

    @Override
    public String getCustomerServiceMobile() { return customer_service_mobile; }

    /** service_type 3: an errand (buy for the customer) order. */
    @Override
    public boolean isCompleteOrder() { return service_type == 3; }

    @Override
    public String getFinishTime() { return d_time; }

    @Override
    public double getPickupDistance() { return distanceOf(1); }

    @Override
    public String getPickupTime() { return time_point; }

    @Override
    public double getReceiveDistance() { return distanceOf(2); }

    /** Kilometres to the first l_dist entry of this dtype, 0 when there is none. */
    private double distanceOf(int dtype) {
        // Returns the first match, so later stops of the same dtype are ignored. With l_dist
        // [dtype 2 dist 3.5, dtype 1 dist 1.2], getPickupDistance gives 1.2 and getReceiveDistance
        // gives 3.5.
        if (l_dist != null) {
            for (LDistBean dist : l_dist) {
                if (dist.getDtype() == dtype) {
                    return dist.getDist();
                }
            }
        }
        // Also reached for a null list, so a caller cannot tell a missing stop from a real
        // distance of 0.
        return 0;
    }

    @Override
    public int getSpm() { return 0; }

    @Override
    public String getStartTime() { return c_time; }

    @Override
    public int getIsNew() { return 0; }

    /** The old screens never read a sort position back, so it is not kept. */
    @Override
    public void setSortIndex(int sortIndex) { }
}
