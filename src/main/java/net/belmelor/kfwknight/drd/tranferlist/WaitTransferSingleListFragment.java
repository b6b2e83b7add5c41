/*
 * Lists the orders waiting at one station, using the station id and info label read from the
 * hosting activity's intent. onInitView sets up the list and the swipe layout, then starts a
 * refresh through the layout. Each refresh requests the details for the station and the current
 * user id, and stops the spinner before the result is handled. The result is then passed to
 * setOrderList, which keeps a single backing list and a single adapter across refreshes and
 * updates the count label.
 */
package net.belmelor.kfwknight.drd.tranferlist;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.TransferSingleList;
import net.belmelor.kfwknight.drd.guide.UserInfo;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.view.AutoSwipeRefreshLayout;

public class WaitTransferSingleListFragment extends BaseFragment {

    public static final String KEY_STATION_ID = "station_id";
    public static final String KEY_INFO = "info";

    private String station_id;
    private String info;

    private AutoSwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvInfo;
    private TransferSingleListAdapter adapter;

    private List<TransferSingleList> orderList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras come from the activity's intent, not from fragment arguments, so the activity
        // must be started with these keys; if they are missing, both fields stay null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            station_id = intent.getStringExtra(KEY_STATION_ID);
            info = intent.getStringExtra(KEY_INFO);
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_wait_transfer_single_list;
    }

    @Override
    protected void onInitView(View rootView) {
        tvInfo = (TextView) rootView.findViewById(R.id.tv_info);
        refreshLayout = (AutoSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_order_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        refreshLayout.setColorSchemeColors(ResUtil.getColor(R.color.qf_green));
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.autoRefresh();
    }

    /**
     * As a field initializer this runs before onInitView, so the listener already exists when it
     * is registered with the refresh layout.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    private void refresh() {
        SddApis.getWaitTransferDetail(station_id, UserInfo.getUser_id(), new BaseApiListener<List<TransferSingleList>>(getActivity()) {

            @Override
            public void onBeforeHandleResult() {
                // The spinner is stopped before the result is handled, so setOrderList runs with
                // refreshing already off.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<TransferSingleList>>> response, String responseJson) {
                setOrderList(response.getData().getData());
            }
        });
    }

    /**
     * The adapter holds this.orderList itself, so the same instance is cleared and refilled rather
     * than replaced; assigning a new list would leave the adapter showing the old one. A null
     * argument leaves the list empty.
     */
    private void setOrderList(List<TransferSingleList> orderList) {
        if (this.orderList == null) {
            this.orderList = new ArrayList<>();
        } else {
            this.orderList.clear();
        }
        if (orderList != null) {
            this.orderList.addAll(orderList);
        }
        // The count comes from the copied list, so a null response shows 0.
        setOrderCountInfo(this.orderList.size());
        // The adapter is created on the first result and only notified on later ones.
        if (adapter == null) {
            adapter = new TransferSingleListAdapter(this, this.orderList);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setOrderCountInfo(int count) {
        // With no info text the label is hidden; otherwise info, a space, the count and the order
        // suffix are shown, so a count of 3 puts "3" after the info text.
        if (Strings.isEmpty(info)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(Strings.format(info + " %s单", count));
        }
    }

    @Override
    public void onClick(View v) {

    }
}
