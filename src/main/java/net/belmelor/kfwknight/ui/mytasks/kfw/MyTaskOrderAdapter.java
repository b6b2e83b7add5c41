/*
 * Binds Order items to card rows in a RecyclerView list whose content and buttons depend on an
 * OrderStatus fixed when the adapter is built. onBindView fills the shared parts of a row, such as
 * order id, tags, addresses, distances and fees, then branches on that status: FETCH and DELIVERY
 * rows get a live countdown and action buttons, DONE shows the delay badge, ARREAR offers cost
 * confirmation and CANCEL shows the cancel source. Countdowns are Runnables that repost themselves
 * every second on one Handler owned by the adapter. Each holder keeps its current Runnable so a
 * rebind can remove it first, and release() clears them all. Button taps reach the
 * TaskActionListener as OrderActionEvents, and replaceOrders swaps the list through a DiffUtil
 * pass.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import task.TaskActionListener;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.bean.Tag;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.OrderDetail.CostConfirmActivity;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;
import net.belmelor.kfwknight.ui.knighthome.TagLayout;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.ui.mytasks.leaderassign.AssignOrderFragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.ThrottledClickListener;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;
import order.OrderStatus;
import order.OrderStep;

public class MyTaskOrderAdapter extends BaseRecyclerAdapter<Order> {
    final Context context;

    /**
     * Receives every call, submit, agency and completion tap from the rows; while it is null those
     * taps do nothing.
     */
    TaskActionListener listener;
    /**
     * Chooses the onBindView branch, the orange warning threshold in buildDeliveryCountdown and
     * whether the agency button can appear, for every row alike.
     */
    final OrderStatus pageType;
    /**
     * Runs every countdown Runnable; the no-argument Handler constructor binds to the Looper of
     * the constructing thread, so the adapter must be built on a Looper thread, normally the main
     * thread, for the view updates to be legal.
     */
    final Handler handler = new Handler();

    /**
     * Context is kept to start activities from row buttons; pageType does not change for the
     * adapter's life.
     */
    public MyTaskOrderAdapter(Context context, List<Order> dataList, OrderStatus pageType) {
        super(dataList);
        this.pageType = pageType;
        this.context = context;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens NewPageActivity hosting AssignOrderFragment for this order, passing the ids plus the
     * first l_dist entry as supplier coordinates; l_dist must be non-empty or get(0) throws.
     */
    private void openAssignPage(Order order) {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "派单");
        intent.putExtra("fragmentName", AssignOrderFragment.class.getName());
        intent.putExtra("order_id", order.getOrder_id());
        intent.putExtra("ship_id", order.getShip_id());
        //点进派单页，获取商家和顾客经纬度信息
        intent.putExtra("supplier_lat", order.getL_dist().get(0).getLat());
        intent.putExtra("supplier_lng", order.getL_dist().get(0).getLng());
        // A single-point order carries no receiver coordinates, so the receiver extras are left
        // out rather than filled from the supplier entry.
        if (order.getL_dist().size()>1) {
            intent.putExtra("receiver_lat", order.getL_dist().get(1).getLat());
            intent.putExtra("receiver_lng", order.getL_dist().get(1).getLng());
        }
        context.startActivity(intent);
    }

    /**
     * Writes into the passed CountdownInfo the time since millSeconds, the parsed fetch time, and
     * picks a color; Math.abs makes the value grow in both directions around that moment.
     */
    private void updateFetchCountdown(CountdownInfo countdownInfo, long millSeconds) {
        // Whole seconds between now and the fetch time, split into parts; e.g. 3725 s gives day 0,
        // hour 1, minute 2, second 5, shown as 01:02:05.
        long timeDiff =  Math.abs((System.currentTimeMillis() - millSeconds) / 1000);
        long intDay = timeDiff / (24 * 3600);
        long intHour = timeDiff / 3600 - intDay * 24;
        long intMinute = timeDiff / 60 - intDay * 24 * 60 - intHour * 60;
        long intSecond = timeDiff - intDay * 24 * 3600 - intHour * 3600 - intMinute * 60;

        StringBuilder result = new StringBuilder();
        result.append("取货等待");

        // Days appear only once a full day has passed and go straight before the hh:mm:ss part,
        // e.g. 90000 s shows as 1天01:00:00.
        if (intDay > 0) {
            result.append(intDay).append("天");
        }
        result.append((intHour < 10 ? "0" : "")).append(intHour)
                .append(":").append((intMinute < 10 ? "0" : "")).append(intMinute)
                .append(":").append((intSecond < 10 ? "0" : "")).append(intSecond);

        countdownInfo.text = result.toString();
        // Up to ten minutes of waiting is shown in qf_49; beyond that the text turns qf_red.
        if (timeDiff <= 10*60) {
            countdownInfo.textColor = ResourceUtils.getColor(R.color.qf_49);
        } else {
            countdownInfo.textColor = ResourceUtils.getColor(R.color.qf_red);
        }
    }

    /**
     * Builds a new CountdownInfo with the time left until endMills, or the time past it once
     * overdue, prefixed with the matching label.
     */
    private CountdownInfo buildDeliveryCountdown(long endMills, Order order) {
        long now = System.currentTimeMillis();
        // overtime decides the prefix and forces red, while timeDiff is absolute, so both sides of
        // the deadline render as positive hh:mm:ss.
        boolean overtime = now > endMills;
        // Integer division truncates toward zero before abs, so 1.5 s left and 1.5 s overdue both
        // show 00:00:01, differing only in the prefix.
        long timeDiff =  Math.abs((endMills - now) / 1000);
        long intDay = timeDiff / (24 * 3600);
        long intHour = timeDiff / 3600 - intDay * 24;
        long intMinute = timeDiff / 60 - intDay * 24 * 60 - intHour * 60;
        long intSecond = timeDiff - intDay * 24 * 3600 - intHour * 3600 - intMinute * 60;

        CountdownInfo countdownInfo = new CountdownInfo();
        StringBuilder result = new StringBuilder();
        result.append(overtime ? "超时": "剩余");
        if (intDay > 0) {
            result.append(intDay).append("天");
        }
        if (intHour < 10) result.append('0');
        result.append(intHour).append(":");
        if (intMinute < 10) result.append('0');
        result.append(intMinute).append(":");
        if (intSecond < 10) result.append('0');
        result.append(intSecond);

        countdownInfo.text = result.toString();
        if (overtime) {
            countdownInfo.textColor = ResourceUtils.getColor(R.color.qf_red);
        } else {
            // Before the deadline the color turns qf_orange once the seconds left fall to the
            // threshold: 600 on the FETCH page, 900 otherwise; e.g. 800 s left stays qf_49 on
            // FETCH but is orange on DELIVERY.
            int warningTime = pageType == OrderStatus.FETCH ? 10 * 60 : 15*60;
            countdownInfo.textColor = ResourceUtils.getColor(timeDiff > warningTime ? R.color.qf_49: R.color.qf_orange);
        }
        return countdownInfo;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View onCreateView) {
        return new OrderViewHolder(onCreateView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, Order item, int position) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        // Reset to visible on every bind so a recycled holder starts from a known state.
        viewHolder.firstRowLayout.setVisibility(View.VISIBLE);
        viewHolder.firstLine.setVisibility(View.VISIBLE);
        //设置订单号
        viewHolder.orderIdText.setText("订单号 " + item.getOrder_id());
        //设置标签
        bindTags(item.getTags(), viewHolder.tagLayout);
        //设置姓名
        viewHolder.nameText.setText(item.getCustomer_name());
        //设置订单信息
        viewHolder.orderInfoText.setContent(AppUtils.normalizeNewlines(item.getO_info()));
        //设置取货时间
        String textPoint = item.getText_point();
        String timePoint = item.getTime_point();
        viewHolder.pickupTimeText.setText(timePoint + " " + textPoint);
        //设置提醒
        if (item.getReminder_info() != null && item.getReminder_info().getC() > 0) {
            viewHolder.reminderText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.reminderText.setVisibility(View.GONE);
        }

        //设置客户姓名
        String customerName = item.getCustomer_name();
        // Both an empty value and the literal string null fall back to the anonymous label.
        if (TextUtils.isEmpty(customerName) || "null".equals(customerName)) {
            viewHolder.nameText.setText("匿名用户");
        } else {
            viewHolder.nameText.setText(customerName);
        }
        //设置地址和距离
        String pickupAddr = item.getL_dist().get(0).getAddr();
        // With one entry there is no separate pickup address, so its address goes into the
        // delivery slot and its distance into distanceToPickText.
        if (item.getL_dist().size() == 1) {
            viewHolder.pickAddrLayout.setVisibility(View.GONE);
            viewHolder.deliveryAddrText.setText(item.getL_dist().get(0).getAddr());
            // Distances are in kilometres: below 1 they show as whole metres, truncated by the int
            // cast, e.g. 0.4567 becomes 456米; otherwise two decimals, e.g. 3.2 becomes 3.20公里.
            if (item.getL_dist().get(0).getDist() < 1) {
                double d_kilometer = (item.getL_dist().get(0).getDist()) * 1000;
                viewHolder.distanceToPickText.setText(String.format("%s米", ((int) d_kilometer)));
            } else {
                viewHolder.distanceToPickText.setText(String.format("%s公里", formatPrice(item.getL_dist().get(0).getDist())));
            }

        } else {
            // With two entries the first distance goes to distanceToMeText and the second to
            // distanceToPickText, each with the same metre or kilometre rule.
            viewHolder.pickAddrLayout.setVisibility(View.VISIBLE);
            viewHolder.pickupAddrText.setText(pickupAddr);
            viewHolder.deliveryAddrText.setText(item.getL_dist().get(1).getAddr());
            if (item.getL_dist().get(0).getDist() < 1) {
                double d_kilometer = (item.getL_dist().get(0).getDist()) * 1000;
                viewHolder.distanceToMeText.setText(String.format("%s米", ((int) d_kilometer)));
            } else {
                viewHolder.distanceToMeText.setText(String.format("%s公里", formatPrice(item.getL_dist().get(0).getDist())));
            }
            if (item.getL_dist().get(1).getDist() < 1) {
                double d_kilometer = item.getL_dist().get(1).getDist() * 1000;
                viewHolder.distanceToPickText.setText(String.format("%s米", ((int) d_kilometer)));
            } else {
                viewHolder.distanceToPickText.setText(String.format("%s公里", formatPrice(item.getL_dist().get(1).getDist())));
            }
        }

        //设置订单费用和小费
        float tips = item.getOrder_tips() / 100f;
        float bonus = item.getOrder_bonus() / 100f;
        viewHolder.shipExpenseText.setText(formatPrice(item.getCourier_income() / 100) + "元");

        // The fee icon and tip label appear when either amount is positive and show their sum,
        // e.g. 150 and 50 cents give 含小费2.00元.
        if (tips > 0 || bonus > 0) {
            viewHolder.feeIcon.setVisibility(View.VISIBLE);
            viewHolder.tipsText.setText("含小费" + formatPrice(tips + bonus) + "元 ");
        } else {
            viewHolder.feeIcon.setVisibility(View.GONE);
            viewHolder.tipsText.setText("服务费");
        }

        //是否有完成码
        if (item.isCompleteOrder() && item.isOrderNeedCompletion()) {
            viewHolder.completionText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.completionText.setVisibility(View.GONE);
        }

        // pageType is the same for every row, so all rows go through one branch; views that branch
        // does not touch keep whatever the layout or an earlier bind left.
        switch (pageType) {
            case FETCH:
            case DELIVERY:
                // Both time lines are hidden when their value is empty so a recycled row shows no
                // stale time.
                if (!TextUtils.isEmpty(item.getUserOrderedTime())) {
                    viewHolder.placeOrderTimeText.setVisibility(View.VISIBLE);
                    viewHolder.placeOrderTimeText.setText(String.format("用户%s下单", item.getUserOrderedTime()));
                } else {
                    viewHolder.placeOrderTimeText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getUserExpectTime())) {
                    viewHolder.expectTimeText.setVisibility(View.VISIBLE);
                    viewHolder.expectTimeText.setText(
                            String.format("顾客期望%s送达", item.getUserExpectTime()));
                } else {
                    viewHolder.expectTimeText.setVisibility(View.GONE);
                }

                //能否派单
                if ((item.getAssignable() != 0) && item.getDelivery_status() == 2) {
                    viewHolder.assignText.setVisibility(View.VISIBLE);
                    viewHolder.callText.setVisibility(View.GONE);
                    viewHolder.assignText.setText("派单");
                    viewHolder.assignText.setOnClickListener(v -> onAssignClick(item, v));
                } else {
                    viewHolder.callText.setVisibility(View.VISIBLE);
                    viewHolder.assignText.setVisibility(View.GONE);
                    viewHolder.assignText.setOnClickListener(null);
                }
                // Status 15 shows the time waited since fetch_time; every other status counts
                // toward the d_time deadline.
                if (item.getDelivery_status() == 15) { //状态：取货倒计时
                    bindFetchCountdown(viewHolder, item);
                } else { //状态：配送倒计时
                    bindDeliveryCountdown(viewHolder, item, item.getD_time());
                }

                viewHolder.receiverNameText.setText("收货人：" + item.getReceiver_name());
                viewHolder.lastRowLayout.setVisibility(View.VISIBLE);
                viewHolder.lastLine.setVisibility(View.VISIBLE);

                // Receives the position at bind time. The click events look up the order's current position.
                bindActionButtons(viewHolder, position);
                break;
            // DONE rows show the delay badge and hide submit, agency and call; no countdown or
            // action listeners are bound.
            case DONE:
                bindDelayStatus(viewHolder, item);

                viewHolder.submitText.setVisibility(View.GONE);
                viewHolder.agencyText.setVisibility(View.GONE);
                viewHolder.callText.setVisibility(View.GONE);
                break;
            case ARREAR:
                //确认费用
                if (item.getDelivery_status() == 22) {
                    bindCostConfirm(viewHolder, item);

                    viewHolder.submitText.setVisibility(View.GONE);
                    viewHolder.agencyText.setVisibility(View.VISIBLE);
                    viewHolder.callText.setVisibility(View.VISIBLE);
                } else if (item.getDelivery_status() == 23) {
                    viewHolder.submitText.setVisibility(View.GONE);
                    viewHolder.agencyText.setVisibility(View.GONE);
                    viewHolder.callText.setVisibility(View.GONE);
                }
                break;
            case CANCEL:
                // Cancelled rows reuse noFinishCodeText, the countdown line on other pages, to
                // show the cancel source in orange.
                if (!TextUtils.isEmpty(item.getCancel_source())) {
                    viewHolder.noFinishCodeText.setText(item.getCancel_source());
                    viewHolder.noFinishCodeText.setVisibility(View.VISIBLE);
                    viewHolder.noFinishCodeText.setTextColor(ResourceUtils.getColor(R.color.qf_orange));
                } else {
                    viewHolder.noFinishCodeText.setVisibility(View.GONE);
                }
                viewHolder.submitText.setVisibility(View.GONE);
                viewHolder.agencyText.setVisibility(View.GONE);
                viewHolder.callText.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * True when order_price_flag is 0; on the DELIVERY page this is what shows the agency button.
     */
    private boolean hasNoPriceFlag(Order order) {
        return order.getOrder_price_flag() == 0;
    }


    private void onAssignClick(Order order, View view) {
        openAssignPage(order);
    }

    /**
     * Stops any countdown left on this holder by an earlier bind, then, for skill ids 1009 and
     * 1011 with a non-empty deadline, posts a Runnable that redraws noFinishCodeText each second
     * until a rebind or release() removes it.
     */
    private void bindDeliveryCountdown(final OrderViewHolder holder, final Order order, String time) {
        if (holder.countdownRunnable != null) {
            handler.removeCallbacks(holder.countdownRunnable);
        }

        // && binds tighter than ||, so this reads as (skill is neither 1009 nor 1011) or time is
        // empty; e.g. skill 1009 with a blank time still returns here.
        if (order.getSkill_id() != 1009 && order.getSkill_id() != 1011 || TextUtils.isEmpty(time)) {
            //技能不符或配送截止时间为空时不展示
            holder.noFinishCodeText.setVisibility(View.GONE);
            return;
        }

        // A time that fails to parse gives 0, so the countdown measures from the epoch and shows
        // as overdue in red.
        final long endMills = parseTime(time);

        holder.noFinishCodeText.setVisibility(View.VISIBLE);
        Runnable updateCountdownRunnable = new Runnable() {
            @Override
            public void run() {
                CountdownInfo info = buildDeliveryCountdown(endMills, order);
                holder.noFinishCodeText.setText(info.text);
                holder.noFinishCodeText.setTextColor(info.textColor);
                
                // Reposting this Runnable keeps the tick going; the reference stored in the holder
                // lets the next bind remove exactly this one.
                handler.postDelayed(this, 1000);
            }
        };
        holder.countdownRunnable = updateCountdownRunnable;
        // The first redraw runs on the next handler turn rather than inline, then once a second
        // after that.
        handler.post(updateCountdownRunnable);
    }

    /**
     * Same lifecycle as bindDeliveryCountdown, but it counts the time since fetch_time with no
     * skill check and reuses one CountdownInfo on every tick.
     */
    private void bindFetchCountdown(final OrderViewHolder holder, Order order) {
        if (holder.countdownRunnable != null) {
            handler.removeCallbacks(holder.countdownRunnable);
        }

        String fetchTime = order.getFetch_time();
        if (StringUtils.isEmpty(fetchTime)) {
            holder.noFinishCodeText.setVisibility(View.GONE);
            return;
        }

        holder.noFinishCodeText.setVisibility(View.VISIBLE);
        final CountdownInfo info = new CountdownInfo();
        final long endMills = AppUtils.parseTimeMillis(fetchTime);
        Runnable updateCountdownRunnable = new Runnable() {
            @Override
            public void run() {
                updateFetchCountdown(info, endMills);

                holder.noFinishCodeText.setText(info.text);
                holder.noFinishCodeText.setTextColor(info.textColor);
                handler.postDelayed(this, 1000);
            }
        };
        holder.countdownRunnable = updateCountdownRunnable;
        handler.post(updateCountdownRunnable);
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss format using the device's default time zone, with a new
     * SimpleDateFormat per call so callers share no parser state; a ParseException is logged and 0
     * returned.
     */
    static long parseTime(String time) {
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Binds agencyText as the cost-confirm button, opening CostConfirmActivity with the income,
     * distance and ids of the order captured at bind time.
     */
    private void bindCostConfirm(final OrderViewHolder holder,
            final Order order) {
        holder.agencyText.setText("确认费用");
        holder.agencyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CostConfirmActivity.class);
                intent.putExtra("order_expense", order.getCourier_income());
                intent.putExtra("ship_distance", order.getShip_distance());
                intent.putExtra("order_id", order.getOrder_id());
                intent.putExtra("ship_id", order.getShip_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Maps delay_status values 1 to 4 to a label, text color and icon; any other value hides
     * finishLayout but leaves noFinishCodeText and finishIcon untouched.
     */
    private void bindDelayStatus(OrderViewHolder holder, Order order) {
        int status = order.getDelay_status();
        if (status == 1) {
            holder.finishLayout.setVisibility(View.VISIBLE);
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.noFinishCodeText.setText("订单超时");
            holder.noFinishCodeText.setTextColor(Color.parseColor("#F25555"));
            holder.finishIcon.setImageResource(R.drawable.overtime_icon);

        } else if (status == 2) {
            holder.finishLayout.setVisibility(View.VISIBLE);
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.noFinishCodeText.setText("超时申诉中");
            holder.noFinishCodeText.setTextColor(Color.parseColor("#4EB97B"));
            holder.finishIcon.setImageResource(R.drawable.appealing);
        } else if (status == 3) {
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.finishLayout.setVisibility(View.VISIBLE);
            holder.noFinishCodeText.setText("超时申诉成功");
            holder.noFinishCodeText.setTextColor(Color.parseColor("#4eb97b"));
            holder.finishIcon.setImageResource(R.drawable.appeal_success);
        } else if (status == 4) {
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.finishLayout.setVisibility(View.VISIBLE);
            holder.noFinishCodeText.setText("超时申诉失败");
            holder.noFinishCodeText.setTextColor(Color.parseColor("#BCBCBC"));
            holder.finishIcon.setImageResource(R.drawable.appeal_fail);
        } else {
            holder.finishLayout.setVisibility(View.GONE);
        }
    }




    /**
     * An actionType of -1 means there is no action. In that case submit, call and agency are all
     * hidden and the submit and completion listeners are cleared.
     */
    private void bindActionButtons(OrderViewHolder holder, int position) {
        // The order is read at the bind-time position, while the listeners report
        // holder.getAdapterPosition() at click time, which can differ after inserts or removals
        // and is RecyclerView.NO_POSITION while the row is not laid out.
        Order order = getItem(position);

        // actionType is computed once per bind and sent as the code of every event from this row.
        int actionType = OrderActionDispatcher.getActionType(order);

        if (actionType == -1) {
            holder.submitText.setOnClickListener(null);
            holder.completionText.setOnClickListener(null);
            holder.submitText.setVisibility(View.GONE);

            holder.callText.setVisibility(View.GONE);
            holder.agencyText.setVisibility(View.GONE);
            return;
        }

        // For any actionType other than -1 the call button is made visible here, after the FETCH
        // and DELIVERY branch has set it, so this setting is the one that holds.
        holder.callText.setVisibility(View.VISIBLE);
        holder.callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onTaskAction(OrderActionEvent.newBuilder().setKind(pageType).setPosition(holder.getAdapterPosition()).setOrder(order).setOperation(OrderStep.CALL).setCode(actionType).build());
                }
            }
        });

        // OrderActionDispatcher picks the submit label from actionType and the order.
        OrderActionDispatcher.setActionText(holder.submitText, null, actionType, order);
        holder.submitText.setVisibility(View.VISIBLE);
        // Submit uses ThrottledClickListener, whose callback is onTimeClick, unlike the plain
        // listeners on call, agency and completion.
        holder.submitText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTimeClick(View v) {
                if(listener != null){
                    listener.onTaskAction(OrderActionEvent.newBuilder().setKind(pageType).setPosition(holder.getAdapterPosition()).setOrder(order).setOperation(OrderStep.SUBMIT).setCode(actionType).build());
                }
            }

        });

        //配送阶段按价格标记决定是否展示 agency 按钮
        if (pageType == OrderStatus.DELIVERY) {
            boolean showAgencyBtn = hasNoPriceFlag(order);
            holder.agencyText.setVisibility(showAgencyBtn ? View.VISIBLE : View.GONE);
            holder.agencyText.setOnClickListener(showAgencyBtn ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onTaskAction(OrderActionEvent.newBuilder().setKind(pageType).setPosition(holder.getAdapterPosition()).setOrder(order).setOperation(OrderStep.AGENCY).setCode(actionType).build());
                    }
                }
            } : null);
        } else {
            holder.agencyText.setVisibility(View.GONE);
            holder.agencyText.setOnClickListener(null);
        }

        // completionText gets a listener whenever there is an action; whether it is visible was
        // decided earlier from the completion flags.
        holder.completionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onTaskAction(OrderActionEvent.newBuilder().setKind(pageType).setPosition(holder.getAdapterPosition()).setOrder(order).setOperation(OrderStep.COMPLETION).setCode(actionType).build());
                }
            }
        });
    }

    /**
     * Computes the diff before touching itemList because OrderDiffCallback holds itemList by
     * reference and would see the new contents if the list were cleared first; the changes are
     * then sent as fine-grained notifications.
     */
    public void replaceOrders(List<Order> orders) {
        OrderDiffCallback diffCallback = new OrderDiffCallback(itemList, orders);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        itemList.clear();
        itemList.addAll(orders);
        diffResult.dispatchUpdatesTo(this);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Always two decimals using the default locale's symbols, e.g. 3.2 gives 3.20 and 0.125 gives
     * 0.12 under DecimalFormat's default half-even rounding.
     */
    public String formatPrice(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public OrderStatus getPageType() {
        return pageType;
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.adapter_order;
    }

    /**
     * Removes every pending countdown tick from the shared handler; without it the self-reposting
     * Runnables keep running and keep the row views referenced.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The click listeners read this field at tap time, so setting it after binding also covers
     * rows already shown.
     */
    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list hides the TagLayout. Texts and colors are passed as parallel
     * lists, matched by index.
     */
    void bindTags(List<Tag> tags, TagLayout tagLayout) {
        if (tags != null && !tags.isEmpty()) {
            List<String> tagTexts = new ArrayList<>();
            List<String> tagColors = new ArrayList<>();
            for (Tag tag : tags) {
                tagTexts.add(tag.getVal());
                tagColors.add(tag.getColor());
            }
            tagLayout.setTags(tagTexts, tagColors);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the view lookups for one adapter_order row and carries the countdown Runnable last
     * posted for it, so a rebind can cancel it.
     */
    private static final class OrderViewHolder extends RecyclerView.ViewHolder {
        private Runnable countdownRunnable;
        private TextView completionText;
        private final TextView receiverNameText;
        private final TextView assignText;
        private final TextView reminderText;
        private final LinearLayout pickAddrLayout;
        private final TextView distanceToMeText;
        private final TextView distanceToPickText;
        private final LinearLayout finishLayout;
        private final ImageView finishIcon;
        private final RelativeLayout firstRowLayout;
        private final TextView orderIdText;
        private final TextView noFinishCodeText;
        private final FrameLayout firstLine;
        private final TagLayout tagLayout;
        private final TextView nameText;
        private final TextView pickupTimeText;
        private final TextView pickupAddrText;
        private final TextView deliveryAddrText;
        private final FrameLayout lastLine;
        private final RelativeLayout lastRowLayout;
        private final TextView shipExpenseText;
        private final ImageView feeIcon;
        private final TextView tipsText;
        private final TextView submitText;
        private final TextView agencyText;
        private final TextView callText;
        private final ExpandableTextView orderInfoText;
        private TextView placeOrderTimeText;
        private TextView expectTimeText;


        OrderViewHolder(View itemView) {
            super(itemView);
            completionText = itemView.findViewById(R.id.tv_completion);
            receiverNameText = itemView.findViewById(R.id.tv_receiver_name);
            assignText = itemView.findViewById(R.id.tv_assign);
            reminderText = itemView.findViewById(R.id.tv_reminder);
            pickAddrLayout = itemView.findViewById(R.id.ll_pick_addr);
            distanceToMeText = itemView.findViewById(R.id.tv_distance_to_me);
            distanceToPickText =  itemView.findViewById(R.id.tv_distance_to_pick);
            finishLayout = itemView.findViewById(R.id.ll_finish);
            finishIcon = itemView.findViewById(R.id.iv_finish_icon);
            firstRowLayout = itemView.findViewById(R.id.rl_first_row_container);
            orderIdText = itemView.findViewById(R.id.tv_order_id);
            noFinishCodeText = itemView.findViewById(R.id.tv_no_finish_code);
            firstLine = itemView.findViewById(R.id.fl_first_line);
            tagLayout = itemView.findViewById(R.id.ll_tags_container);
            nameText = itemView.findViewById(R.id.tv_name);
            pickupTimeText = itemView.findViewById(R.id.tv_pickup_time);
            pickupAddrText  = itemView.findViewById(R.id.tv_pickup_addr);
            deliveryAddrText = itemView.findViewById(R.id.tv_delivery_addr);
            lastLine = itemView.findViewById(R.id.fl_last_line);
            lastRowLayout = itemView.findViewById(R.id.rl_last_row_container);
            shipExpenseText = itemView.findViewById(R.id.tv_ship_expense);
            feeIcon = itemView.findViewById(R.id.iv_fee);
            tipsText = itemView.findViewById(R.id.tv_tips);
            submitText  = itemView.findViewById(R.id.tv_submit);
            agencyText = itemView.findViewById(R.id.tv_agency);
            callText = itemView.findViewById(R.id.tv_call);
            placeOrderTimeText = itemView.findViewById(R.id.tv_place_order_time);
            expectTimeText = itemView.findViewById(R.id.tv_expect_time);
            orderInfoText = itemView.findViewById(R.id.tv_order_info);
            orderInfoText.setNeedContract(true);
            orderInfoText.setNeedExpend(true);
        }
    }

    /**
     * Text and color for one countdown tick; the fetch countdown updates one instance in place,
     * while the delivery countdown builds a new one each tick.
     */
    private static class CountdownInfo {
        private String text;
        private int textColor;
    }

    //Diff算法的对比集合
    public static class OrderDiffCallback extends DiffUtil.Callback {
        /**
         * Both lists are held by reference, not copied, so they must stay unchanged until
         * calculateDiff returns.
         */
        List<Order> oldList;
        List<Order> newList;

        public OrderDiffCallback(List<Order> oldList, List<Order> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Order oldM = oldList.get(oldItemPosition);
            Order newM = newList.get(newItemPosition);
            // Rows count as the same order when their order ids match by TextUtils.equals, which
            // also treats two nulls as equal.
            return TextUtils.equals(oldM.getOrder_id(), newM.getOrder_id());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Order oldM = oldList.get(oldItemPosition);
            Order newM = newList.get(newItemPosition);
            // Only these fields decide whether a row is rebound, so changes to others, such as
            // addresses or times, do not rebind it. Tags compare by reference, so a newly parsed
            // list counts as changed even when its contents are equal.
            return oldM.getDelivery_status() == newM.getDelivery_status() &&
                    oldM.getComplete_status() == newM.getComplete_status() &&
                    oldM.getOrder_price() == newM.getOrder_price() &&
                    oldM.getAssign_unconfirmed() == newM.getAssign_unconfirmed() &&
                    oldM.getTags() == newM.getTags();
        }
    }



}
