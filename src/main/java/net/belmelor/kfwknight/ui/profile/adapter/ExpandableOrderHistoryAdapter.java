/*
 * Feeds an expandable list of completed orders. Each group is one DataDataEntity labelled by
 * getVal, and its children are the entries of that group's getHistory list. Group and child rows
 * inflate their own layouts once and keep their found views in a holder stored as the view's tag,
 * so a recycled row skips the lookups. Child rows fill their text fields from a HistoryEntity,
 * then bindDelayStatus sets the delay badge and caption from the entry's delay status. The list
 * passed in is held by reference, not copied.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetCompletedOrderRes;

public class ExpandableOrderHistoryAdapter extends BaseExpandableListAdapter {
    Context context;
    List<GetCompletedOrderRes.DataDataEntity> orders;

    /**
     * A null list gives zero groups with no message. An empty non-null list also gives zero groups
     * but shows a toast. The toast fires only here, so a list that empties later never shows it.
     */
    public ExpandableOrderHistoryAdapter(Context context, List<GetCompletedOrderRes.DataDataEntity> orders) {
        this.context = context;
        this.orders = orders;
        if (orders != null && orders.size() == 0) {
            ToastHelper.show("暂无记录");
        }
    }

    @Override
    public int getGroupCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public List<GetCompletedOrderRes.DataDataEntity.HistoryEntity> getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getHistory();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_order_history, null);
        }
        GroupViewHolder from = GroupViewHolder.from(view);
        from.value.setText(getGroup(groupPosition).getVal());

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_order_history_item, null);
        }
        ChildViewHolder from = ChildViewHolder.from(view);
        // Because getChild hands back the whole list, childPosition is applied here. For example,
        // group 1 with child 2 reads orders.get(1).getHistory().get(2).
        GetCompletedOrderRes.DataDataEntity.HistoryEntity entity = getChild(groupPosition, childPosition).get(childPosition);
        from.orderNo.setText(entity.getOrder_no());
        from.orderInfo.setText(entity.getOrder_info());
        from.deliveryAddr.setText(entity.getDelivery_addr());
        from.shipExpense.setText(entity.getShip_expense());
        from.payType.setText(entity.getPay_type());
        from.status.setText(entity.getStatus());

        // Runs after the plain text fields because it alone decides whether the finish caption and
        // icon are shown, and with what content.
        bindDelayStatus(from, entity);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the same history list that getChildView indexes into, so every child position
        // asked for maps to an entry. There is no null check here, unlike getGroupCount.
        return orders.get(groupPosition).getHistory().size();
    }

    @Override
    public GetCompletedOrderRes.DataDataEntity getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Caches the group row's label view. from() creates the holder on first sight of a view and
     * stores it as the tag, so later calls reuse it.
     */
    private static class GroupViewHolder {
        TextView value;

        GroupViewHolder(View view) {
            value = (TextView) view.findViewById(R.id.tv_val);

        }

        public static GroupViewHolder from(View view) {
            GroupViewHolder holder = (GroupViewHolder) view.getTag();
            if (holder == null) {
                holder = new GroupViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Holds every view a child row binds. finishTime and finishIcon are written only by
     * bindDelayStatus, never by getChildView directly.
     */
    private static class ChildViewHolder {
        ImageView finishIcon;
        TextView orderNo;//标题(订单编号)
        TextView finishTime;//完成时间
        TextView orderInfo;//订单信息
        TextView deliveryAddr;//取货地址
        TextView shipExpense;//订单费用
        TextView payType;//付款方式
        TextView status;//订单状态

        ChildViewHolder(View view) {
            orderNo = (TextView) view.findViewById(R.id.tv_title_order_id);
            finishTime = (TextView) view.findViewById(R.id.tv_finish_time);
            orderInfo = (TextView) view.findViewById(R.id.tv_order_info);
            deliveryAddr = (TextView) view.findViewById(R.id.tv_delivery_addr);
            shipExpense = (TextView) view.findViewById(R.id.tv_ship_expense);
            payType = (TextView) view.findViewById(R.id.tv_pay_type);
            status = (TextView) view.findViewById(R.id.tv_order_status);
            finishIcon = (ImageView) view.findViewById(R.id.iv_finish_icon);
        }

        public static ChildViewHolder from(View view) {
            ChildViewHolder holder = (ChildViewHolder) view.getTag();
            if (holder == null) {
                holder = new ChildViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Codes 1 to 4 each show both views with their own caption, colour and icon, and code 0 hides
     * both. Each shown case sets visibility again because the row may be a recycled one that a 0
     * case hid. A code outside 0 to 4 matches no case and leaves the views as the last binding
     * left them.
     */
    private void bindDelayStatus(ChildViewHolder holder, GetCompletedOrderRes.DataDataEntity.HistoryEntity entity) {
        switch (entity.getDelay_status()) {
            //0正常订单,1超时订单,2申诉中,3申诉成功,4申诉失败
            case 4://申诉失败
                holder.finishIcon.setVisibility(View.VISIBLE);
                holder.finishTime.setVisibility(View.VISIBLE);
                holder.finishTime.setText("超时申诉失败");
                holder.finishTime.setTextColor(Color.parseColor("#BCBCBC"));
                holder.finishIcon.setImageResource(R.drawable.appeal_fail);
                break;
            case 3://申诉成功
                holder.finishIcon.setVisibility(View.VISIBLE);
                holder.finishTime.setVisibility(View.VISIBLE);
                holder.finishTime.setText("超时申诉成功");
                // Color.parseColor accepts hex digits in either case, so this case and the
                // appealing case get the same colour.
                holder.finishTime.setTextColor(Color.parseColor("#4eb97b"));
                holder.finishIcon.setImageResource(R.drawable.appeal_success);
                break;
            case 2://申诉中
                holder.finishIcon.setVisibility(View.VISIBLE);
                holder.finishTime.setVisibility(View.VISIBLE);
                holder.finishTime.setText("超时申诉中");
                holder.finishTime.setTextColor(Color.parseColor("#4EB97B"));
                holder.finishIcon.setImageResource(R.drawable.appealing);
                break;
            case 1://订单超时
                holder.finishIcon.setVisibility(View.VISIBLE);
                holder.finishTime.setVisibility(View.VISIBLE);
                holder.finishTime.setText("订单超时");
                holder.finishTime.setTextColor(Color.parseColor("#F25555"));
                holder.finishIcon.setImageResource(R.drawable.overtime_icon);

                break;
            case 0://正常订单
                holder.finishTime.setVisibility(View.GONE);
                holder.finishIcon.setVisibility(View.GONE);
                break;
        }
    }
}
