/*
 * Shows one list: failed orders first, then scanned orders. Positions below the failed count index
 * failedList; later positions index scannedList, shifted back by that count. Each row shows the
 * ship id plus one status widget chosen by the order's state. On CAN_RETRY rows, a retry icon
 * reports the row's position and order to the listener. The adapter keeps the given list
 * references, so the owner's changes appear only after it notifies the adapter.
 */
package net.belmelor.kfwknight.drd.scan.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.ScannedOrder;

class ScannedListAdapter extends RecyclerView.Adapter {
    private List<ScannedOrder> failedList;
    private List<ScannedOrder> scannedList;
    private onRetryListener onRetryListener;
    /**
     * Reads the position from the tag set in onBindViewHolder and unboxes it to int.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onRetryListener != null){
                int position = (int) v.getTag();
                onRetryListener.onRetry(position, getItem(position));
            }
        }
    };

    public ScannedListAdapter(List<ScannedOrder> failedList, List<ScannedOrder> scannedList, onRetryListener onRetryListener) {
        this.failedList = failedList;
        this.scannedList = scannedList;
        this.onRetryListener = onRetryListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero; for example, null failed and 3 scanned gives 3.
        return getFailedCount() + getScannedCount();
    }

    private int getScannedCount(){
        return scannedList == null? 0:scannedList.size();
    }

    private int getFailedCount(){
        return failedList == null? 0:failedList.size();
    }

    /**
     * Example with 2 failed and 3 scanned: position 1 gives failedList.get(1), and position 3
     * gives scannedList.get(3 - 2), which is scannedList.get(1).
     */
    private ScannedOrder getItem(int position){
        ScannedOrder item;
        int failedCount = getFailedCount();
        if(failedCount > 0 && position < failedCount){
            item = failedList.get(position);
        }else{
            item = scannedList.get(position - failedCount);
        }
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdd_adapter_scanned, parent, false);
        return new ScannedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScannedViewHolder holder = (ScannedViewHolder) viewHolder;
        ScannedOrder item = getItem(position);

        holder.tvShipId.setText(item.getShip_id());

        // Each branch sets all three status views, because a recycled holder may still show
        // another state's widgets.
        switch (item.getState()){
            case CAN_RETRY:
                holder.tvState.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.ivRetry.setVisibility(View.VISIBLE);
                // The tag is refreshed on every bind so a tap reports this row's current position.
                holder.ivRetry.setTag(position);
                holder.ivRetry.setOnClickListener(retryClickListener);
                break;
            case UPLOADING:
                holder.tvState.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.ivRetry.setVisibility(View.GONE);
                break;
            case SUCCESS:
                holder.progressBar.setVisibility(View.GONE);
                holder.ivRetry.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setTextColor(ResUtil.getColor(R.color.qf_green));
                holder.tvState.setText("成功");
                break;
            case FAILED:
                holder.progressBar.setVisibility(View.GONE);
                holder.ivRetry.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setTextColor(ResUtil.getColor(R.color.qf_red));
                holder.tvState.setText("失败：" + item.getFailedReason());
                break;
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    private class ScannedViewHolder extends RecyclerView.ViewHolder{
        TextView tvShipId;
        TextView tvState;
        ImageView ivRetry;
        ProgressBar progressBar;

        public ScannedViewHolder(View convertView) {
            super(convertView);
            tvShipId = convertView.findViewById(R.id.tv_ship_id);
            progressBar = convertView.findViewById(R.id.progress_bar);
            tvState = convertView.findViewById(R.id.tv_state);
            ivRetry = convertView.findViewById(R.id.iv_retry);
        }
    }

    /**
     * The position passed here counts failed rows first, matching getItem.
     */
    public interface onRetryListener{
        void onRetry(int position, ScannedOrder item);
    }

}
