/*
 * RecyclerView adapter that draws one timeline row per LTimeBean of an order: the name, the time
 * and an extra line built from d and m. It keeps the same list it was given, so convert can tell
 * which row is last and drop the connecting line on its right.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.utils.PriceFormatter;

public class OrderTimeAdapter extends CommonAdapter<OrderDetailBean.DataBean.LTimeBean> {
    private List<OrderDetailBean.DataBean.LTimeBean> timeList = new ArrayList<>();
    TextView tvOvertimeTime;

    public OrderTimeAdapter(NewOrderDetatlActivity mContext, int layoutId, List<OrderDetailBean.DataBean.LTimeBean> dataList) {
        super(mContext, layoutId, dataList);
        this.timeList = dataList;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {
        super.onViewHolderCreated(viewHolder, view);
        tvOvertimeTime = view.findViewById(R.id.tv_overtime_time);

    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailBean.DataBean.LTimeBean item, int position) {
        // The extra text gets d unless it equals "0", then m formatted by PriceFormatter when
        // positive; d must not be null.
        String overtimeText = "";
        if (position != timeList.size() - 1) {
            holder.setVisible(R.id.view_right_line, true);
        } else {
            holder.setVisible(R.id.view_right_line, false);

        }
        if (!item.getD().equals("0")) {
            overtimeText += item.getD() + "";
        }

        if (item.getM() > 0) {
            overtimeText += "" + PriceFormatter.formatPrice(item.getM()) + "";
        }
        holder.setText(R.id.tv_desc, item.getN());
        holder.setText(R.id.tv_descs, item.getN());
        holder.setText(R.id.tv_time, item.getT());
        holder.setText(R.id.tv_overtime_time, overtimeText);
        TextView tvOvertimeTime = holder.getView(R.id.tv_overtime_time);
        // Rows are recycled, so the strike-through flag is cleared explicitly when v is not 1; for
        // v of 1, the paint flags are replaced with strike-through plus anti-aliasing.
        if (item.getV() == 1) {
            tvOvertimeTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvOvertimeTime.getPaint().setFlags(tvOvertimeTime.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }
}
