/*
 * Binds a list of shipment ID strings into rows, showing each as "[单号]：id" with the info line
 * hidden. Taps are reported through OnOrderItemClickListener with the tapped ID.
 */
package net.belmelor.kfwknight.drd.list;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseRecycleAdapter;

public class OrderAdapter extends BaseRecycleAdapter<String> {
    private OnOrderItemClickListener itemClickListener;


    public OrderAdapter(List<String> orderList, OnOrderItemClickListener itemClickListener) {
        super(orderList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new OrderViewHolder(itemView);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.sdd_adapter_order;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder viewHolder, String item, int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;

        holder.tvInfo.setVisibility(View.GONE);
        holder.tvShipId.setText(Strings.format("[单号]：%s", item));
        // The shared listener reads the ID from this tag, so the tag is reset on every bind;
        // otherwise a recycled row would report the ID of the item it showed before.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * One instance serves every row. When itemClickListener is null, taps do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onOrderItemClick((String) v.getTag());
            }
        }
    };

    public interface OnOrderItemClickListener {
        void onOrderItemClick(String ship_id);
    }

    /**
     * Caches the two text views so binding needs no repeated view lookups.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShipId;
        private TextView tvInfo;

        public OrderViewHolder(View itemView) {
            super(itemView);
            tvShipId = (TextView) itemView.findViewById(R.id.tv_ship_id);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
