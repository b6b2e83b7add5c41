/*
 * Shows invite reward records as rows of the item_detail layout in a RecyclerView. The owning
 * fragment hands over the whole list through setRecords, which redraws every row. Each ViewHolder
 * looks up its views once, and bind fills them from the record at its position, dividing the
 * amount by 100 before formatting.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.RecordeBean;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.NumberFormatUtils;

public class InviteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordeBean.DataBean.RecordsBean> records = new ArrayList<>();
    private Context context;

    public InviteRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the passed list itself, so the caller's later changes to it show up on the next
     * redraw. A null list is allowed and counts as zero items.
     */
    public void setRecords(List<RecordeBean.DataBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View convertView = View.inflate(context, R.layout.item_detail, null);
        return new ViewHolder(convertView);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llHaveRecord;
        private RoundImageView headImage;
        private TextView nameText;
        private TextView phoneText;
        private TextView dateText;
        private TextView moneyText;
        private TextView tagText;
        /**
         * The amount text's original colors are captured before any bind changes them, so a
         * recycled row that once showed a zero amount can get its normal color back.
         */
        private ColorStateList moneyTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            llHaveRecord = (LinearLayout) itemView.findViewById(R.id.ll_have_record);
            headImage = (RoundImageView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone_number);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            moneyTextColors = moneyText.getTextColors();
        }

        public void bind(int position) {
            if (records != null && records.size() > 0) {
                llHaveRecord.setVisibility(View.VISIBLE);
                RecordeBean.DataBean.RecordsBean recordsBean = records.get(position);
                // The amount is stored in hundredths, so a stored 1250 becomes 12.5 before
                // formatting.
                String amount = NumberFormatUtils.formatTwoDecimals((double) recordsBean.getAmount() / 100);
                String name = recordsBean.getName();
                String phone = recordsBean.getPhone();
                recordsBean.getRid();
                String rtime = recordsBean.getRtime();
                String rtype = recordsBean.getRtype();

                nameText.setText(name);
                phoneText.setText(phone);
                dateText.setText(rtime);
                // A zero amount is detected by comparing with the formatted text "0.00". Such rows
                // get a fixed grey color, and all others get the colors saved in the constructor.
                if (amount.equals("0.00")) {
                    moneyText.setTextColor(Color.parseColor("#9b9b9b"));
                } else {
                    moneyText.setTextColor(moneyTextColors);
                }
                // The plus sign is prepended to every amount, zero included.
                moneyText.setText("+" + amount);
                tagText.setText(rtype + "");
            } else {
                llHaveRecord.setVisibility(View.GONE);
            }
        }
    }
}
