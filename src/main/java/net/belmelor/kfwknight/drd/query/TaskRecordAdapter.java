/*
 * Binds a list of task records to rows of one layout, each row showing a record's info text and
 * its creation time. BaseRecycleAdapter handles row creation and the list. This class supplies the
 * layout id, builds a holder that caches the two text views, and fills them for each position.
 */
package net.belmelor.kfwknight.drd.query;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.bean.SddTaskDetail;
import net.belmelor.kfwknight.ui.base.BaseRecycleAdapter;

public class TaskRecordAdapter extends BaseRecycleAdapter<SddTaskDetail.TaskRecord> {
    public TaskRecordAdapter(List<SddTaskDetail.TaskRecord> dataSet) {
        super(dataSet);
    }

    @Override
    protected int getItemViewLayoutId(int viewType) {
        return R.layout.sdd_adapter_task_record;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(int viewType, View itemView) {
        return new TaskRecordViewHolder(itemView);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, SddTaskDetail.TaskRecord model, int position) {
        TaskRecordViewHolder itemHolder = (TaskRecordViewHolder) holder;
        // Reads the record through getItem(position), not from the model argument passed in.
        SddTaskDetail.TaskRecord item = getItem(position);
        itemHolder.tvInfo.setText(item.getInfo());
        itemHolder.tvCreateTime.setText(item.getCreate_time());
    }

    private static class TaskRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvInfo;
        private TextView tvCreateTime;

        /**
         * Looks up both text views once per row view, so binding does not search the layout again.
         */
        public TaskRecordViewHolder(View itemView) {
            super(itemView);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
        }
    }
}
