/*
 * Shows a pull-to-refresh list of bonus tasks fetched from the server, and lets the user close the
 * screen or open a web page explaining the tasks. onCreate inflates the layout, looks up the
 * views, wires the click and refresh listeners, and then fires the first load. Later loads come
 * from a swipe, or from the adapter calling refresh after a reward is claimed. Every load reuses
 * one task list and one adapter, refilling the list in place and setting the adapter on the
 * ListView again.
 */
package net.belmelor.kfwknight.ui.bonus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.Nullable;

import api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BonusTaskBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.view.AutoSwipeRefreshLayout;

/**
 * 任务管理
 */

public class BonusTaskActivity extends BaseActivity implements View.OnClickListener, BonusTaskRefreshListener {

    private ImageView backButton;
    private ListView taskList;
    private TextView explainView;
    private AutoSwipeRefreshLayout swipeRefresh;

    /**
     * Handed to the adapter when it is created. It is built on the first successful load, then
     * cleared and refilled on later ones, so the adapter is never rebuilt.
     */
    private List<BonusTaskBean.BonusTask> tasks;

    private BonusTaskAdapter adapter;

    /**
     * Passes the activity twice: as the context, and as the listener the adapter calls after a
     * claim succeeds.
     */
    private BonusTaskAdapter createAdapter() {
        return new BonusTaskAdapter(this, tasks, this);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        explainView.setOnClickListener(this);
    }

    /**
     * Must run before bindListeners and loadTasks, since both use the fields assigned here.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        taskList = findViewById(R.id.lv_task_list);
        explainView = findViewById(R.id.tv_task_describe);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.qf_green));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });
    }

    private void openExplain() {
        AppUtils.openWebPage(this, "", ApiRequests.prefixHost("/flow/view/task_explain"), false);
    }

    /**
     * Runs asynchronously and may overlap with a swipe refresh; onBeforeHandleResult stops the
     * refresh spinner.
     */
    protected void loadTasks() {
        ApiService.getTaskList(new BaseResponseCallback<BonusTaskBean>(this) {
            @Override
            protected void onSuccess(BonusTaskBean bonusTaskBean, String entity) {
                BonusTaskBean.DataEntity tasksDataEntity = bonusTaskBean.getData();
                // A response without a data body leaves the current list and adapter untouched.
                if (tasksDataEntity == null) return;
                if (tasks == null) {
                    tasks = new ArrayList<>();
                } else {
                    tasks.clear();
                }
                // Replaces the old items instead of appending, so repeated refreshes do not
                // duplicate rows.
                tasks.addAll(tasksDataEntity.getData());
                if (adapter == null) {
                    adapter = createAdapter();
                }
                // No change notification is sent, so setting the adapter again is what makes the
                // ListView redraw from the refilled list.
                taskList.setAdapter(adapter);
            }

            @Override
            protected void onBeforeHandleResult() {
                swipeRefresh.setRefreshing(false);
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
            protected Class<BonusTaskBean> setResponseClass() {
                return BonusTaskBean.class;
            }
        });
    }

    /**
     * Called by the adapter after a reward is claimed, so the states and progress come from a
     * fresh server load.
     */
    @Override
    public void refresh() {
        loadTasks();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the explanation text use this listener; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_task_describe:
                openExplain();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_task);
        initViews();
        bindListeners();
        loadTasks();
    }
}
