/*
 * Loads the whole withdrawal history in a single request when the host activity is created, with
 * no month filter, and shows it in an expandable list. Every group is expanded once the data
 * arrives, and group taps are consumed so they stay open.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetWDHistoryBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.profile.adapter.WithdrawHistoryAdapter;

/**
 * 展示提现历史记录
 */
public class WithdrawHistoryFragment extends BaseFragment {

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_wd_history;
    }

    @Override
    protected void onInitView(View rootView) {
        lvWdHistory = (ExpandableListView) rootView.findViewById(R.id.lv_wd_history);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request runs only here, so the list loads once per activity creation.
        initData();
    }

    private ExpandableListView lvWdHistory;

    protected void initData() {
        NetApi.getWDHistory(new BaseHttpListener<GetWDHistoryBean>(getActivity()){
            @Override
            protected Class<GetWDHistoryBean> setResponseClass() {
                return GetWDHistoryBean.class;
            }

            @Override
            protected void onSuccess(GetWDHistoryBean response, String rawJsonResponse) {
                GetWDHistoryBean.DataEntity data = response.getData();
                if(data == null) {
                    // With null data only the tip appears, and any adapter already set is left in
                    // place.
                    Tips.tipLong("暂无记录");
                }
                else {
                    List<GetWDHistoryBean.DataDataEntity> dataData = data.getData();

                    // A new adapter is built for each response rather than refilling an existing
                    // one.
                    lvWdHistory.setAdapter(new WithdrawHistoryAdapter(getActivity(), dataData));
                    if(dataData.size() > 0) {
                        // Expands every group index from 0 to size - 1, so all records are visible
                        // at once.
                        for (int i = 0; i < dataData.size(); i++)
                            lvWdHistory.expandGroup(i);
                    }

                    // groups stay expanded: consume clicks so they cannot collapse
                    lvWdHistory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            return true;
                        }
                    });
                }
            }

            @Override
            protected String getHttpTaskName() {
                // A fixed name, because this fragment makes only one kind of request.
                return "获取提现记录";
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
