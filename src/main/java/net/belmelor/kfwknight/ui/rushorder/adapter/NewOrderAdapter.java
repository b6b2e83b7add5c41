/*
 * Renders rows of grabbable orders for a list view. getView always goes to getKfwView, which
 * reuses the row view and the ViewHolderFkw cached in its tag, then fills in pickup time, order
 * info, tags, customer name, one or two addresses with distances, the fee, a grab button and, when
 * the order allows it, an assign button. Taps on those buttons go to the OnGrabOrderClickListener
 * given at construction. setTags keeps the tag TextViews already in each row, adds more only when
 * needed and hides any surplus. Distances arrive as kilometres and are shown in metres below 1.
 */
package net.belmelor.kfwknight.ui.rushorder.adapter;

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

import java.text.DecimalFormat;
import java.util.List;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;
import net.belmelor.kfwknight.ui.rushorder.interf.OnGrabOrderClickListener;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;

public class NewOrderAdapter extends BaseListAdapter<FreeOrderListBean.DataBean
        .OrdersBean> {
    /**
     * This is the only view type, and getViewTypeCount returns 1 to match, so any recycled row can
     * serve any position.
     */
    private static final int ITEM_TYPE_KFW = 0;
    private OnGrabOrderClickListener onGrabOrderClickListener;

    public NewOrderAdapter(Context context, List<FreeOrderListBean.DataBean
            .OrdersBean> dataList, OnGrabOrderClickListener onGrabOrderClickListener) {
        super(context, dataList);
        this.onGrabOrderClickListener = onGrabOrderClickListener;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_KFW;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getKfwView(position, convertView);
    }

    /**
     * Binds one row. Every visibility, text and listener is set on each call, because a recycled
     * convertView still carries the previous order's state.
     */
    private View getKfwView(final int position, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_order, null);
        }
        ViewHolderFkw holderKfw = ViewHolderFkw.getHolder(convertView);
        boolean isAggregateOrder = false;
        FreeOrderListBean.DataBean.OrdersBean ordersBean = getItem(position);
        if (ordersBean != null) {
            List<FreeOrderListBean.DataBean.OrdersBean.LDistBean> l_dist = ordersBean.getL_dist();
            // An order with more than two address entries counts as aggregate, and the tip icon is
            // then never shown.
            isAggregateOrder = l_dist.size() > 2; //判断是否聚合订单
        }
        //隐藏首行布局
        holderKfw.rlFirstRowContainer.setVisibility(View.GONE);
        holderKfw.flFirstLine.setVisibility(View.GONE);
        holderKfw.tvPickupTime.setText(ordersBean.getTime_point() + " " + ordersBean.getText_point());
        holderKfw.tvOrderInfo.setText(FdUtils.fixLineString(ordersBean.getO_info()));
        setTags(ordersBean.getTags(),holderKfw.llTagsContainer,context);
        //设置用户名
        String customer_name = ordersBean.getCustomer_name();
        // The literal string "null" is treated like an empty name, so both show the anonymous-user
        // label.
        if (TextUtils.isEmpty(customer_name) || "null".equals(customer_name)) {
            holderKfw.tvName.setText("匿名用户");
        } else {
            holderKfw.tvName.setText(customer_name);
        }
        List<FreeOrderListBean.DataBean.OrdersBean.LDistBean> l_dist = ordersBean.getL_dist();
        int size = l_dist.size();
        // With exactly one address entry, only the delivery address is shown, its distance goes
        // into tv_distance_to_pick, and the pickup row is hidden. Otherwise entry 0 is the pickup
        // and entry 1 is the delivery, and any further entries are not displayed.
        if (size == 1) {
            LogUtil.d("地址集合大小是" + size);
            holderKfw.tvDeliveryAddr.setText(l_dist.get(0).getAddr());
            holderKfw.ll_pick_addr.setVisibility(View.GONE);
            // Distances under 1 are shown as whole metres, truncated by the cast: 0.4567 becomes
            // 456米. From 1 upward doubleToString gives one decimal, so 2.36 becomes 2.4公里.
            if (l_dist.get(0).getDist() < 1) {
                holderKfw.tv_distance_to_pick.setText((int) (l_dist.get(0).getDist() * 1000) + "米");
            } else {
                holderKfw.tv_distance_to_pick.setText(doubleToString(l_dist.get(0).getDist()) + "公里");
            }
        } else {
            holderKfw.ll_pick_addr.setVisibility(View.VISIBLE);
            holderKfw.tvPickupAddr.setText(l_dist.get(0).getAddr());
            holderKfw.tvDeliveryAddr.setText(l_dist.get(1).getAddr());
            double toPick = l_dist.get(0).getDist();
            double toReceive = l_dist.get(1).getDist();
            // The distance to the pickup fills tv_distance_to_me, and the distance between pickup
            // and delivery fills tv_distance_to_pick, using the same metre and kilometre rule.
            if (toPick < 1) {
                holderKfw.tv_distance_to_me.setText((int) (toPick * 1000) + "米");
            } else {
                holderKfw.tv_distance_to_me.setText(doubleToString(toPick) + "公里");
            }
            if (toReceive < 1) {
                holderKfw.tv_distance_to_pick.setText((int) (toReceive * 1000) + "米");
            } else {
                holderKfw.tv_distance_to_pick.setText(doubleToString(toReceive) + "公里");
            }
        }
        double order_tips = ordersBean.getOrder_tips();
        double order_bonus = ordersBean.getOrder_bonus();
        // The expense is divided by 100.0 and printed without a fixed format: 1250 shows as 12.5,
        // and 1200 as 12.0.
        holderKfw.tvShipExpense.setText(String.valueOf(ordersBean.getOrder_expense()/100.0));
        //是否加/已加小费
        if (!isAggregateOrder && (order_tips != 0 || order_bonus != 0)) {
            holderKfw.ivFee.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("已加");
            if (order_tips != 0 || order_bonus != 0) {
                holderKfw.tvTips.setText("含小费");
            }
        } else {
            // The else branch hides the icon and resets the label to the service-fee text, so a
            // recycled row does not keep the tip label.
            holderKfw.ivFee.setVisibility(View.GONE);
            holderKfw.tvTips.setText("服务费");
        }
        holderKfw.tvAgency.setVisibility(View.GONE);
        holderKfw.tvSubmit.setVisibility(View.VISIBLE);
        holderKfw.tvSubmit.setText("抢单");
        // The padding is converted from dp so the grab button keeps a 30dp by 5dp inset on every
        // screen density.
        int top_bottom = DipUtils.dip2px(context, 5);
        int left_right = DipUtils.dip2px(context, 30);
        holderKfw.tvSubmit.setPadding(left_right, top_bottom, left_right, top_bottom);
        // A new listener is made on each bind. It looks up the item by position when clicked, and
        // does nothing when no OnGrabOrderClickListener was given.
        holderKfw.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGrabOrderClickListener != null) {
                    onGrabOrderClickListener.onGrabOrder(getItem(position), position);
                }
            }
        });
        // A non-zero assignable value shows the assign button and routes its taps to
        // onAssignOrder; zero hides the button.
        if (ordersBean.getAssignable() != 0) {
            holderKfw.tvCall.setVisibility(View.VISIBLE);
            holderKfw.tvCall.setText("派单");
            holderKfw.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGrabOrderClickListener != null) {
                        onGrabOrderClickListener.onAssignOrder(getItem(position), position);
                    }
                }
            });
        } else {
            holderKfw.tvCall.setVisibility(View.GONE);
        }
        return convertView;
    }

    //设置Tags
    private void setTags(List<FreeOrderListBean.DataBean.OrdersBean.TagsBean> tags, LinearLayout llTagsContainer, Context context){
        // Makes the first tags.size() children of the container show the tags. Children are never
        // removed, only hidden, so a recycled row's container keeps as many TextViews as the
        // largest tag count it has shown.
        int oldChildCount = llTagsContainer.getChildCount();
        if(tags != null && tags.size() > 0){
            int tagsSize = tags.size();
            // With more tags than existing children, every index is visited: existing children are
            // reused with their current layout params, and missing ones are built and appended.
            // For example, 2 children and 4 tags reuse indexes 0 and 1 and create 2 and 3.
            if(oldChildCount < tagsSize){
                for (int i = 0; i < tagsSize; i++) {
                    FreeOrderListBean.DataBean.OrdersBean.TagsBean tagsBean =
                            tags.get(i);
                    TextView childAt = (TextView)llTagsContainer.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = null;
                    if(childAt == null){
                        childAt = new TextView(context);
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        childAt.setMaxLines(1);
                        childAt.setGravity(Gravity.CENTER);
                        childAt.setTextColor(ResUtil.getColor(R.color.qf_white));
                        childAt.setPadding(DipUtils.dip2px(context, 5),DipUtils.dip2px(context, 1),
                                DipUtils.dip2px(context, 5),DipUtils.dip2px(context, 1));
                        childAt.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        llTagsContainer.addView(childAt);
                    }else{
                        layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    }
                    // The first tag has no left margin and later tags get 5dp, so tags are spaced
                    // apart with no leading gap.
                    layoutParams.setMargins(i == 0?0:DipUtils.dip2px(context, 5), 0, 0, 0);
                    childAt.setLayoutParams(layoutParams);
                    childAt.setVisibility(View.VISIBLE);
                    childAt.setText(tagsBean.getVal());
                    // If parsing the tag's color throws, the tag falls back to the orange color
                    // resource.
                    try {
                        childAt.setBackgroundColor(Color.parseColor(tagsBean.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        childAt.setBackgroundResource(R.color.qf_orange);
                    }
                }
            }else{
                // With at least as many children as tags, the first tagsSize children get new text
                // and colour and the rest are hidden; margins and style are kept from when the
                // views were created.
                for (int i = 0; i < oldChildCount; i++) {
                    TextView childAt = (TextView)llTagsContainer.getChildAt(i);
                    if(i < tagsSize){
                        FreeOrderListBean.DataBean.OrdersBean.TagsBean tagsBean =
                                tags.get(i);
                        childAt.setVisibility(View.VISIBLE);
                        childAt.setText(tagsBean.getVal());
                        try {
                            childAt.setBackgroundColor(Color.parseColor(tagsBean.getColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            childAt.setBackgroundResource(R.color.qf_orange);
                        }
                    }else{
                        childAt.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            // A null or empty tag list hides every existing child.
            for (int i = 0; i < oldChildCount; i++) {
                TextView childAt = (TextView)llTagsContainer.getChildAt(i);
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds a row's subviews so the findViewById lookups run once per inflated row, not on every
     * bind.
     */
    private static class ViewHolderFkw {
        private LinearLayout ll_receive_addr;
        private RelativeLayout rlFirstRowContainer;
        private FrameLayout flFirstLine;
        private TextView tvOrderInfo;
        private TextView tvName;
        private TextView tvPickupTime;
        private TextView tvPickupAddr;
        private TextView tvDeliveryAddr;
        private TextView tvShipExpense;
        private ImageView ivFee;
        private TextView tvTips;
        private TextView tvSubmit;
        private TextView tvAgency;
        private TextView tvCall;
        private LinearLayout llTagsContainer;
        private LinearLayout ll_pick_addr;
        private TextView tv_distance_to_me;
        private TextView tv_distance_to_pick;

        ViewHolderFkw(View convertView) {
            ll_receive_addr = convertView.findViewById(R.id.ll_receive_addr);
            ll_pick_addr = convertView.findViewById(R.id.ll_pick_addr);
            rlFirstRowContainer = convertView.findViewById(R.id.rl_first_row_container);
            tv_distance_to_me = convertView.findViewById(R.id.tv_distance_to_me);
            tv_distance_to_pick = convertView.findViewById(R.id.tv_distance_to_pick);
            flFirstLine = convertView.findViewById(R.id.fl_first_line);
            llTagsContainer = convertView.findViewById(R.id.ll_tags_container);
            tvOrderInfo = convertView.findViewById(R.id.tv_order_info);
            tvName = convertView.findViewById(R.id.tv_name);
            tvPickupTime = convertView.findViewById(R.id.tv_pickup_time);
            tvPickupAddr = convertView.findViewById(R.id.tv_pickup_addr);
            tvDeliveryAddr = convertView.findViewById(R.id.tv_delivery_addr);
            tvShipExpense = convertView.findViewById(R.id.tv_ship_expense);
            ivFee = convertView.findViewById(R.id.iv_fee);
            tvTips = convertView.findViewById(R.id.tv_tips);
            tvSubmit = convertView.findViewById(R.id.tv_submit);
            tvAgency = convertView.findViewById(R.id.tv_agency);
            tvCall = convertView.findViewById(R.id.tv_call);
        }

        static ViewHolderFkw getHolder(View view) {
            Object tag = view.getTag();
            ViewHolderFkw holderKfw;
            // The instanceof check also fails for a null tag, so a newly inflated view gets a new
            // holder, which is stored in its tag for later binds.
            if (tag instanceof ViewHolderFkw) {
                holderKfw = (ViewHolderFkw) tag;
            } else {
                holderKfw = new ViewHolderFkw(view);
                view.setTag(holderKfw);
            }
            return holderKfw;
        }
    }

    /**
     * Formats to one decimal, padding with zero, using DecimalFormat's default rounding and the
     * default locale's decimal separator: 3 becomes 3.0, and 1.26 becomes 1.3.
     */
    public  String doubleToString(double num){
        //保留一位小数，不足位补0
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        return decimalFormat.format(num);
    }
}
