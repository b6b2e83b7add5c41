/*
 * Feeds a list of saved address entries into an Android list view, one row per AddressHistoryBean.
 * getView inflates or reuses a row, and the nested holder caches that row's child views in the
 * row's tag, so each row looks them up only once. Each row shows the title plus the address, then
 * the area and the mobile number, and setDataList can swap the data at any time.
 */
package net.belmelor.kfwknight.ui.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.map.bean.AddressHistoryBean;

/**
 * 我的地址列表adapter
 */
public class AddressHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<AddressHistoryBean> dataList;
    /**
     * Starts at -1 and keeps that value when the two-argument constructor is used.
     */
    private int defAddrId = -1;

    public AddressHistoryAdapter(Context context, List<AddressHistoryBean> dataList, int defAddrId) {
        this.context = context;
        this.dataList = dataList;
        this.defAddrId = defAddrId;
    }

    public AddressHistoryAdapter(Context context, List<AddressHistoryBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged so the attached list redraws; a
     * null list gives zero rows through getCount.
     */
    public void setDataList(List<AddressHistoryBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setDefAddrId(int defAddrId) {
        this.defAddrId = defAddrId;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public AddressHistoryBean getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id moves with its row whenever the list content
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new row is inflated only when the list has no recycled view to hand back.
            view = View.inflate(context, R.layout.adapter_addresses, null);
        }
        ViewHolder holder = ViewHolder.getHolder(view);

        AddressHistoryBean item = getItem(i);
        // Title and address are joined with one space, so title "A" and address "B" show as "A B".
        holder.tv_addr_name.setText(item.getTitle() + " " + item.getAddress());
        holder.tv_addr.setText(item.getArea());
        holder.tv_addr_phone.setText(item.getMobile());
        return view;
    }

    private static class ViewHolder {
        TextView tv_addr_name;
        TextView tv_addr;
        TextView tv_addr_phone;
        ImageView iv_addr_duigou;// 勾

        public ViewHolder(View inflate) {
            tv_addr_name = (TextView) inflate.findViewById(R.id.tv_addr_name);
            tv_addr = (TextView) inflate.findViewById(R.id.tv_addr);
            tv_addr_phone = (TextView) inflate.findViewById(R.id.tv_addr_phone);
            iv_addr_duigou = (ImageView) inflate.findViewById(R.id.iv_addr_duigou);
        }

        /**
         * Returns the holder stored in the view's tag, building and storing one on first use so
         * that a recycled row skips the findViewById calls.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

}
