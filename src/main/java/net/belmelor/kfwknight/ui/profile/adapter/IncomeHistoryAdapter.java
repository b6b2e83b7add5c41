/*
 * Shows wallet income history as an expandable list: each group is a DataDataEntity with a value
 * and an income total, and its children are the HistoryEntity records in its history list. Group
 * rows and child rows are inflated from separate layouts and recycled, and each row caches its
 * text views in a holder stored in its tag. Ids are plain positions and are declared unstable, so
 * rows are rebuilt by position after data changes.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetWalletHistoryBean;

public class IncomeHistoryAdapter extends BaseExpandableListAdapter {
    private List<GetWalletHistoryBean.DataDataEntity> groups;
    private Context context;

    public IncomeHistoryAdapter(Context context, List<GetWalletHistoryBean.DataDataEntity> groups) {
        this.context = context;
        this.groups = groups;
        // An empty but non-null list shows a no-records toast once, at construction; a null list
        // shows nothing and yields zero groups.
        if (null != groups && groups.size() == 0){
            ToastHelper.show("暂无记录");
        }
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's history list must be non-null, since its size is read directly.
        return groups.get(groupPosition).getHistory().size();
    }

    @Override
    public GetWalletHistoryBean.DataDataEntity getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Goes through getGroup, so an out-of-range group or child index throws from the list's get.
     */
    @Override
    public GetWalletHistoryBean.HistoryEntity getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getHistory().get(childPosition);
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
        // Positions double as ids, so they cannot stay stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_income_history, null);
        }
        GroupViewHolder holder = GroupViewHolder.from(convertView);
        holder.valueView.setText(getGroup(groupPosition).getVal());
        holder.incomeSumView.setText(getGroup(groupPosition).getIncome());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_income_history_item, null);
        }
        ChildViewHolder holder = ChildViewHolder.from(convertView);
        GetWalletHistoryBean.HistoryEntity bean = getChild(groupPosition, childPosition);
        holder.titleView.setText(bean.getTitle());
        holder.dateView.setText(bean.getDate());
        holder.incomeView.setText(bean.getIncome());
        return convertView;
    }

    /**
     * Returning true lets the list dispatch clicks on child rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's two text views, created once per inflated row and then reused through
     * the tag.
     */
    private static class GroupViewHolder {
        TextView incomeSumView;
        TextView valueView;

        public static GroupViewHolder from(View convertView) {
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        GroupViewHolder(View convertView) {
            incomeSumView = convertView.findViewById(R.id.tv_income_sum);
            valueView = convertView.findViewById(R.id.tv_val);
        }
    }

    /**
     * Follows the same tag-caching pattern as the group holder, for a child row's title, date and
     * daily income views.
     */
    private static class ChildViewHolder {
        TextView titleView;
        TextView dateView;
        TextView incomeView;


        public static ChildViewHolder from(View convertView) {
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        public ChildViewHolder(View convertView) {
            titleView = convertView.findViewById(R.id.tv_title);
            dateView = convertView.findViewById(R.id.tv_date);
            incomeView = convertView.findViewById(R.id.tv_income_day);
        }
    }

}
