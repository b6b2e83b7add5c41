/*
 * Binds HistoryEntity records into RecyclerView rows using the same item layout and view ids as
 * the child rows of IncomeHistoryAdapter; the quick-adapter library handles inflation and holder
 * reuse, and convert only fills the title, date and income texts.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetWalletHistoryBean;

public class IncomeHistoryItemAdapter extends BaseQuickAdapter<GetWalletHistoryBean.HistoryEntity, BaseViewHolder> {
    public IncomeHistoryItemAdapter() {
        super(R.layout.adapter_income_history_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GetWalletHistoryBean.HistoryEntity bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_date, bean.getDate());
        holder.setText(R.id.tv_income_day, bean.getIncome());
    }
}
