/*
 * Shows the completed orders for one chosen day in a pull-to-refresh list with paging. The date
 * starts at today and is shown in the host NewPageActivity's right menu. Picking a different date
 * resets to page 1 and reloads. Each loadHistory call fetches the current page for the year, month
 * and day. onDataLoaded appends the items, sets the header value, switches the status layout, ends
 * the refresh or load-more indicator and decides whether more pages can load. Tapping an item
 * opens its order detail.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.widget.StatusLayout;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetCompletedOrderRes;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.profile.adapter.OrderHistoryAdapter;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

public class OrderHistoryFragment extends BaseLayoutFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener, com.chad.library.adapter.base.listener.OnItemClickListener {
    public static final String TITLE = "我的接单";
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    StatusLayout statusLayout;
    View headerView;
    TextView valueText;
    OrderHistoryAdapter adapter;
    /**
     * month is 1-based (January is 1), unlike Calendar and DatePicker, which count from 0.
     */
    private int year, month, day;
    /**
     * The same list instance is handed to the adapter; refresh clears it and each page is appended
     * to it.
     */
    List<GetCompletedOrderRes.DataDataEntity.HistoryEntity> historyList = new ArrayList<>();
    /**
     * Page numbers start at 1. The page goes up after every non-null response and is reset to 1 in
     * onRefresh.
     */
    private int page = 1;
    /**
     * Set by onRefresh and onLoadMore so that onDataLoaded finishes the matching indicator; the
     * initial values treat the first load as a refresh.
     */
    boolean isRefresh = true;
    boolean isLoadMore = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_history;
    }

    @Override
    protected void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh);
        recyclerView = view.findViewById(R.id.order_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        statusLayout = view.findViewById(R.id.state_layout);
        refreshLayout = view.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(view.getContext()).setColorSchemeColors(ContextCompat
                .getColor(view.getContext(), (R.color.qf_green))));
        refreshLayout.setRefreshFooter(new ClassicsFooter(view.getContext()));
        // The header is inflated from its own layout and added to the adapter in initView; its
        // tv_val shows the value from each response.
        headerView = View.inflate(view.getContext(), R.layout.adapter_order_history, null);
        valueText = headerView.findViewById(R.id.tv_val);
        initView();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        page = 1;
        historyList.clear();
        // Binding the cleared list empties the screen before the new request returns.
        adapter.setList(historyList);
        loadHistory();
    }

    @SuppressLint("SetTextI18n")
    protected void initView() {
        Drawable drawable = getResources().getDrawable(R.drawable.arrow4);
        if (drawable != null) {
            // setCompoundDrawables does not size drawables itself, so the bounds must be set first
            // or the arrow will not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (getActivity() instanceof NewPageActivity) {
                ((NewPageActivity) getActivity()).rightMenuView.setCompoundDrawables(null, null, drawable, null);
                ((NewPageActivity) getActivity()).rightMenuView.setCompoundDrawablePadding(DensityUtils2.dp2px(getActivity(), 5.0F));
            }
        }
        Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        // Calendar months start at 0, so in March this stores 3.
        month = ca.get(Calendar.MONTH) + 1;
        day = ca.get(Calendar.DAY_OF_MONTH);
        if (getActivity() instanceof NewPageActivity) {
            ((NewPageActivity) getActivity()).rightMenuView.setText(year + "年" + month + "月" + day + "日");
        }
        adapter = new OrderHistoryAdapter();
        adapter.setList(historyList);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHistory();
    }

    @SuppressLint("SetTextI18n")
    private void showDatePicker() {
        DialogUtils.showSimpleDatePicker(getActivity(), (view, year, month, dayOfMonth) -> {
            onDateSet(view, year, month, dayOfMonth);
        });
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0. Picking the 5th of March gives month 2, compared as 3;
        // choosing the date already shown does nothing.
        if (this.year != year || this.month != month + 1 || this.day != dayOfMonth) {
            this.year = year;
            this.month = month + 1;
            this.day = dayOfMonth;
            if (getActivity() instanceof NewPageActivity) {
                ((NewPageActivity) getActivity()).rightMenuView.setText(this.year + "年" + this.month + "月" + this.day + "日");
            }
            // Reuses onRefresh to reset the page, clear the list and reload for the new date.
            onRefresh(refreshLayout);
        }
    }

    private void onDataLoaded(GetCompletedOrderRes.DataEntity dataEntity) {
        // A null data object only stops the indicators; the page number and the list stay as they
        // were.
        if (dataEntity == null) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            return;
        }
        int size = 0;
        if (dataEntity.getData() != null && !dataEntity.getData().isEmpty()) {
            // Only the first entry of the data list is read; any further entries are ignored.
            GetCompletedOrderRes.DataDataEntity historyData = dataEntity.getData().get(0);
            if (historyData != null) {
                valueText.setText(historyData.getVal());
                List<GetCompletedOrderRes.DataDataEntity.HistoryEntity> list = historyData.getHistory();
                if (list != null) {
                    size = list.size();
                    this.historyList.addAll(list);
                }
            }
        }
        // The empty or loaded status depends on all pages loaded so far, not only this one.
        if (historyList.isEmpty()) {
            this.onUnload();
        } else {
            this.onLoad();
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        }
        // The whole list is rebound after appending. With a page_size of 20, a page of 20 items
        // keeps load-more enabled and a page of 7 turns it off.
        adapter.setList(this.historyList);
        // A full page means there may be more to load
        refreshLayout.setEnableLoadMore(size >= dataEntity.getPage_size());
        // Incremented even when the page came back empty or short, so the next load asks for the
        // following page number.
        page++;
    }

    private void loadHistory() {
        // Reads the current page and date fields at call time, so initView must have set the date
        // before the first call.
        ApiService.getMonthOrders(page, year, month, day, new BaseResponseCallback<GetCompletedOrderRes>(getActivity()) {
            @Override
            protected void onSuccess(GetCompletedOrderRes response, String toastMsg) {
                // A null response ends both indicators without touching the page or the list.
                if (response == null) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                onDataLoaded(response.getData());
            }

            @Override
            protected String getHttpTaskName() {
                return "获取已完成任务";
            }

            @Override
            protected Class<GetCompletedOrderRes> setResponseClass() {
                return GetCompletedOrderRes.class;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right_menu) {
            showDatePicker();
        }
    }

    @Override
    public void onItemClick(@androidx.annotation.NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
        try {
            // Looks the item up in historyList by the adapter position. Any exception while
            // looking it up or opening the detail is printed and otherwise ignored.
            GetCompletedOrderRes.DataDataEntity.HistoryEntity historyEntity = historyList.get(position);
            AppUtils.openOrderDetail(
                    getActivity(),
                    0,
                    historyEntity.getOrder_id(),
                    historyEntity.getShip_id()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Leaves the page and the list as they are, so the next page is appended after the current
        // items.
        isRefresh = false;
        isLoadMore = true;
        loadHistory();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
