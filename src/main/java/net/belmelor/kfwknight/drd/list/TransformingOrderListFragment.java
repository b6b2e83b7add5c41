/*
 * Shows how many packages are on the vehicle and how they split by destination station. Data comes
 * from SddApis.getTransforming, which refresh() calls when the user pulls to refresh; autoRefresh
 * is also triggered once the host activity is created. Each result is copied into one long-lived
 * dataList that the adapter shares. The adapter and layout manager are created on the first result
 * only, and later results just notify the adapter. The header adds up the per-station counts and
 * shows the total in green. Tapping a station opens OrderListFragment in NewPageActivity for that
 * station.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import net.belmelor.kfwknight.drd.bean.TransformingStationInfo;
import net.belmelor.kfwknight.drd.guide.GuideAction;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.view.AutoSwipeRefreshLayout;

/**
 * 当日达 - 车上盘点
 */
public class TransformingOrderListFragment extends BaseFragment {
	private AutoSwipeRefreshLayout refreshLayout;
	private TextView tvCountInfo;
	private RecyclerView rvStationList;

	private List<TransformingStationInfo> dataList;
	private RecyclerView.Adapter adapter;

	@Override
	protected int getContentLayoutID() {
		return R.layout.sdd_fragment_transforming;
	}
	@Override
	protected void onInitView(View rootView) {
		refreshLayout = (AutoSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
		tvCountInfo = (TextView) rootView.findViewById(R.id.tv_count_info);
		rvStationList = (RecyclerView) rootView.findViewById(R.id.rv_station_list);

		refreshLayout.setColorSchemeColors(ResUtil.getColor(R.color.qf_green));
		refreshLayout.setOnRefreshListener(onRefreshListener);

		DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
		divider.setDrawable(ResUtil.getDrawable(R.drawable.qf_list_divider));
		rvStationList.addItemDecoration(divider);

		// Shows a zero total before the first load finishes, so the header is never blank.
		setCountInfo(0);
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshLayout.autoRefresh();
	}
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			refresh();
		}
	};
	@Override
	public void onClick(View v) {
	}
	private void refresh(){
		SddApis.getTransforming(new BaseApiListener<List<TransformingStationInfo>>(getActivity()) {
			@Override
			public String getHttpTaskName() {
				return "当日达 - 车上盘点";
			}
			@Override
			public void onBeforeHandleResult() {
				// Stops the spinner before the result is processed so the refresh indicator does
				// not stay on.
				refreshLayout.setRefreshing(false);
			}
			@Override
			public void onSuccess(@NonNull DataResponse<Data<List<TransformingStationInfo>>> response, String responseJson) {
				// A null list from the payload is handled by setDataList as an empty list.
				setDataList(response.getData().getData());
			}
		});
	}
	/**
	 * The same list instance is cleared and refilled on every load because the adapter holds a
	 * reference to it; replacing the field would leave the adapter showing stale rows.
	 */
	private void setDataList(List<TransformingStationInfo> dataList){
		if(this.dataList == null){
			this.dataList = new ArrayList<>();
		} else {
			this.dataList.clear();
		}
		if(dataList != null){
			this.dataList.addAll(dataList);
		}
		// The adapter and layout manager are set up once, on the first result, and later results
		// only call notifyDataSetChanged.
		if(adapter == null){
			adapter = new TransformingStationAdapter(this.dataList, onStationItemClickListener);
			rvStationList.setLayoutManager(new LinearLayoutManager(getActivity()));
			rvStationList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The header total is the sum of the station counts; stations counting 3 and 5 give 8.
		int count = 0;
		for (TransformingStationInfo station : this.dataList) {
			count += station.getCount();
		}
		setCountInfo(count);
	}
	private void setCountInfo(int count){
		String textSource = "车上共有包裹%d件";
		// The "sent to stations" suffix is added only when there is at least one package, since a
		// zero total has no station list beneath it.
		if (count > 0) {
			textSource += "，其中发往站点：";
		}
		SpannableString ss = SpannableString.valueOf(Strings.format(textSource, count));
		// The template has six characters before the %d placeholder, so the number always starts
		// at index 6.
		int spanStartIndex = 6;
		// The span covers the decimal digits of count; for 12 it runs from 6 to 8, and for 0 from
		// 6 to 7.
		int spanEndIndex = spanStartIndex + ("" + count).length();
		ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)), spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCountInfo.setText(ss);
	}

	private TransformingStationAdapter.OnStationItemClickListener onStationItemClickListener = new TransformingStationAdapter.OnStationItemClickListener(){
		@Override
		public void onStationClick(TransformingStationInfo stationInfo) {
			startOrderList(stationInfo);
		}
	};
	private void startOrderList(TransformingStationInfo stationInfo){
		Intent intent = new Intent(getActivity(), NewPageActivity.class);
		// The station name is passed as the label for the next page's back button.
		intent.putExtra("intent_back", stationInfo.getStation_name());
		intent.putExtra("fragmentName", OrderListFragment.class.getName());
		intent.putExtra("type", GuideAction.OrderList.TRANSFORMING.getValue());
		intent.putExtra("station_id", stationInfo.getStation_id());
		startActivity(intent);
	}

}
