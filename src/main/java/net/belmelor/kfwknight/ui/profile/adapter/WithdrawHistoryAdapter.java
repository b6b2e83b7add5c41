/*
 * Feeds an expandable list of withdrawal history. Each group is a DataDataEntity labelled by
 * getVal, and each child is one HistoryEntity from that group's history list. Child rows show the
 * entry's date, its withdrawal status in a colour taken from the entry itself, and its amount. A
 * line image is visible only when the status equals the cancel text. Both row kinds keep their
 * found views in a holder stored as the view tag, so recycled rows reuse them.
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

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetWDHistoryBean;

public class WithdrawHistoryAdapter extends BaseExpandableListAdapter {

    private List<GetWDHistoryBean.DataDataEntity> groups;
    private Context         context;

    /**
     * The caller's list is kept by reference. A null list yields zero groups, and an empty one
     * simply shows nothing, with no toast unlike the order adapter.
     */
    public WithdrawHistoryAdapter(Context context,List<GetWDHistoryBean.DataDataEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes groups is non-null and that each group's history list is non-null. Only
        // getGroupCount guards against a null list.
        return groups.get(groupPosition).getHistory().size();
    }

    @Override
    public GetWDHistoryBean.DataDataEntity getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public GetWDHistoryBean.HistoryEntity getChild(int groupPosition, int childPosition) {
        // Returns the single entry at childPosition, so getChildView can bind it directly.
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_wd_history, null);
        }
        GroupViewHolder holder = GroupViewHolder.from(view);
        holder.value.setText(getGroup(groupPosition).getVal());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_wd_history_item, null);
        }
        ChildViewHolder holder = ChildViewHolder.from(view);
        GetWDHistoryBean.HistoryEntity entity = getChild(groupPosition, childPosition);
        // The view held as title receives the date, and the view held as date receives the status
        // text and its colour.
        holder.title.setText(entity.getDate());
        holder.date.setText(entity.getW_status());
        // Color.parseColor throws if the entry's colour string is not a form it can parse, so each
        // entry must carry a value such as #RRGGBB or a named colour.
        holder.date.setTextColor(Color.parseColor(entity.getColor()));
        holder.incomeDay.setText(entity.getAmount());
        // Putting the constant first keeps a null status from throwing and sends it to the
        // INVISIBLE branch. Both branches set visibility because a recycled row may still show the
        // line from a cancelled entry.
        if ("取消".equals(entity.getW_status())) {
            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.line.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's label view on the view tag, so getGroupView finds it again without a
     * lookup.
     */
    static class GroupViewHolder {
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
     * Caches the child row's four views. They are looked up once per inflated view and reused
     * whenever that view is recycled.
     */
    private static class ChildViewHolder {
        TextView  title;
        TextView  date;
        TextView  incomeDay;
        ImageView line;

        public ChildViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            date = (TextView) view.findViewById(R.id.tv_date);
            incomeDay = (TextView) view.findViewById(R.id.tv_income_day);
            line = (ImageView) view.findViewById(R.id.iv_line);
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
}
