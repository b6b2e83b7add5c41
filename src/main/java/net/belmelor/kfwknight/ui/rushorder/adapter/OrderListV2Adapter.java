/*
 * Binds grab-order rows in the adapter_order_v2 layout. onBindView fills an OrderV2Holder with the
 * new-order badge, the deadline line, a route-overlap hint, income and tips, pickup and send
 * points, remark text and tags. Actions go back to the OrderActionListener: the assign ShapeButton
 * calls onAssignOrder from a click listener, and the SlideLockView calls onRushOrder through its
 * callback. The base adapter drives the order of calls: getItemViewLayoutId, then onCreateHolder,
 * then onBindView for each row. setDistanceSpan renders each distance as a bold number above a
 * grey unit, and tags reach TagLayout as parallel text and colour lists.
 */
package net.belmelor.kfwknight.ui.rushorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import callback.OrderActionListener;
import com.blankj.utilcode.util.SpanUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;
import net.belmelor.kfwknight.ui.knighthome.TagLayout;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;

public class OrderListV2Adapter extends BaseRecyclerAdapter<FreeOrderListBean.DataBean.OrdersBean> {
    Context context;
    OrderActionListener listener;

    public OrderListV2Adapter(Context context, List<FreeOrderListBean.DataBean.OrdersBean> list, OrderActionListener listener) {
        super(list);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Gives the same number-then-unit text as setDistanceSpan, but plain. Below 1 it gives whole
     * metres, so 0.25 becomes "250", a newline and "m". Otherwise it gives two decimals, so 3.456
     * becomes "3.46", a newline and "km".
     */
    private String formatDistance(double distance) {
        if (distance < 1) {
            return (int) (distance * 1000) + "\n" + "m";
        }
        return formatTwoDecimal(distance) + "\n" + "km";
    }

    /**
     * Looks up the order by the position captured at bind time and passes it to onAssignOrder when
     * a listener is set; the view is not read.
     */
    private void onAssignClick(int position, View view) {
        if (null != listener) {
            listener.onAssignOrder(getItem(position), position);
        }
    }

    /**
     * Takes no view because the slide button's callback supplies none.
     */
    private void onRushOrderClick(int position) {
        if (null != listener) {
            listener.onRushOrder(getItem(position), position);
        }
    }

    /**
     * SpanUtils appends a bold number, then a newline and the unit in the grey colour resource;
     * each setter applies to the segment appended just before it, and create() writes the result
     * into textView. Example: 0.5 gives a bold "500" over a grey "m", and 12.3 gives a bold
     * "12.30" over "km".
     */
    private void setDistanceSpan(TextView textView, double distance) {
        if (distance < 1) {
            SpanUtils.with(textView)
                    .append(String.valueOf((int) (distance * 1000)))
                    .setBold()
                    .append("\nm")
                    .setForegroundColor(ResourcesCompat.getColor(textView.getResources(), R.color.qf_gray_8a, null))
                    .create();
        } else {
            SpanUtils.with(textView)
                    .append(formatTwoDecimal(distance))
                    .setBold()
                    .append("\nkm")
                    .setForegroundColor(ResourcesCompat.getColor(textView.getResources(), R.color.qf_gray_8a, null))
                    .create();
        }
    }

    /**
     * Fills two lists in the same order, so colors.get(i) is the colour for data.get(i); TagLayout
     * receives a fresh pair on every bind.
     */
    private void bindTags(List<FreeOrderListBean.DataBean.OrdersBean.TagsBean> tagsBeanList, TagLayout tagsContainer) {
        List<String> data = new ArrayList<>();
        List<String> colors = new ArrayList<>();

        for (FreeOrderListBean.DataBean.OrdersBean.TagsBean tagsBean : tagsBeanList) {
            data.add(tagsBean.getVal());
            colors.add(tagsBean.getColor());
        }
        tagsContainer.setTags(data, colors);
    }

    /**
     * 保留 1 位小数
     *
     * @param data double 数据
     * @return String
     */
    public String formatOneDecimal(double data) {
        // Rounds half-even to one decimal, so 2.5 stays "2.5" and 0.04 becomes "0.0"; used for the
        // tip amount.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(data);
    }


    /**
     * 保留 2 位小数
     *
     * @param data double 数据
     * @return String
     */
    public String formatTwoDecimal(double data) {
        // Keeps exactly two decimals, so 12.5 becomes "12.50" and 3.456 becomes "3.46"; used for
        // the income and kilometre distances.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }

    /**
     * A null item returns before any view is touched. Most steps below set text or visibility on
     * both branches because holders are recycled.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, FreeOrderListBean.DataBean.OrdersBean item, final int position) {
        OrderV2Holder mHolder = (OrderV2Holder) holder;
        if (item == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the rest of the row does not
        // shift between new and older orders.
        if (item.isNew()) {//displayNewOrderHint
            mHolder.slantedText.setVisibility(View.VISIBLE);
        } else {
            mHolder.slantedText.setVisibility(View.INVISIBLE);
        }

        // Appointment and immediate orders differ in the fallback deadline text, the appointment
        // flag, and the slide button's label and colour (blue or green). When r_time is set, both
        // show "N分钟内 送达" with the first part in orange.
        if (item.isAppointmentOrder()) {
            if (!TextUtils.isEmpty(item.getR_time())) {
                SpanUtils.with(mHolder.deadlineText)
                        .append(item.getR_time() + "分钟内")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_orange, null))
                        .append(" 送达")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_text_black_49, null))
                        .create();
            } else {
                // With no r_time, this shows the appointment prefix, time_point in orange, then
                // the pickup word; each colour applies to the piece appended just before it.
                SpanUtils.with(mHolder.deadlineText)
                        .append("预约")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_text_black_49, null))
                        .append(item.getTime_point())
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_orange, null))
                        .append("取货")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_text_black_49, null))
                        .create();
            }
            mHolder.appointmentFlag.setVisibility(View.VISIBLE);
            mHolder.rushButton.setButtonText("抢预约单");
            mHolder.rushButton.setColorForBackground(ResourcesCompat.getColor(context.getResources(), R.color.qf_blue, null), 5);
        } else {
            if (!TextUtils.isEmpty(item.getR_time())) {
                SpanUtils.with(mHolder.deadlineText)
                        .append(item.getR_time() + "分钟内")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_orange, null))
                        .append(" 送达")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_text_black_49, null))
                        .create();
            } else {
                // An immediate order without r_time shows time_point in orange, followed by the
                // immediate-pickup text.
                SpanUtils.with(mHolder.deadlineText)
                        .append(item.getTime_point())
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_orange, null))
                        .append("立即取货")
                        .setForegroundColor(ResourcesCompat.getColor(context.getResources(), R.color.qf_text_black_49, null))
                        .create();
            }
            mHolder.appointmentFlag.setVisibility(View.GONE);
            mHolder.rushButton.setButtonText("抢单");
            mHolder.rushButton.setColorForBackground(ResourcesCompat.getColor(context.getResources(), R.color.qf_green, null), 5);
        }

        //显示是否顺路
        boolean displayRouteHint = item.fraction > 30;
        // The hint shows only when fraction is strictly above 30: 45 shows "45%顺路", and 30 hides
        // it.
        if (displayRouteHint) {
            mHolder.onTheWayText.setVisibility(View.VISIBLE);
            mHolder.onTheWayText.setText(item.fraction + "%顺路");
        } else {
            mHolder.onTheWayText.setVisibility(View.GONE);
        }

        // Income is divided by 100 and printed with two decimals: 1250 becomes 12.5 and shows
        // "12.50".
        double courierIncome = item.getCourier_income() / 100D;
        mHolder.amountText.setText(formatTwoDecimal(courierIncome));
        // Tips are also divided by 100, and only positive values are shown: 250 becomes 2.5 and
        // shows "含小费2.5元".
        if (item.getOrder_tips() > 0) {
            mHolder.tipsDescText.setVisibility(View.VISIBLE);
            double tips = item.getOrder_tips() / 100D;
            mHolder.tipsDescText.setText(String.format("含小费%s元", formatOneDecimal(tips)));
        } else {
            mHolder.tipsDescText.setVisibility(View.GONE);
        }

        List<FreeOrderListBean.DataBean.OrdersBean.LDistBean> distList = item.getL_dist();
        // For a null or empty list, nothing in the address area is set for this item.
        if (distList != null && !distList.isEmpty()) {
            String customerName = item.getCustomer_name();
            // With more than one entry, entry 0 is the pickup point and entry 1 the send point;
            // later entries are not shown.
            if (distList.size() > 1) {
                //有取货和送货
                mHolder.sendGroup.setVisibility(View.VISIBLE);

                // With a customer name, the title shows the name and the description shows the
                // address. Without one, the address moves into the title and the description is
                // hidden.
                FreeOrderListBean.DataBean.OrdersBean.LDistBean pickLocation = distList.get(0);
                setDistanceSpan(mHolder.pickDistanceText, pickLocation.getDist());
                if (TextUtils.isEmpty(customerName)) {
                    mHolder.pickTitleText.setText(pickLocation.getAddr());
                    mHolder.pickDescText.setVisibility(View.GONE);
                } else {
                    mHolder.pickDescText.setVisibility(View.VISIBLE);
                    mHolder.pickTitleText.setText(customerName);
                    mHolder.pickDescText.setText(pickLocation.getAddr());
                }

                FreeOrderListBean.DataBean.OrdersBean.LDistBean sendLocation = distList.get(1);
                setDistanceSpan(mHolder.sendDistanceText, sendLocation.getDist());
                mHolder.sendTitleText.setText(sendLocation.getAddr());

                mHolder.sendTitleText.setVisibility(View.VISIBLE);
            } else {
                //只有取货
                mHolder.sendGroup.setVisibility(View.GONE);

                // With only a pickup point, the send group is hidden and entry 0 is shown using
                // the same name/address rule.
                FreeOrderListBean.DataBean.OrdersBean.LDistBean pickLocation = distList.get(0);
                setDistanceSpan(mHolder.pickDistanceText, pickLocation.getDist());
                if (TextUtils.isEmpty(customerName)) {
                    mHolder.pickTitleText.setText(pickLocation.getAddr());
                    mHolder.pickDescText.setVisibility(View.GONE);
                } else {
                    mHolder.pickDescText.setVisibility(View.VISIBLE);
                    mHolder.pickTitleText.setText(customerName);
                    mHolder.pickDescText.setText(pickLocation.getAddr());
                }
            }
        }

        //派单
        if (item.isAssignable()) {
            // The listener is re-attached on each bind so it carries this row's current position.
            mHolder.assignButton.setVisibility(View.VISIBLE);
            mHolder.assignButton.setOnClickListener(v -> onAssignClick(position, v));
        } else {
            mHolder.assignButton.setVisibility(View.GONE);
        }

        // The slide button's callback is replaced on every bind; finishing the slide reports
        // onRushOrder with this bind's position.
        mHolder.rushButton.setCallback(() -> onRushOrderClick(position));

        //订单备注信息
        String orderRemark;
        // A null other_info becomes empty text before it is joined after o_info.
        if (TextUtils.isEmpty(item.getOther_info())) {
            orderRemark = "";
        } else {
            orderRemark = item.getOther_info();
        }

        String unionRemark = item.getO_info() + orderRemark;
        // The expandable area is hidden only when the joined remark is empty; otherwise it is
        // shown and its content replaced.
        if (TextUtils.isEmpty(unionRemark)) {
            mHolder.expandableLayout.setVisibility(View.GONE);
        } else {
            mHolder.expandableLayout.setVisibility(View.VISIBLE);
            mHolder.orderInfoText.setContent(AppUtils.normalizeNewlines(unionRemark));
        }

        //订单备注标签
        bindTags(item.getTags(), mHolder.tagLayout);
    }

    /**
     * viewType is not used here or in getItemViewLayoutId, so every row inflates adapter_order_v2.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new OrderV2Holder(itemView);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.adapter_order_v2;
    }


    /**
     * Finds each row view once when the holder is created. The slanted badge is kept as a plain
     * View because only its visibility changes.
     */
    private static class OrderV2Holder extends RecyclerView.ViewHolder {

        //version 2
        private View slantedText;//tv_slanted_text
        TagLayout tagLayout;
        AppCompatTextView deadlineText;
        AppCompatTextView onTheWayText;

        AppCompatTextView amountText;
        AppCompatTextView tipsDescText;

        AppCompatTextView pickDistanceText;
        AppCompatTextView pickTitleText;
        AppCompatTextView pickDescText;

        AppCompatTextView sendDistanceText;
        AppCompatTextView sendTitleText;
        ShapeButton assignButton;
        SlideLockView rushButton;
        ShapeTextView appointmentFlag;

        Group sendGroup;

        ExpandableTextView orderInfoText;
        LinearLayout expandableLayout;

        OrderV2Holder(View view) {
            super(view);

            expandableLayout = view.findViewById(R.id.ll_expandable);

            slantedText = view.findViewById(R.id.tv_slanted_text);
            tagLayout = view.findViewById(R.id.ll_tags_container);
            deadlineText = view.findViewById(R.id.tv_deadline_desc);
            onTheWayText = view.findViewById(R.id.tv_ontheway);

            amountText = view.findViewById(R.id.tv_amount);
            tipsDescText = view.findViewById(R.id.tv_tips_desc);

            pickDistanceText = view.findViewById(R.id.tv_distance_pick);
            pickTitleText = view.findViewById(R.id.tv_pick_title);
            pickDescText = view.findViewById(R.id.tv_pick_desc);

            sendDistanceText = view.findViewById(R.id.tv_distance_send);
            sendTitleText = view.findViewById(R.id.tv_send_title);

            assignButton = view.findViewById(R.id.btn_assign_order);
            rushButton = view.findViewById(R.id.btn_rush_order);
            appointmentFlag = view.findViewById(R.id.tv_appointment_flag);

            // This is a ConstraintLayout Group, so setting its visibility sets the visibility of
            // the views it references; onBindView shows or hides the send point this way.
            sendGroup = view.findViewById(R.id.grop_send);

            orderInfoText = view.findViewById(R.id.tv_order_info);
            // Expand and collapse are enabled once per holder; binds only replace the content.
            orderInfoText.setNeedContract(true);
            orderInfoText.setNeedExpend(true);
        }
    }
}
