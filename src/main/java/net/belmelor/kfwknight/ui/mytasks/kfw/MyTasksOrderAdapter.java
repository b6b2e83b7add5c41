/*
 * Binds each Order into a list row, showing its id, tags, customer, addresses with distances, fee,
 * a live timer and action buttons that depend on the adapter's fixed OrderCategory. getView
 * inflates or reuses a row, caches its child views in a ViewHolder stored as the view tag, and
 * fills them field by field. FETCH and DELIVERY rows start a Runnable on one static Handler that
 * reposts itself every second, and each holder remembers its Runnable so a recycled row stops the
 * old timer before starting a new one. The countdown also sends a one-time notification when five
 * minutes remain, tracked per order id in lastRemainingSeconds. Button taps go out as
 * MyTaskCommand objects to the registered OnItemButtonClickListener.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.Tag;
import net.belmelor.kfwknight.global.CommonNotification;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.OrderDetail.NewOrderDetatlActivity;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderCategory;
import net.belmelor.kfwknight.ui.mytasks.enums.OrderItemButton;
import net.belmelor.kfwknight.ui.mytasks.interf.OnItemButtonClickListener;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderManager;
import net.belmelor.kfwknight.ui.mytasks.leaderassign.AssignOrderFragment;
import net.belmelor.kfwknight.utils.FdUtils;

/**
 * List adapter whose rows all use one layout; what each row shows and which buttons it offers is
 * decided by orderCategory together with fields of the bound Order.
 */
public class MyTasksOrderAdapter extends BaseListAdapter<Order> {
    /**
     * The only view type returned by getItemViewType, so it must stay below getViewTypeCount,
     * which is 1.
     */
    public static final int ITEM_TYPE_KFW = 0;
    /**
     * Set through setOnItemButtonClickListener; while it is null, button taps are ignored.
     */
    OnItemButtonClickListener onItemButtonClickListener;

    /**
     * Static, so every adapter instance and every row posts its timers to this one Handler; it
     * binds to the looper of the thread that first initializes this class, and its Runnables
     * update views, so that thread has to be the UI thread.
     */
    private static final Handler handler = new Handler();

    /**
     * Fixed for the adapter's lifetime; it picks the getView branch, the countdown color threshold
     * and the notification wording for every row.
     */
    private final OrderCategory orderCategory;

    /**
     * Remaining seconds seen on the previous countdown tick, per order id.
     */
    private final Map<String, Long> lastRemainingSeconds = new HashMap<>();

    /**
     * Because the Handler is shared, clearing it here stops every timer still posted by earlier
     * adapters as well as by this one.
     */
    public MyTasksOrderAdapter(Context context, List<Order> dataList, OrderCategory orderCategory) {
        super(context, dataList);
        this.orderCategory = orderCategory;
        handler.removeCallbacksAndMessages(null);
    }

    public OrderCategory getOrderCategory() {
        return orderCategory;
    }

    public Context getContext() {
        return context;
    }

    /**
     * One row layout for all items; if more types are added, getItemViewType must return values in
     * the range 0 to count minus 1.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return ITEM_TYPE_KFW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getKfwView(position, convertView);
    }


    /**
     * Reuses convertView when the list passes one back, so every visibility, text and listener set
     * below must be set in each branch, or values from the row's previous order stay on screen.
     */
    private View getKfwView(final int position, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_order, null);
        }
        // Creates the holder on the first bind of a fresh view; later binds get the cached one
        // back from the view tag.
        final ViewHolder holder = ViewHolder.getHolder(convertView);
        final Order order = getItem(position);

        holder.rlFirstRowContainer.setVisibility(View.VISIBLE);
        holder.flFirstLine.setVisibility(View.VISIBLE);
        holder.tvOrderId.setText("订单号 " + order.getOrder_id());
        setTags(order.getTags(), holder.llTagsContainer, context);
        holder.tvName.setText(order.getCustomer_name());
        holder.tvOrderInfo.setText(FdUtils.fixLineString(order.getO_info()));
        String text_point = order.getText_point();
        String time_point = order.getTime_point();
        // Shows the time and text points separated by one space; a null value prints as the word
        // null.
        holder.tvPickupTime.setText(time_point + " " + text_point);
        String customer_name = order.getCustomer_name();
        // Overrides the name set just above, so a null, empty or literal "null" customer name
        // shows as an anonymous-user label.
        if (TextUtils.isEmpty(customer_name) || "null".equals(customer_name)) {
            holder.tvName.setText("匿名用户");
        } else {
            holder.tvName.setText(customer_name);
        }
        // Assumes getL_dist has at least one entry; entry 0 is the pickup point when two or more
        // entries exist, and otherwise the only destination.
        String pickup_addr = order.getL_dist().get(0).getAddr();
        // With a single entry the pickup row is hidden and that entry's distance goes into
        // tv_distance_to_pick, leaving tv_distance_to_me with whatever it last showed.
        if (order.getL_dist().size() == 1) {
            holder.ll_pick_addr.setVisibility(View.GONE);
            holder.tvDeliveryAddr.setText(order.getL_dist().get(0).getAddr());
            // Distances under 1 are multiplied by 1000 and truncated to whole meters, for example
            // 0.356 gives "356米"; from 1 up they keep one decimal, for example 2.04 gives "2.0公里".
            if (order.getL_dist().get(0).getDist() < 1) {
                holder.tv_distance_to_pick.setText((int) (order.getL_dist().get(0).getDist() * 1000) + "米");
            } else {
                holder.tv_distance_to_pick.setText(doubleToString(order.getL_dist().get(0).getDist()) + "公里");
            }
        } else {
            // With two or more entries, entry 0 supplies the pickup address and the distance to
            // the rider, and entry 1 supplies the delivery address and the pickup-to-delivery
            // distance; any later entries are ignored.
            holder.ll_pick_addr.setVisibility(View.VISIBLE);
            holder.tvPickupAddr.setText(pickup_addr);
            holder.tvDeliveryAddr.setText(order.getL_dist().get(1).getAddr());
            if (order.getL_dist().get(0).getDist() < 1) {
                holder.tv_distance_to_me.setText((int) (order.getL_dist().get(0).getDist() * 1000) + "米");
            } else {
                holder.tv_distance_to_me.setText(doubleToString(order.getL_dist().get(0).getDist()) + "公里");
            }
            if (order.getL_dist().get(1).getDist() < 1) {
                holder.tv_distance_to_pick.setText((int) (order.getL_dist().get(1).getDist() * 1000) + "米");
            } else {
                holder.tv_distance_to_pick.setText(doubleToString(order.getL_dist().get(1).getDist()) + "公里");
            }
        }
        // Money fields are integer cents, so dividing by 100f gives yuan; for example an
        // order_expense of 1250 shows as "12.5".
        float order_tips = order.getOrder_tips() / 100f;
        float order_bonus = order.getOrder_bonus() / 100f;
        holder.tvShipExpense.setText(String.valueOf(order.getOrder_expense() / 100f));

        // Tips and bonus are shown as one sum; tips 300 and bonus 200 give "含小费5.0元 " with the fee
        // icon, and when both are zero the label falls back to "服务费" with the icon hidden.
        if (order_tips > 0 || order_bonus > 0) {
            holder.ivFee.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("含");
            if(order_tips != 0 || order_bonus != 0) {
                sb.append("小费").append((order.getOrder_tips() + order.getOrder_bonus()) / 100f).append("元 ");
            }
            holder.tvTips.setText(sb.toString());
        } else {
            holder.ivFee.setVisibility(View.GONE);
            holder.tvTips.setText("服务费");
        }

        // Each branch sets only the views it cares about; the DONE and CANCEL branches rely on the
        // layout or earlier binds for the timer and assign views.
        switch (orderCategory) {
            case FETCH:
            case DELIVERY:
                // The assign button replaces the call button only when the order is assignable and
                // has delivery_status 2; setupButtonByAction runs later and can make tvCall
                // visible again.
                if (order.getAssignable() != 0 && order.getDelivery_status() == 2) {
                    holder.tv_assign.setVisibility(View.VISIBLE);
                    holder.tvCall.setVisibility(View.GONE);
                    holder.tv_assign.setText("派单");
                    holder.tv_assign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startAssignOrder(order);
                        }
                    });
                }else{
                    holder.tvCall.setVisibility(View.VISIBLE);
                    holder.tv_assign.setVisibility(View.GONE);
                    holder.tv_assign.setOnClickListener(null);
                }
                // Status 15 shows time elapsed since the fetch time; any other status shows a
                // countdown to d_time, which applies only to certain skill ids.
                if (order.getDelivery_status() == 15) {
                    makeCountTimer(holder, order);
                } else {
                    makeCountDownTimer(holder, order, order.getD_time());
                }
                holder.rlLastRowContainer.setVisibility(View.VISIBLE);
                holder.flLastLine.setVisibility(View.VISIBLE);
                // Must run after the assign branch above, since it sets the final visibility of
                // the call, submit and agency buttons.
                setupButtonByAction(holder, position);
                break;
            // Finished orders show only their delay status and no action buttons.
            case DONE:
                setFinishStatus(holder, order);
                holder.tvSubmit.setVisibility(View.GONE);
                holder.tvAgency.setVisibility(View.GONE);
                holder.tvCall.setVisibility(View.GONE);
                break;
            // A non-empty cancel source is shown in orange in the status text; otherwise the
            // status text is hidden.
            case CANCEL:
                if (!TextUtils.isEmpty(order.getCancel_source())) {
                    holder.tvNoFinishCode.setText(order.getCancel_source());
                    holder.tvNoFinishCode.setVisibility(View.VISIBLE);
                    holder.tvNoFinishCode.setTextColor(ResUtil.getColor(R.color.qf_orange));
                } else {
                    holder.tvNoFinishCode.setVisibility(View.GONE);
                }
                holder.tvSubmit.setVisibility(View.GONE);
                holder.tvAgency.setVisibility(View.GONE);
                holder.tvCall.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
    /**
     * Opens the assign screen inside NewPageActivity, passing the fragment class name, the order
     * and ship ids, and the coordinates of entry 0 as supplier coordinates.
     */
    private void startAssignOrder(Order order) {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "派单");
        intent.putExtra("fragmentName", AssignOrderFragment.class.getName());
        intent.putExtra("order_id",order.getOrder_id());
        intent.putExtra("ship_id", order.getShip_id());
        intent.putExtra("supplier_lat", order.getL_dist().get(0).getLat());
        intent.putExtra("supplier_lng",order.getL_dist().get(0).getLng());
        // Receiver coordinates are added only when a second distance entry exists, so the target
        // screen must cope with their absence.
        if(order.getL_dist().size() > 1){
            intent.putExtra("receiver_lat", order.getL_dist().get(1).getLat());
            intent.putExtra("receiver_lng",order.getL_dist().get(1).getLng());
        }
        context.startActivity(intent);
    }

    /**
     * Maps delay_status 1 to 4 to a text, color and icon (overtime, appeal pending, appeal
     * succeeded, appeal failed); any other value hides the finish row.
     */
    private void setFinishStatus(final ViewHolder holder, final Order order) {
        int delay_status = order.getDelay_status();
        if (delay_status == 1) {
            holder.ll_finish.setVisibility(View.VISIBLE);
            holder.iv_finish_icon.setVisibility(View.VISIBLE);
            holder.tvNoFinishCode.setText("订单超时");
            holder.tvNoFinishCode.setTextColor(Color.parseColor("#F25555"));
            holder.iv_finish_icon.setImageResource(R.drawable.overtime_icon);
        } else if (delay_status == 2) {
            holder.ll_finish.setVisibility(View.VISIBLE);
            holder.iv_finish_icon.setVisibility(View.VISIBLE);
            holder.tvNoFinishCode.setText("超时申诉中");
            holder.tvNoFinishCode.setTextColor(Color.parseColor("#4EB97B"));
            holder.iv_finish_icon.setImageResource(R.drawable.appealing);
        } else if (delay_status == 3) {
            holder.iv_finish_icon.setVisibility(View.VISIBLE);
            holder.ll_finish.setVisibility(View.VISIBLE);
            holder.tvNoFinishCode.setText("超时申诉成功");
            holder.tvNoFinishCode.setTextColor(Color.parseColor("#4eb97b"));
            holder.iv_finish_icon.setImageResource(R.drawable.appeal_success);
        } else if (delay_status == 4) {
            holder.iv_finish_icon.setVisibility(View.VISIBLE);
            holder.ll_finish.setVisibility(View.VISIBLE);
            holder.tvNoFinishCode.setText("超时申诉失败");
            holder.tvNoFinishCode.setTextColor(Color.parseColor("#BCBCBC"));
            holder.iv_finish_icon.setImageResource(R.drawable.appeal_fail);
        } else {
            holder.ll_finish.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a once-a-second timer that shows how long has passed since the order's fetch time.
     */
    private void makeCountTimer(final ViewHolder holder, final Order order) {
        // A recycled row may still have the timer of the order it showed before; removing it first
        // keeps two Runnables from writing to the same text view.
        if (holder.countTimer != null) {
            handler.removeCallbacks(holder.countTimer);
        }
        String time = order.getFetch_time();
        // With no fetch time, no new timer is posted and the status text is hidden.
        if (Strings.isEmpty(time)) {
            holder.tvNoFinishCode.setVisibility(View.GONE);
        } else {
            holder.tvNoFinishCode.setVisibility(View.VISIBLE);
            final CountTimeData countTimeData = new CountTimeData();
            // Parsed once here rather than on every tick; each tick only compares it with the
            // current clock.
            final long fetchTimeMs = FdUtils.parseTime(time);
            Runnable countTimer = new Runnable() {
                @Override
                public void run() {
                    fillCountPastTimeData(countTimeData, fetchTimeMs);
                    holder.tvNoFinishCode.setText(countTimeData.text);
                    holder.tvNoFinishCode.setTextColor(countTimeData.textColor);
                    // Reposting itself keeps the timer going until the same Runnable is removed by
                    // a rebind or the Handler is cleared.
                    handler.postDelayed(this, 1000);
                }
            };
            holder.countTimer = countTimer;
            handler.post(countTimer);
        }
    }

    /**
     * Starts a once-a-second countdown to deadLine, which the caller passes as the order's d_time.
     */
    private void makeCountDownTimer(final ViewHolder holder, final Order order, String deadLine) {
        if (holder.countTimer != null) {
            handler.removeCallbacks(holder.countTimer);
        }
        // Only skill ids 1009 and 1011 with a non-empty deadline get a countdown; every other
        // order hides the status text and gets no timer.
        if ((order.getSkill_id() == 1009 || order.getSkill_id() == 1011) && !TextUtils.isEmpty(deadLine)) {
            // Parsed once; a string that fails to parse yields 0, which getCountDownTimerData
            // treats as a deadline long past.
            final long deadTime = parseTime(deadLine);
            holder.tvNoFinishCode.setVisibility(View.VISIBLE);
            Runnable countTimer = new Runnable() {
                @Override
                public void run() {
                    CountTimeData countDownTimerData = getCountDownTimerData(deadTime, order);
                    holder.tvNoFinishCode.setText(countDownTimerData.text);
                    holder.tvNoFinishCode.setTextColor(countDownTimerData.textColor);
                    handler.postDelayed(this, 1000);
                }
            };

            holder.countTimer = countTimer;
            handler.post(countTimer);
        } else {
            holder.tvNoFinishCode.setVisibility(View.GONE);
        }
    }

    /**
     * Fills data in place with the elapsed time since startTimeMs, formatted as optional days plus
     * zero-padded hours, minutes and seconds.
     */
    private void fillCountPastTimeData(CountTimeData data, long startTimeMs) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole seconds, and the absolute value below makes a start
        // time in the future count up the same way.
        long diff = (startTimeMs - now) / 1000;

        diff = Math.abs(diff);
        // Splits the seconds into units; for 3725 s that is 0 days, 1 hour, 2 minutes and 5
        // seconds, shown as "取货等待01:02:05".
        long days = diff / (60 * 60 * 24);
        long hours = (diff / (60 * 60)) - (days * 24);
        long minutes = (diff / 60) - (days * 24 * 60) - (hours * 60);
        long seconds = diff - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);

        data.text = "取货等待"
                + (days > 0 ? days + "天" : "")
                + (hours < 10 ? "0" : "") + hours + ":"
                + (minutes < 10 ? "0" : "") + minutes + ":"
                + (seconds < 10 ? "0" : "") + seconds;
        // Waits longer than 10 minutes (600 s) turn red; shorter ones use the qf_49 color.
        data.textColor = ResUtil.getColor(diff > 10 * 60 ? R.color.qf_red : R.color.qf_49);
    }

    /**
     * Decides the call, submit and agency buttons from the action OrderManager finds for the
     * order; every listener built here captures that action and position for the command it sends.
     */
    private void setupButtonByAction(final ViewHolder holder, final int position) {
        final Order order = getItem(position);
        final int action = OrderManager.findCurrentAction(order);
        // An action of -1 means nothing can be done, so all three buttons are hidden and the
        // submit listener is cleared.
        if (action == -1) {
            holder.tvSubmit.setOnClickListener(null);
            holder.tvSubmit.setVisibility(View.GONE);
            holder.tvCall.setVisibility(View.GONE);
            holder.tvAgency.setVisibility(View.GONE);
        } else {
            // When the step requires a photo, the call button is hidden.
            boolean needTakePhoto = OrderManager.isNeedTakePhoto(order);
            if (needTakePhoto) {
                holder.tvCall.setVisibility(View.GONE);
                holder.tvCall.setOnClickListener(null);
            } else {
                holder.tvCall.setVisibility(View.VISIBLE);
                holder.tvCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemButtonClickListener != null) {
                            onItemButtonClickListener.onItemButtonClick(MyTaskCommand.newCommand()
                                    .category(orderCategory)
                                    .position(position)
                                    .order(order)
                                    .button(OrderItemButton.CALL)
                                    .action(action)
                                    .create());
                        }
                    }
                });
            }
            // The submit button's label comes from the current action and is always shown when an
            // action exists.
            OrderManager.setActionButtonText(holder.tvSubmit, null, action);
            holder.tvSubmit.setVisibility(View.VISIBLE);
            holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemButtonClickListener != null) {
                        onItemButtonClickListener.onItemButtonClick(MyTaskCommand.newCommand()
                                .category(orderCategory)
                                .position(position)
                                .order(order)
                                .button(OrderItemButton.SUBMIT)
                                .action(action)
                                .create());
                    }
                }
            });
            // The agency button exists only in the DELIVERY category and only for orders that
            // hasAgencyMoney accepts; the listener is cleared when it is hidden so a recycled row
            // cannot send a stale tap.
            if (orderCategory == OrderCategory.DELIVERY) {
                final boolean agencyMoneyVisible = hasAgencyMoney(order);
                holder.tvAgency.setVisibility(agencyMoneyVisible ? View.VISIBLE : View.GONE);
                holder.tvAgency.setOnClickListener(!agencyMoneyVisible ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemButtonClickListener != null) {
                            onItemButtonClickListener.onItemButtonClick(MyTaskCommand.newCommand()
                                    .category(orderCategory)
                                    .position(position)
                                    .order(order)
                                    .button(OrderItemButton.AGENCY)
                                    .action(action)
                                    .create());
                        }
                    }
                });
            } else {
                holder.tvAgency.setVisibility(View.GONE);
                holder.tvAgency.setOnClickListener(null);
            }
        }
    }

    /**
     * An order_price_flag of 0 is what counts as having agency money here.
     */
    private boolean hasAgencyMoney(Order order) {
        return order.getOrder_price_flag() == 0;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds,
     * returning 0 when parsing fails.
     */
    static long parseTime(String time) {
        long time1 = 0;
        try {
            // A new SimpleDateFormat on each call, since that class is not thread-safe to share.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(time);
            time1 = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;
    }

    /**
     * Builds the countdown text and color for one tick and, while time remains, may fire the
     * five-minute reminder as a side effect.
     */
    private CountTimeData getCountDownTimerData(long deadTime, final Order order) {
        long now = System.currentTimeMillis();

        // The text starts with "超时" once now is past the deadline and with "剩余" before it; the
        // absolute value below makes both count in the same units.
        boolean timeOut = now > deadTime;

        // Truncated to whole seconds; for example a deadline 361.9 s away gives 361, shown as
        // "剩余00:06:01".
        long diff = (deadTime - now) / 1000;

        diff = Math.abs(diff);
        long days = diff / (60 * 60 * 24);
        long hours = (diff / (60 * 60)) - (days * 24);
        long minutes = (diff / 60) - (days * 24 * 60) - (hours * 60);
        long seconds = diff - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);

        CountTimeData data = new CountTimeData();

        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(timeOut ? "超时" : "剩余");
        if (days > 0) {
            timeBuilder.append(days);
            timeBuilder.append("天");
        }
        if (hours < 10) {
            timeBuilder.append('0');
        }
        timeBuilder.append(hours);
        timeBuilder.append(":");
        if (minutes < 10) {
            timeBuilder.append('0');
        }
        timeBuilder.append(minutes);
        timeBuilder.append(":");
        if (seconds < 10) {
            timeBuilder.append('0');
        }
        timeBuilder.append(seconds);
        data.text = timeBuilder.toString();

        if (timeOut) {
            data.textColor = ResUtil.getColor(R.color.qf_red);
        } else {
            // FETCH turns orange at 10 minutes (600 s) left and other categories at 15 minutes
            // (900 s); above the limit the text uses qf_49, and once overdue it is always red.
            int targetSeconds = orderCategory == OrderCategory.FETCH ? 10 * 60 : 15 * 60;
            data.textColor = ResUtil.getColor(diff > targetSeconds ? R.color.qf_49 : R.color.qf_orange);
            // Runs on every tick while time remains. The reminder fires once, on the first tick
            // at or below 300 s left after a tick above 300 s for the same order.
            if (isReminderDue(order, diff)) {
                checkOverTimeAndReport(order, data.text);
            }
        }
        return data;
    }

    /**
     * Records this tick's remaining seconds for the order and reports whether the 300-second mark
     * was just reached.
     */
    private boolean isReminderDue(Order order, long remainingSeconds) {
        // Map.put returns the value from the previous tick, or null when this order has no earlier
        // tick.
        Long last = lastRemainingSeconds.put(order.getOrder_id(), remainingSeconds);
        // Due when the previous tick was above 300 and this one is at or below it, for example 301
        // then 299; with no earlier tick it is due only at exactly 300, so a row first shown with
        // 250 s left sends nothing.
        return remainingSeconds <= 5 * 60 && (last == null ? remainingSeconds == 5 * 60 : last > 5 * 60);
    }

    /**
     * Sends a system notification that opens the order detail; FETCH and DELIVERY differ only in
     * wording, and other categories send nothing.
     */
    private void checkOverTimeAndReport(Order order, String text) {
        switch (orderCategory) {
            case FETCH:
                {
                    Intent intent = new Intent(context, NewOrderDetatlActivity.class);
                    addFlags(intent, order);
                    // Using uptime as the request code gives each reminder its own PendingIntent,
                    // so FLAG_UPDATE_CURRENT does not rewrite the extras of an earlier reminder
                    // for another order.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,
                            (int) SystemClock.uptimeMillis(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    // Uses the last four characters of the order id, so an id shorter than four
                    // characters throws.
                    CommonNotification.initAndSendNotification(context,
                            pendingIntent,
                            "订单尾号(" + order.getOrder_id()
                                    .substring(order.getOrder_id().length() - 4) + ")还有5分钟上门超时，请尽快上门",
                            "上门超时提醒", true, true);

                }
                break;
            case DELIVERY:
                {
                    Intent intent = new Intent(context, NewOrderDetatlActivity.class);
                    addFlags(intent, order);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,
                            (int) SystemClock.uptimeMillis(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    CommonNotification.initAndSendNotification(context,
                            pendingIntent,
                            "订单尾号(" + order.getOrder_id()
                                    .substring(order.getOrder_id().length() - 4) + ")还有5分钟送达超时，请尽快送达",
                            "送达超时提醒", true, true);

                }
                break;
        }
    }

    /**
     * Puts the extras the order detail screen is opened with; the external flag is always false
     * from this adapter.
     */
    private void addFlags(Intent intent, Order order) {
        intent.putExtra("order_id", order.getOrder_id());
        intent.putExtra("ship_id", order.getShip_id());
        intent.putExtra("key_order_type", order.getGet_type());
        intent.putExtra("key_is_from_external", false);
    }


    /**
     * Shows one TextView per tag in the container, reusing children from earlier binds and hiding
     * leftovers instead of removing them; it assumes every child is a TextView.
     */
    void setTags(List<Tag> tags, LinearLayout llTagsContainer, Context context) {
        int oldChildCount = llTagsContainer.getChildCount();
        // A null or empty tag list hides every existing child.
        if (tags != null && tags.size() > 0) {
            int tagsCount = tags.size();
            // When there are more tags than children, the loop covers all tags, styling and adding
            // a child for each index past the end and reusing the ones that already exist.
            if (oldChildCount < tagsCount) {
                for (int i = 0; i < tagsCount; i++) {
                    Tag tag = tags.get(i);
                    TextView child = (TextView) llTagsContainer.getChildAt(i);
                    LinearLayout.LayoutParams tagLayoutParams;
                    // New children get one-line centered white 13sp text with 5dp by 1dp padding;
                    // reused children keep the styling they were given when created.
                    if (child == null) {
                        child = new TextView(context);
                        tagLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        child.setMaxLines(1);
                        child.setGravity(Gravity.CENTER);
                        child.setTextColor(ResUtil.getColor(R.color.qf_white));
                        child.setPadding(
                                DipUtils.dip2px(context, 5),
                                DipUtils.dip2px(context, 1),
                                DipUtils.dip2px(context, 5),
                                DipUtils.dip2px(context, 1)
                        );
                        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        llTagsContainer.addView(child);
                    } else {
                        tagLayoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    }
                    // Every tag after the first gets a 5dp left margin, so tags are spaced without
                    // a leading gap.
                    tagLayoutParams.setMargins(i == 0 ? 0 : DipUtils.dip2px(context, 5), 0, 0, 0);
                    child.setLayoutParams(tagLayoutParams);
                    child.setVisibility(View.VISIBLE);
                    child.setText(tag.getVal());
                    // Any exception from parsing the tag color, such as an unrecognized or null
                    // string, falls back to the orange background.
                    try {
                        child.setBackgroundColor(Color.parseColor(tag.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        child.setBackgroundResource(R.color.qf_orange);
                    }
                }
            } else {
                // With at least as many children as tags, the first tagsCount children are
                // refilled and the rest are set to GONE; for example 4 children and 2 tags leave
                // children 2 and 3 hidden.
                for (int i = 0; i < oldChildCount; i++) {
                    TextView child = (TextView) llTagsContainer.getChildAt(i);
                    if (i < tagsCount) {
                        Tag tag = tags.get(i);
                        child.setVisibility(View.VISIBLE);
                        child.setText(tag.getVal());
                        try {
                            child.setBackgroundColor(Color.parseColor(tag.getColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            child.setBackgroundResource(R.color.qf_orange);
                        }
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Children are hidden rather than removed so a later bind with tags can reuse them.
            for (int i = 0; i < oldChildCount; i++) {
                View child = llTagsContainer.getChildAt(i);
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the shared Handler, which stops every row timer in all adapter instances until rows
     * are bound again through getView.
     */
    public void setCoundTimeChange() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces any earlier listener; passing null makes button taps do nothing.
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    /**
     * Used for distances of 1 and above, for example 3 becomes "3.0" and 12.34 becomes "12.3".
     */
    public String doubleToString(double num) {
// 保留一位小数，不足位补0
        return new DecimalFormat("0.0").format(num);

    }

    /**
     * Result of one timer tick: the text for the status view and the color it is drawn in.
     */
    private static class CountTimeData {
        private String text;
        private int textColor;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated view, and carries the
     * row's running timer across rebinds.
     */
    private static class ViewHolder {
        /**
         * The timer Runnable most recently posted for this row; it is kept so the next bind can
         * remove it from the shared Handler.
         */
        private Runnable countTimer;
        private TextView tv_assign;
        private LinearLayout ll_pick_addr;
        private LinearLayout ll_receive_addr;
        private TextView tv_distance_to_me;
        private TextView tv_distance_to_pick;
        private LinearLayout ll_finish;
        private ImageView iv_finish_icon;

        private RelativeLayout rlFirstRowContainer;
        private TextView tvOrderId;
        private TextView tvNoFinishCode;
        private FrameLayout flFirstLine;

        private LinearLayout llTagsContainer;
        private TextView tvOrderInfo;
        private TextView tvName;
        private TextView tvPickupTime;
        private TextView tvPickupAddr;
        private TextView tvDeliveryAddr;
        private FrameLayout flLastLine;

        private RelativeLayout rlLastRowContainer;
        private TextView tvShipExpense;
        private ImageView ivFee;
        private TextView tvTips;
        private TextView tvSubmit;
        private TextView tvAgency;
        private TextView tvCall;

        /**
         * Looks up every child of adapter_order once; any id missing from the layout leaves its
         * field null.
         */
        ViewHolder(View convertView) {
            tv_assign = (TextView) convertView.findViewById(R.id.tv_assign);
            ll_pick_addr = (LinearLayout) convertView.findViewById(R.id.ll_pick_addr);
            ll_receive_addr = (LinearLayout) convertView.findViewById(R.id.ll_receive_addr);
            tv_distance_to_me = (TextView) convertView.findViewById(R.id.tv_distance_to_me);
            tv_distance_to_pick = (TextView) convertView.findViewById(R.id.tv_distance_to_pick);
            ll_finish = (LinearLayout) convertView.findViewById(R.id.ll_finish);
            iv_finish_icon = (ImageView) convertView.findViewById(R.id.iv_finish_icon);
            rlFirstRowContainer = (RelativeLayout) convertView.findViewById(R.id.rl_first_row_container);
            tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            tvNoFinishCode = (TextView) convertView.findViewById(R.id.tv_no_finish_code);
            flFirstLine = (FrameLayout) convertView.findViewById(R.id.fl_first_line);
            llTagsContainer = (LinearLayout) convertView.findViewById(R.id.ll_tags_container);
            tvOrderInfo = (TextView) convertView.findViewById(R.id.tv_order_info);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvPickupTime = (TextView) convertView.findViewById(R.id.tv_pickup_time);
            tvPickupAddr = (TextView) convertView.findViewById(R.id.tv_pickup_addr);
            tvDeliveryAddr = (TextView) convertView.findViewById(R.id.tv_delivery_addr);
            flLastLine = (FrameLayout) convertView.findViewById(R.id.fl_last_line);
            rlLastRowContainer = (RelativeLayout) convertView.findViewById(R.id.rl_last_row_container);
            tvShipExpense = (TextView) convertView.findViewById(R.id.tv_ship_expense);
            ivFee = (ImageView) convertView.findViewById(R.id.iv_fee);
            tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
            tvSubmit = (TextView) convertView.findViewById(R.id.tv_submit);
            tvAgency = (TextView) convertView.findViewById(R.id.tv_agency);
            tvCall = (TextView) convertView.findViewById(R.id.tv_call);
        }

        /**
         * Returns the holder stored as the view's tag, creating and storing one the first time a
         * view is seen.
         */
        static ViewHolder getHolder(View convertView) {
            Object tag = convertView.getTag();
            // Any other tag, including null, is replaced, so the row view's tag slot belongs to
            // this holder.
            if (tag instanceof ViewHolder) {
                tag = (ViewHolder) tag;
            } else {
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                tag = holder;
            }
            return (ViewHolder) tag;
        }
    }
}
