/*
 * Feeds a RecyclerView with reward records from the QR-code list response, one row per record.
 * setRecords replaces the whole list and refreshes every row. Each RecordViewHolder looks up its
 * child views once and fills them in bind from the record at its position. The amount is converted
 * from hundredths to a formatted money string with a plus sign.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.util.MoneyFormatter;
import net.belmelor.net.api.QrcodeListApi;

public class StatRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the reference passed to setRecords rather than a copy. It may become null, which the
     * count and bind both treat as empty.
     */
    private List<QrcodeListApi.Response.DataBean.RecordsBean> records = new ArrayList<>();
    private Context context;

    public StatRecyAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<QrcodeListApi.Response.DataBean.RecordsBean> records){
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds RecordViewHolder.
        StatRecyAdapter.RecordViewHolder recordHolder = (StatRecyAdapter.RecordViewHolder) holder;
        recordHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied.
        View view = View.inflate(context, R.layout.item_detail, null);
        RecordViewHolder recordHolder = new RecordViewHolder(view);
        return recordHolder;
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout recordLayout;
        private RoundImageView avatarView;
        private TextView nameView, phoneView, dateView, tagView, moneyView;
        private ColorStateList defaultMoneyColors;

        public RecordViewHolder(View itemView) {
            super(itemView);
            recordLayout = itemView.findViewById(R.id.ll_have_record);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone_number);
            dateView = itemView.findViewById(R.id.tv_date);
            tagView = itemView.findViewById(R.id.tv_tag);
            moneyView = itemView.findViewById(R.id.tv_money);
            defaultMoneyColors = moneyView.getTextColors();
        }

        public void bind(int position) {
            // When the list is empty, the row stays but its record layout is hidden.
            if (records != null && records.size() > 0) {
                recordLayout.setVisibility(View.VISIBLE);
                QrcodeListApi.Response.DataBean.RecordsBean detailsBean = records.get(position);
                // The amount is stored in hundredths. For example, 1234 becomes 12.34 before
                // formatting.
                double amount = detailsBean.getAmount() / 100.0;
                String s = MoneyFormatter.format(amount);


                String name = detailsBean.getName();
                String phone = detailsBean.getPhone();
                String rid = detailsBean.getRid();
                String rtime = detailsBean.getRtime();
                String rtype = detailsBean.getRtype();

                nameView.setText(name);
                phoneView.setText(phone);
                dateView.setText(rtime);
                // Zero rewards are shown in grey
                if (s.equals("0.00")){
                    moneyView.setTextColor(Color.parseColor("#9b9b9b"));
                } else {
                    moneyView.setTextColor(defaultMoneyColors);
                }
                // Every amount is shown with a plus sign, for example "+12.34".
                moneyView.setText("+"+s);
                tagView.setText(""+rtype);
            }else {
                recordLayout.setVisibility(View.GONE);
            }

        }
    }
}
