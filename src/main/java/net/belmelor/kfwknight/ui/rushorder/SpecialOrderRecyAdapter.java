/*
 * Binds merchant entries to rows that each show a name and a radio button. A row is checked and
 * green when its entry's checked flag is set, and grey and unchecked otherwise. The selection
 * state lives in the entries, so callers change the flags and then call setData to redraw.
 */
package net.belmelor.kfwknight.ui.rushorder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.FreeOrderListBean;

public class SpecialOrderRecyAdapter extends CommonAdapter<FreeOrderListBean.DataBean.MerBean>{
    private List<FreeOrderListBean.DataBean.MerBean> data;
    private RadioButton rd_special_order;
    private TextView mer_name;
    public SpecialOrderRecyAdapter(Context context, int layoutId,
                                   List<FreeOrderListBean.DataBean.MerBean> datas) {
        super(context, layoutId, datas);
        this.data = datas;
    }

    @Override
    protected void convert(ViewHolder holder, FreeOrderListBean.DataBean.MerBean merBean, final int position) {
        holder.setText(R.id.mer_name,merBean.getName());
        // The row is reset to unchecked and grey before the flag is read, so a recycled row never
        // keeps the previous item's look.
        holder.setChecked(R.id.rd_special_order,false);
        holder.setTextColor(R.id.mer_name, Color.parseColor("#494949"));
        // This reads the data field rather than the bound merBean; the two agree because setData
        // assigns the same list to both data and mDatas.
        if (data.get(position).isChecked()) {
            holder.setChecked(R.id.rd_special_order,true);
            holder.setTextColor(R.id.mer_name, Color.parseColor("#4EB97B"));
        } else {
            holder.setChecked(R.id.rd_special_order, false);
            holder.setTextColor(R.id.mer_name, Color.parseColor("#494949"));
        }
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        // These fields are overwritten each time a holder is created, so they refer only to the
        // most recently created row's views.
        rd_special_order = ((RadioButton) itemView.findViewById(R.id.rd_special_order));
        mer_name = ((TextView) itemView.findViewById(R.id.mer_name));
    }

    /**
     * Replaces this adapter's list and the base class's mDatas together, then redraws every row.
     */
    public void setData(List<FreeOrderListBean.DataBean.MerBean> datas){
        this.data = datas;
        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
