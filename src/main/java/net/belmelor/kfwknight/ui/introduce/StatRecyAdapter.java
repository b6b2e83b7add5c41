package net.belmelor.kfwknight.ui.introduce;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.RecordeBean;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.MoneyUtils;

/**
 * Binds the reward records handed over by setRecords to rows of the item_detail layout. Each row
 * shows name, phone, time, type and the amount converted from cents; zero amounts are greyed and
 * the theme colour is restored on reuse.
 */
public class StatRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before the first setRecords.
     */
    private List<RecordeBean.DataBean.RecordsBean> record = new ArrayList<>();

    public StatRecyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View itemView = View.inflate(mContext, R.layout.item_detail, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return record == null? 0:record.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iv_head;
        private TextView tv_name;
        private TextView tv_phone_number;
        private TextView tv_date;
        private TextView tv_tag;
        private TextView tv_money;
        private LinearLayout ll_have_record;
        /**
         * Captured once from the inflated layout so a recycled holder that was greyed can go back
         * to the original colours.
         */
        private ColorStateList defaultMoneyColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_have_record = (LinearLayout) itemView.findViewById(R.id.ll_have_record);
            iv_head = (RoundImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone_number = (TextView) itemView.findViewById(R.id.tv_phone_number);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            defaultMoneyColors = tv_money.getTextColors();
        }

        public void setData(int position) {
            // Hides the row content when there are no records, guarding the get below.
            if (record == null || record.size() <= 0) {
                ll_have_record.setVisibility(View.GONE);
                return;
            }
            ll_have_record.setVisibility(View.VISIBLE);

            RecordeBean.DataBean.RecordsBean recordsBean = record.get(position);
            // Cents to units, e.g. 250 gives 2.5 before MoneyOne formats it.
            double amountValue = recordsBean.getAmount() / 100.0;
            String amount = MoneyUtils.MoneyOne(amountValue);
            String name = recordsBean.getName();
            String phone = recordsBean.getPhone();
            recordsBean.getRid();
            String rtime = recordsBean.getRtime();
            String rtype = recordsBean.getRtype();

            tv_name.setText(name);
            tv_phone_number.setText(phone);
            tv_date.setText(rtime);
            // zero rewards are shown greyed out
            if (amount.equals("0.00")) {
                tv_money.setTextColor(Color.parseColor("#9b9b9b"));
            } else {
                // Needed because holders are reused; without it a row that once showed zero would
                // stay grey.
                tv_money.setTextColor(defaultMoneyColors);
            }
            tv_money.setText("+" + amount);
            tv_tag.setText("" + rtype);
        }
    }

    public void setRecords(List<RecordeBean.DataBean.RecordsBean> records) {
        // Keeps the caller's list itself rather than a copy, then rebinds every row.
        record = records;
        notifyDataSetChanged();
    }
}
