/*
 * Shows the shipment IDs of one task type at one station, with the type, station and caption read
 * from the hosting activity's Intent. refresh is the swipe layout's refresh listener, and
 * onActivityCreated calls autoRefresh on the layout. A successful SddApis.getTaskList result
 * replaces the contents of a single backing list; the adapter is created on the first result and
 * notified on later ones, and the count caption is then updated. Tapping a row opens the order
 * detail page in NewPageActivity with that ship ID.
 */
package net.belmelor.kfwknight.drd.list;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.query.SameDayDoneOrderDetailFragment;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.view.AutoSwipeRefreshLayout;

/**
 * 任务列表页面
 */
@Route(path = "/samedaydone/orderList")
public class OrderListFragment extends BaseFragment {

    public static final String KEY_TYPE = "type";//任务类型
    public static final String KEY_STATION_ID = "station_id";//站点ID
    public static final String KEY_INFO = "info";//任务信息

    private String type;//任务类型
    private int station_id;//站点ID
    private String info;//任务信息

    private List<String> orderList;
    private OrderAdapter adapter;
    private AutoSwipeRefreshLayout refreshLayout;
    private TextView tvInfo;
    private RecyclerView rvOrderList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values come from the activity's Intent, not from fragment arguments, so the
        // launching Intent must carry these extras; station_id falls back to 0 when it is absent.
        Intent intent = getActivity().getIntent();
        type = intent.getStringExtra(KEY_TYPE);
        station_id = intent.getIntExtra(KEY_STATION_ID,0);
        info = intent.getStringExtra(KEY_INFO);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_order_list;
    }

    @Override
    protected void onInitView(View rootView) {
        tvInfo = (TextView) rootView.findViewById(R.id.tv_info);
        refreshLayout = (AutoSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        rvOrderList = (RecyclerView) rootView.findViewById(R.id.rv_order_list);

        refreshLayout.setColorSchemeColors(ResUtil.getColor(R.color.qf_green));
        refreshLayout.setOnRefreshListener(refreshListener);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResUtil.getDrawable(R.drawable.qf_list_divider));
        rvOrderList.addItemDecoration(divider);

        // Shows a zero count until the first load completes.
        setOrderCountInfo(0);
    }

    private void setOrderCountInfo(int count)
    {
        // With no caption the line is hidden entirely; otherwise the count is appended, e.g. a
        // caption of 待揽收 with 3 items reads "待揽收 3单".
        if (Strings.isEmpty(info)){
            tvInfo.setVisibility(View.GONE);
        }else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(Strings.format(info+" %s单",count));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onInitView has assigned refreshLayout, so the first load starts once the
        // views exist.
        refreshLayout.autoRefresh();
    }

    private void refresh()
    {
        SddApis.getTaskList(type,station_id, new BaseApiListener<List<String>>(getActivity()) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<List<String>>> response, String responseJson) {
                // The inner list may be null; setOrderList treats that as an empty result.
                setOrderList(response.getData().getData());
            }

            @Override
            public void onBeforeHandleResult() {
                // Stops the spinner in this callback so it does not keep running after the request
                // ends.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public String getHttpTaskName() {
                return "点我达 - 任务列表 - "+type;
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    private OrderAdapter.OnOrderItemClickListener itemClickListener  = new OrderAdapter.OnOrderItemClickListener() {
        @Override
        public void onOrderItemClick(String ship_id) {
           startOrderDetail(ship_id);
        }
    };

    private void startOrderDetail(String ship_id)
    {
        Intent intent = new Intent(getActivity(),NewPageActivity.class);
        // Extras read by NewPageActivity: the route path and fragment class name select the detail
        // page, the title reads 运单详情, and the print label starts as 未连接.
        intent.putExtra("fragment.route.path","/samedaydone/orderDetail");
        intent.putExtra("fragmentName",SameDayDoneOrderDetailFragment.class.getName());
        intent.putExtra("intent_show_title",true);
        intent.putExtra("intent_title","运单详情");
        intent.putExtra("intent_show_right_print",true);
        intent.putExtra("intent_right_print","未连接");
        intent.putExtra("ship_id",ship_id);
        startActivity(intent);
    }

    /**
     * Keeps the same list instance throughout, because the adapter is built on it; clearing and
     * refilling lets notifyDataSetChanged show the new rows. A null input leaves the list empty.
     */
    private void setOrderList(List<String> orderList) {
        if (this.orderList == null) {
            this.orderList = new ArrayList<>();
        }else {
            this.orderList.clear();
        }

        if (orderList != null){
            this.orderList.addAll(orderList);
        }

        // The layout manager and adapter are attached lazily on the first result, and each later
        // result only notifies.
        if (adapter == null){
            rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new OrderAdapter(this.orderList,itemClickListener);
            rvOrderList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

        setOrderCountInfo(adapter.getItemCount());
    }

    @Override
    public void onClick(View v) {

    }
}
