/*
 * Binds the rows of the grab-order list. Each FreeOrderListBean order is written into an
 * OrderHolder built from adapter_order, and the row's buttons pass the order and its position to
 * the OrderActionListener. BaseRecyclerAdapter drives the calls: getItemViewLayoutId picks the
 * layout, onCreateHolder wraps the inflated view, and onBindView then runs for each row. The only
 * state shared across rows is the Context and listener given to the constructor. Holders are
 * recycled, so onBindView sets or hides most views on both branches, and bindTags reuses the tag
 * TextViews already in the container before it creates new ones.
 */
package net.belmelor.kfwknight.ui.rushorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import callback.OrderActionListener;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.view.expandtext.ExpandableTextView;

public class OrderListAdapter extends BaseRecyclerAdapter<FreeOrderListBean.DataBean.OrdersBean> {
    /**
     * Used for dp-to-pixel conversion and for creating new tag views; held for the adapter's whole
     * lifetime.
     */
    private Context context;
    /**
     * May be null; both click handlers check it first, so with no listener the buttons do nothing.
     */
    private OrderActionListener listener;

    public OrderListAdapter(Context context, List<FreeOrderListBean.DataBean.OrdersBean> list, OrderActionListener listener) {
        super(list);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Looks up the order with getItem, using the position captured when the row was bound, and
     * passes it with that position to onRushOrder; the view argument is not read.
     */
    private void onRushOrderClick(int position, View view) {
        if (null != listener) {
            listener.onRushOrder(getItem(position), position);
        }
    }

    /**
     * Same lookup as onRushOrderClick, but routed to onAssignOrder for the assign button.
     */
    private void onAssignClick(int position, View view) {
        if (null != listener) {
            listener.onAssignOrder(getItem(position), position);
        }
    }

    /**
     * Shows one TextView per tag inside tagsContainer and reuses children left by earlier binds. A
     * null or empty list hides all children. If there are fewer children than tags, the missing
     * ones are created and styled; otherwise the surplus children are hidden. Example: the
     * container holds 2 views and the order has 3 tags, so views 0 and 1 are reused and a third is
     * added.
     */
    private void bindTags(List<FreeOrderListBean.DataBean.OrdersBean.TagsBean> tagsBeanList, LinearLayout tagsContainer, Context context) {
        // The count is read before any view is added, so both branches compare against what the
        // container held on entry.
        int containerChildrenCount = tagsContainer.getChildCount();
        if (null == tagsBeanList || tagsBeanList.isEmpty()) {
            // Views are hidden rather than removed, so a later bind that has tags can reuse them.
            for (int i = 0; i < containerChildrenCount; i++) {
                View tagView = tagsContainer.getChildAt(i);
                tagView.setVisibility(View.GONE);
            }
            return;
        }

        int tagsCount = tagsBeanList.size();
        // This loop walks every tag index. Below containerChildrenCount, getChildAt returns an
        // existing view; at or past it, it returns null and a new view is built and added, which
        // grows the count one step at a time.
        if (containerChildrenCount < tagsCount) {
            for (int i = 0; i < tagsCount; i++) {

                FreeOrderListBean.DataBean.OrdersBean.TagsBean tagsBean = tagsBeanList.get(i);
                TextView tagView;
                ViewGroup.MarginLayoutParams layoutParams;
                tagView = (TextView) tagsContainer.getChildAt(i);
                // Single line, centred, white text, 5dp/1dp padding and 13sp are applied only when
                // the view is created; reused views keep the styling they were given then.
                if (tagView == null) {
                    tagView = new TextView(context);
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagsContainer.addView(tagView);
                    tagView.setMaxLines(1);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setTextColor(ResourceUtils.getColor(R.color.qf_white));
                    tagView.setPadding(DensityUtils2.dp2px(context, 5), DensityUtils2.dp2px(context, 1), DensityUtils2.dp2px(context, 5), DensityUtils2.dp2px(context, 1));
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                } else {
                    // A reused view keeps its existing params object, and only its left margin is
                    // updated below.
                    layoutParams = (LinearLayout.LayoutParams) tagView.getLayoutParams();
                }
                // Adds a 5dp gap before every tag except the first, so the row of tags starts
                // flush with the container's left edge.
                layoutParams.setMargins(i == 0 ? 0 : DensityUtils2.dp2px(context, 5), 0, 0, 0);
                tagView.setLayoutParams(layoutParams);

                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tagsBean.getVal());
                // The colour is a server string. Any parse failure, including a null or malformed
                // value, falls back to the orange colour resource instead of failing the bind.
                try {
                    tagView.setBackgroundColor(Color.parseColor(tagsBean.getColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tagView.setBackgroundResource(R.color.qf_orange);
                }
            }
        } else {
            // Enough views already exist: the first tagsCount are refreshed and shown, and the
            // rest are hidden. Example: 4 children and 2 tags leave views 0–1 shown and 2–3 gone.
            // Margins and styling are not touched in this branch.
            for (int i = 0; i < containerChildrenCount; i++) {
                TextView tagView;
                tagView = (TextView) tagsContainer.getChildAt(i);
                if (i >= tagsCount) {
                    tagView.setVisibility(View.GONE);
                    continue;
                }
                FreeOrderListBean.DataBean.OrdersBean.TagsBean tagsBean = tagsBeanList.get(i);
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tagsBean.getVal());
                try {
                    tagView.setBackgroundColor(Color.parseColor(tagsBean.getColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tagView.setBackgroundResource(R.color.qf_orange);
                }
            }
        }
    }

    /**
     * 保留 1 位小数
     *
     * @param data double 数据
     * @return String
     */
    public String formatOneDecimal(double data) {
        // A new DecimalFormat is made on each call. The pattern 0.0 keeps at least one integer
        // digit and rounds half-even to one decimal, using the default locale's separator: 2.37
        // becomes "2.4" and 0.04 becomes "0.0".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(data);
    }

    /**
     * A null item returns before anything is changed. Labels are built by concatenation, so the
     * SetTextI18n lint warning is suppressed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, FreeOrderListBean.DataBean.OrdersBean item, final int position) {
        final OrderHolder mHolder = (OrderHolder) holder;
        if (item == null) {
            return;
        }

        // Each optional time line sets its visibility on both branches, so a null or empty time
        // hides the line on a recycled row.
        if (!TextUtils.isEmpty(item.getUserOrderedTime())) {
            mHolder.placeOrderTimeText.setVisibility(View.VISIBLE);
            mHolder.placeOrderTimeText.setText(String.format("用户%s下单", item.getUserOrderedTime()));
        } else {
            mHolder.placeOrderTimeText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getUserExpectTime())) {
            mHolder.expectTimeText.setVisibility(View.VISIBLE);
            mHolder.expectTimeText.setText(String.format("顾客期望%s送达", item.getUserExpectTime()));
        } else {
            mHolder.expectTimeText.setVisibility(View.GONE);
        }

        mHolder.orderIdText.setText("订单号 " + item.getOrder_id());
        mHolder.pickupTimeText.setText(item.getTime_point() + " " + item.getText_point());
        String orderRemark;
        // A null or empty remark becomes "", so only o_info plus a real remark reaches the
        // expandable text.
        if (TextUtils.isEmpty(item.getOther_info())) {
            orderRemark = "";
        } else {
            orderRemark = item.getOther_info();
        }
        mHolder.orderInfoText.setContent(AppUtils.normalizeNewlines(item.getO_info() + orderRemark));

        bindTags(item.getTags(), mHolder.tagsContainer, context);

        String customerName = item.getCustomer_name();
        // The literal text "null" is treated the same as an empty name, and both cases show the
        // anonymous-user label.
        if (TextUtils.isEmpty(customerName) || "null".equals(customerName)) {
            mHolder.nameText.setText("匿名用户");
        } else {
            mHolder.nameText.setText(customerName);
        }
        List<FreeOrderListBean.DataBean.OrdersBean.LDistBean> distBeanList = item.getL_dist();


        // With one entry, it is the delivery address, the pickup row is hidden, and its distance
        // goes to distanceToPickText. Values below 1 are multiplied by 1000 and truncated to whole
        // metres, so 0.5 shows "500米". Larger values use one decimal, so 2.37 shows "2.4公里".
        if (distBeanList.size() == 1) {
            LogUtils.d("地址集合大小是" + distBeanList.size());
            mHolder.deliveryAddrText.setText(distBeanList.get(0).getAddr());
            mHolder.pickAddrLayout.setVisibility(View.GONE);
            if (distBeanList.get(0).getDist() < 1) {
                mHolder.distanceToPickText.setText((int) (distBeanList.get(0).getDist() * 1000) + "米");
            } else {
                mHolder.distanceToPickText.setText(formatOneDecimal(distBeanList.get(0).getDist()) + "公里");
            }

        } else if (distBeanList.size() > 1) {
            // With two or more entries, entry 0 is the pickup point and entry 1 the delivery
            // point; later entries are not shown. The pickup distance fills distanceToMeText and
            // the delivery distance fills distanceToPickText, both with the same metre/kilometre
            // rule.
            mHolder.pickAddrLayout.setVisibility(View.VISIBLE);
            mHolder.pickupAddrText.setText(distBeanList.get(0).getAddr());
            mHolder.deliveryAddrText.setText(distBeanList.get(1).getAddr());
            double pickDistance = distBeanList.get(0).getDist();
            double sendDistance = distBeanList.get(1).getDist();
            if (pickDistance < 1) {
                mHolder.distanceToMeText.setText((int) (pickDistance * 1000) + "米");
            } else {
                mHolder.distanceToMeText.setText(formatOneDecimal(pickDistance) + "公里");
            }

            if (sendDistance < 1) {
                mHolder.distanceToPickText.setText((int) (sendDistance * 1000) + "米");
            } else {
                mHolder.distanceToPickText.setText(formatOneDecimal(sendDistance) + "公里");
            }
        }
        double tipsMoney = item.getOrder_tips();
        double bonusMoney = item.getOrder_bonus();

        // courier_income is divided by 100, and String.valueOf prints the double as is: 1250 shows
        // "12.5" and 1200 shows "12.0".
        double shipExpense = item.getCourier_income() / 100D;
        mHolder.shipExpenseText.setText(String.valueOf(shipExpense));
        //显示奖励图标
        if (item.getL_dist().size() > 2 || tipsMoney == 0 && bonusMoney == 0) {
            // Reached when there are more than two addresses, or when tips and bonus are both
            // zero: the reward icon is hidden and the service-fee label is shown.
            mHolder.feeIcon.setVisibility(View.GONE);
            mHolder.tipsText.setText("服务费");
        } else {
            // Reaching this branch means at most two addresses and at least one of tips or bonus
            // is non-zero, so the check below passes and the tip label is set.
            mHolder.feeIcon.setVisibility(View.VISIBLE);
            if (tipsMoney != 0 || bonusMoney != 0) {
                mHolder.tipsText.setText("含小费");
            }
        }
        // The agency label is hidden and the grab button is shown on every bind, which resets
        // whatever a recycled row last showed.
        mHolder.agencyText.setVisibility(View.GONE);

        mHolder.submitText.setVisibility(View.VISIBLE);
        mHolder.submitText.setText("抢单");

        // The button padding is 30dp horizontally and 5dp vertically, converted to pixels for the
        // screen density on each bind.
        int btnVerticalPadding = DensityUtils2.dp2px(context, 5);
        int btnHorizontalPadding = DensityUtils2.dp2px(context, 30);
        mHolder.submitText.setPadding(btnHorizontalPadding, btnVerticalPadding, btnHorizontalPadding, btnVerticalPadding);

        // A new listener replaces the old one on each bind, so a tap reports the position this row
        // was most recently bound with.
        mHolder.submitText.setOnClickListener(v -> onRushOrderClick(position, v));

        //派单
        if (item.isAssignable()) {
            // The assign button is visible only for assignable orders, and its click listener is
            // attached only in this branch.
            mHolder.callText.setVisibility(View.VISIBLE);
            mHolder.callText.setText("派单");
            mHolder.callText.setOnClickListener(v -> onAssignClick(position, v));
        } else {
            mHolder.callText.setVisibility(View.GONE);
        }

    }

    /**
     * viewType is not used; every holder wraps the adapter_order view inflated by the base
     * adapter.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new OrderHolder(itemView);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.adapter_order;
    }


    /**
     * Finds the row's child views once, so each bind can skip findViewById.
     */
    private static class OrderHolder extends RecyclerView.ViewHolder {

        RelativeLayout firstRowContainer;
        FrameLayout firstLineLayout;
        ExpandableTextView orderInfoText;
        LinearLayout tagsContainer;
        TextView placeOrderTimeText;
        TextView expectTimeText;
        LinearLayout pickAddrLayout;
        LinearLayout receiveAddrLayout;
        TextView orderIdText;
        TextView nameText, pickupTimeText;
        TextView pickupAddrText, deliveryAddrText;
        TextView shipExpenseText;
        TextView tipsText;
        TextView distanceToMeText, distanceToPickText;
        TextView submitText;
        ImageView feeIcon;
        TextView agencyText;
        TextView callText;

        OrderHolder(View view) {
            super(view);
            orderIdText = view.findViewById(R.id.tv_order_id);

            // The finish section is hidden once when the holder is built, and onBindView does not
            // touch it, so it stays hidden on every row of this list.
            view.findViewById(R.id.ll_finish).setVisibility(View.GONE);

            receiveAddrLayout = view.findViewById(R.id.ll_receive_addr);
            pickAddrLayout = view.findViewById(R.id.ll_pick_addr);
            firstRowContainer = view.findViewById(R.id.rl_first_row_container);
            distanceToMeText = view.findViewById(R.id.tv_distance_to_me);
            distanceToPickText = view.findViewById(R.id.tv_distance_to_pick);
            firstLineLayout = view.findViewById(R.id.fl_first_line);
            tagsContainer = view.findViewById(R.id.ll_tags_container);
            orderInfoText = view.findViewById(R.id.tv_order_info);
            // Expand and collapse are enabled once per holder; onBindView only replaces the
            // content.
            orderInfoText.setNeedContract(true);
            orderInfoText.setNeedExpend(true);

            nameText = view.findViewById(R.id.tv_name);
            pickupTimeText = view.findViewById(R.id.tv_pickup_time);

            pickupAddrText = view.findViewById(R.id.tv_pickup_addr);
            deliveryAddrText = view.findViewById(R.id.tv_delivery_addr);
            shipExpenseText = view.findViewById(R.id.tv_ship_expense);

            feeIcon = view.findViewById(R.id.iv_fee);
            tipsText = view.findViewById(R.id.tv_tips);
            submitText = view.findViewById(R.id.tv_submit);
            agencyText = view.findViewById(R.id.tv_agency);

            callText = view.findViewById(R.id.tv_call);
            placeOrderTimeText = view.findViewById(R.id.tv_place_order_time);
            expectTimeText = view.findViewById(R.id.tv_expect_time);
        }
    }
}
