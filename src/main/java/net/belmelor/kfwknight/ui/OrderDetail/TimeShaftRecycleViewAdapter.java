/*
 * Binds an order's timeline entries. Each row shows the entry name in two text views, the time,
 * and an overtime text built from the overdue minutes and the fine. The connector line is hidden
 * on the last row. The overtime text is struck through when the entry's v is 1.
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

public class TimeShaftRecycleViewAdapter extends CommonAdapter<OrderDetailBean.DataBean.LTimeBean> {
    private List<OrderDetailBean.DataBean.LTimeBean> data = new ArrayList<>();
    private TextView tv_overtime_time;

    public TimeShaftRecycleViewAdapter(NewOrderDetatlActivity context, int layoutId, List<OrderDetailBean.DataBean.LTimeBean> l_time) {
        super(context, layoutId, l_time);
        this.data = l_time;
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailBean.DataBean.LTimeBean lTimeBean, int position) {
        String overtimeText = "";
        if (position != data.size() - 1) {
            holder.setVisible(R.id.view_right_line, true);
        } else {
            holder.setVisible(R.id.view_right_line, false);
        }
        // For example, d "5" with m 300 gives "超时5分钟 罚款3元". If d is "0" the text holds only the
        // fine, starting with a space. getD must not return null.
        if (!lTimeBean.getD().equals("0")) {
            overtimeText = "超时"+lTimeBean.getD()+"分钟";
        }
        if (lTimeBean.getM() != 0) {
            overtimeText = overtimeText + " 罚款"+lTimeBean.getM()/100+"元";
        }
        holder.setText(R.id.tv_desc, lTimeBean.getN());
        holder.setText(R.id.tv_descs, lTimeBean.getN());
        holder.setText(R.id.tv_time, lTimeBean.getT());
        holder.setText(R.id.tv_overtime_time, overtimeText);
        // use the view of the holder being bound, not the last one created
        tv_overtime_time = holder.getView(R.id.tv_overtime_time);
        // v equal to 1 sets strike-through and anti-aliasing. Any other value clears only the
        // strike bit, because recycled holders may still carry it from an earlier row.
        if (lTimeBean.getV()==1){
            tv_overtime_time.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        } else {
            tv_overtime_time.getPaint().setFlags(tv_overtime_time.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
        tv_overtime_time = (TextView) itemView.findViewById(R.id.tv_overtime_time);
    }
}
