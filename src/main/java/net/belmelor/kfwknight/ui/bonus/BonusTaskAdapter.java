/*
 * Turns each bonus task into a list row showing its description, end time, progress and status,
 * and lets the user claim the reward of a task whose status code is 4. Rows are recycled:
 * ViewHolder caches the child views in the row's tag, so the lookups run once per inflated view. A
 * successful claim shows the server's message as a toast and asks the listener, the hosting
 * screen, to reload the whole list.
 */
package net.belmelor.kfwknight.ui.bonus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BonusTaskBean;
import net.belmelor.kfwknight.bean.TaskReceiveBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

class BonusTaskAdapter extends BaseListAdapter<BonusTaskBean.BonusTask> {

    /**
     * Holds the same Context given to the base class; the claim callback and the toast use it.
     */
    private Context context2;
    /**
     * May be null; it is checked before each refresh call.
     */
    private BonusTaskRefreshListener listener;

    public BonusTaskAdapter(Context context, List<BonusTaskBean.BonusTask> list, BonusTaskRefreshListener listener) {
        super(context, list);
        this.context2 = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated here; a recycled row keeps its views and its tagged holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_bonus_task, null);
        }
        ViewHolder holder = ViewHolder.from(convertView);
        final BonusTaskBean.BonusTask task = getItem(position);
        holder.description.setText(task.gettDesc());
        holder.endTime.setText("" + task.gettEnd());
        holder.progress.setText("" + task.gettCc() + "" + task.gettAc());
        holder.state.setText(getStatusText(task.gettSt()));
        // Status 4 swaps the status text for the claim button. Every other code, including codes
        // outside 1 to 5, shows the text and hides the button, so a recycled row never keeps a
        // stale button.
        if (task.gettSt() == 4) {
            holder.receiveButton.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.GONE);
        } else {
            holder.receiveButton.setVisibility(View.GONE);
            holder.state.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // task, so a tap claims the task now shown in that row.
        holder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task id comes from the final local captured at bind time, not from the
                // position at tap time.
                ApiService.receiveTask(task.gettId(), new BaseResponseCallback<TaskReceiveBean>(context2) {
                    @Override
                    protected void onSuccess(TaskReceiveBean taskReceiveBean, String entity) {
                        TaskReceiveBean.DataEntity receiveDataEntity = taskReceiveBean.getData();
                        // A response without data shows no toast and skips the refresh.
                        if (receiveDataEntity == null) return;
                        Toast.makeText(context2, receiveDataEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.refresh();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "";
                    }

                    @Override
                    protected Class<TaskReceiveBean> setResponseClass() {
                        return TaskReceiveBean.class;
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Maps codes 1 to 5 to display text; any other code returns the initial value unchanged.
     */
    private String getStatusText(int statusCode) {
        String state = "";
        switch (statusCode) {
            case 1:
                state = "";
                break;
            case 2:
                state = "";
                break;
            case 3:
                state = "";
                break;
            case 4:
                state = "";
                break;
            case 5:
                state = "";
                break;
        }
        return state;
    }

    private static class ViewHolder {
        public ViewHolder(View rootView) {
            description = rootView.findViewById(R.id.tv_task_desc);
            endTime = rootView.findViewById(R.id.tv_task_end);
            progress = rootView.findViewById(R.id.tv_task_progress);
            state = rootView.findViewById(R.id.tv_task_state);
            receiveButton = rootView.findViewById(R.id.tv_receive_bonus);
        }

        TextView description;
        TextView endTime;
        TextView progress;
        TextView state;
        TextView receiveButton;

        /**
         * Reuses the holder stored in the view's tag, or creates and stores one on the first call
         * for that view. A row view's tag must therefore hold only a ViewHolder, or the cast
         * throws.
         */
        public static ViewHolder from(View rootView) {
            ViewHolder holder = (ViewHolder) rootView.getTag();
            if (holder == null) {
                holder = new ViewHolder(rootView);
                rootView.setTag(holder);
            }
            return holder;
        }
    }
}
