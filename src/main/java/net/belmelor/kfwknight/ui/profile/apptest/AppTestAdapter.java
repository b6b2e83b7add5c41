/*
 * Shows each AppTestItem as a row with its description text and a button-style text view carrying
 * its button label, and passes button taps to the listener given at construction. The base adapter
 * holds the list and asks this class for the row layout, the view holder and the binding.
 */
package net.belmelor.kfwknight.ui.profile.apptest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AppTestItem;
import net.belmelor.kfwknight.ui.base.BaseRecyclerAdapter;

class AppTestAdapter extends BaseRecyclerAdapter<AppTestItem> {

    public interface OnItemClickListener {
        void onItemClick(AppTestItem item, int position);
    }

    private OnItemClickListener listener;

    public AppTestAdapter(List<AppTestItem> dataList, OnItemClickListener listener) {
        super(dataList);
        this.listener = listener;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, final AppTestItem item, final int position) {
        AppTestViewHolder testViewHolder = (AppTestViewHolder) holder;
        Logger.log(" app test item : %s, position = %d", item.toString(), position);
        testViewHolder.descView.setText(item.getDes());
        testViewHolder.btnView.setText(item.getBtnText());
        testViewHolder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, position);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View view) {
        return new AppTestViewHolder(view);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        // Every view type uses this one row layout, which must contain the tv_desc and tv_btn
        // views that AppTestViewHolder looks up.
        return R.layout.adapter_app_test;
    }

    private static class AppTestViewHolder extends RecyclerView.ViewHolder {

        private final TextView descView;
        private final TextView btnView;

        public AppTestViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            btnView = itemView.findViewById(R.id.tv_btn);
        }
    }
}
