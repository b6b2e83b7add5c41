/*
 * Shows the withdrawal history in an expandable list. onActivityCreated calls loadWdHistory, which
 * fetches the records through ApiService.getWithdrawHistory. On success it sets a
 * WithdrawHistoryAdapter over the returned groups, expands every group and consumes group clicks
 * so the groups stay open. When the response carries no data block, only a "暂无记录" toast is shown.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetWDHistoryBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.profile.adapter.WithdrawHistoryAdapter;

public class WdHistoryFragment extends BaseLayoutFragment {

    private ExpandableListView expandableListView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wd_history;
    }

    @Override
    protected void bindViews(View parentView) {
        expandableListView = parentView.findViewById(R.id.lv_wd_history);
    }

    @Override
    public void onClick(View v) {}

    protected void loadWdHistory() {
        ApiService.getWithdrawHistory(new BaseResponseCallback<GetWDHistoryBean>(getActivity()) {

            @Override
            protected String getHttpTaskName() {
                return "获取提现记录";
            }

            @Override
            protected Class<GetWDHistoryBean> setResponseClass() {
                return GetWDHistoryBean.class;
            }

            @Override
            protected void onSuccess(GetWDHistoryBean responseBean, String rawData) {
                final GetWDHistoryBean.DataEntity data = responseBean.getData();
                // A missing data block leaves the list as it was and only shows the toast.
                if (data == null) {
                    ToastHelper.show("暂无记录");
                    return;
                }
                final List<GetWDHistoryBean.DataDataEntity> allDatas = data.getData();
                // A new adapter replaces any earlier one on each load.
                expandableListView.setAdapter(new WithdrawHistoryAdapter(getActivity(), allDatas));

                // Expands each group by position; for example, 3 groups are expanded at 0, 1 and
                // 2.
                if (allDatas.size() > 0) {
                    for (int i = 0; i < allDatas.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        // Returning true consumes the click, so the list never collapses a group
                        // when its header is tapped.
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once the activity exists, because the callback and the adapter are built with
        // getActivity().
        loadWdHistory();
    }

}
