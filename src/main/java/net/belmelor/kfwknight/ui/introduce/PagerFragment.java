/*
 * Shows the invitation reward records for one of two pages, where the page index both labels the
 * screen and is sent as the query type. onCreateView finds the views, fills the labels and starts
 * an unfiltered first load, then wires the link image and the pull-up "load more". Every load goes
 * through getRecordDataFromNet: type 0 replaces the list and refreshes the summary totals, and
 * type 2 appends the next batch using rid as the cursor. notifyData, called from the pager
 * adapter, reloads the page for a chosen date and stores that filter in allDate so later "load
 * more" requests keep using it.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.RecordeBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.account.introduce.MaterialRefreshLayout;
import net.belmelor.kfwknight.ui.refreshlayout.MaterialRefreshListener;
import net.belmelor.kfwknight.utils.DataUtils;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.MoneyUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class PagerFragment extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Page index from the arguments. 0 and 1 pick the labels, the link channel and the qtype of
     * the first and "load more" requests; any other value leaves the labels unset and the image
     * click does nothing.
     */
    private int mPage;
    private View view;
    private RecyclerView recycleview;
    private StatRecyAdapter statRecyAdapter;
    private TextView invite_type;
    private TextView award_type;
    private LinearLayout ll_no_record;
    LinearLayoutManager linearLayoutManager;
    /**
     * Read once when the fragment object is constructed, not on each request.
     */
    private int user_id = PrefUtil.getInt("user_id");
    // id of the last loaded record, used as the paging cursor for "load more"
    private int rid = 0;
    /**
     * Date filter for "load more" requests; notifyData replaces it with the date it last sent.
     */
    private String allDate = DataUtils.getAllDate();
    private List<RecordeBean.DataBean.RecordsBean> records;
    /**
     * Accumulated rows. The same list object is handed to the adapter, so clearing or appending
     * here changes what the adapter holds before it is notified.
     */
    private List<RecordeBean.DataBean.RecordsBean> recordsList = new ArrayList<>();
    private TextView tv_invite_knight;
    private TextView tv_award_money;
    private TextView tv_total_money;
    private ProgressDialog progressDialog;
    private ImageView iv_introduce;
    private String web;
    private MaterialRefreshLayout refresh;
    // 0 = initial / date change load, 2 = load more
    private int refreshType = 0;


    /**
     * Stores the page index under ARG_PAGE; the setArguments override then copies it into mPage
     * right away.
     */
    public static PagerFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PagerFragment pageFragment = new PagerFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int uid = PrefUtil.getInt("user_id");
        int groupId = PrefUtil.getInt("group_id");
        // Base link for the image click, built from the stored uid and group id; initListener
        // appends a channel parameter per page.
        web = "http://www.app.example/flow/view/recommend?uid=" + uid + "&group_id=" + groupId;
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public void setArguments(Bundle args) {
        // Reading the index back here keeps mPage in step with the arguments even before onCreate
        // runs.
        super.setArguments(args);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    public void notifyData(String date, int currentPosition) {
        // Chars 8–9 of the date must be present, so the input needs at least 10 chars or substring
        // throws. For a value shaped yyyy-MM-dd the first 10 chars are sent; when chars 8–9 are
        // 全部, only the yyyy-MM prefix (7 chars) is sent. Either way isCollect is 1, the cursor
        // restarts at 0 and currentPosition is used as the query type.
        String lastDate = date.substring(8, 10);
        refreshType = 0;
        if (lastDate.equals("全部")) {
            String dates = date.substring(0, 7);
            allDate = dates;
            getRecordDataFromNet(1, dates, user_id, currentPosition, 0, 10, refreshType);
        } else {
            String dates = date.substring(0, 10);
            allDate = dates;
            getRecordDataFromNet(1, dates, user_id, currentPosition, 0, 10, refreshType);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run first, because initData and initListener use the views it looks up.
        view = inflater.inflate(R.layout.fragment_page, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        iv_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel parameter differs by page, so each tab opens the link for its own
                // audience.
                if (mPage == 0) {
                    FdUtils.startSimpleWeb(getContext(), "", web + "&channel=courier", false);
                } else if (mPage == 1) {
                    FdUtils.startSimpleWeb(getContext(), "", web + "&channel=user", false);
                }
            }
        });

        refresh.setWaveShow(true);
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Type 2 appends rows and leaves the summary alone. Sending rid as pagenum
                // continues after the last loaded record, with isCollect 0 and the filter last set
                // by notifyData.
                refreshType = 2;
                getRecordDataFromNet(0, allDate, user_id, mPage, rid, 10, refreshType);
            }
        });
    }

    private void initData() {
        statRecyAdapter = new StatRecyAdapter(getActivity());
        recycleview.setAdapter(statRecyAdapter);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mPage == 0) {
            invite_type.setText(R.string.invite_knight);
            award_type.setText(R.string.order_reward);
        } else if (mPage == 1) {
            invite_type.setText(R.string.invite_user);
            award_type.setText(R.string.bill_reward);
        }

        // First load: no date filter, cursor 0, summary requested, and the current refreshType (0
        // on first creation) so the result replaces the list.
        getRecordDataFromNet(1, "", user_id, mPage, 0, 10, refreshType);
    }

    /**
     * type is final because the callback reads it after the request returns; it controls both the
     * spinner handling and whether rows replace or extend the list.
     */
    private void getRecordDataFromNet(int isCollect, String qdate, int user_id, int qtype, int pagenum, int pagesize, final int type) {
        NetApi.getRecords(isCollect, qdate, user_id, qtype, pagenum, pagesize, new BaseHttpListener<DataResponse<RecordeBean>>(getContext()) {
            @Override
            protected void onSuccess(DataResponse<RecordeBean> model, String responseJson) {
                RecordeBean data = model.getData();
                // Stopped before the status check so the load-more spinner ends even when the
                // status is not ok.
                stopRefresh(type);
                if (data.getStatus().equals("ok")) {
                    RecordeBean.DataBean.CollectBean collect = data.getData().getCollect();
                    if (collect != null) {
                        if (type == 0) {
                            recycleview.setVisibility(View.VISIBLE);
                            ll_no_record.setVisibility(View.GONE);
                            int person = collect.getPerson();
                            // Amounts arrive in cents and are divided by 100.0 before formatting,
                            // e.g. 1234 becomes 12.34.
                            String reward_order = MoneyUtils.MoneyOne(collect.getReward_order() / 100.0);
                            String reward_total = MoneyUtils.MoneyOne(collect.getReward_total() / 100.0);
                            tv_invite_knight.setText(person + "人");
                            tv_award_money.setText(reward_order + "元");
                            tv_total_money.setText(reward_total + "元");
                        }
                    }
                    records = data.getData().getRecords();
                    // An empty type 0 result shows the empty view and resets the list and cursor.
                    // An empty type 2 result changes nothing, so the rows already shown stay.
                    if (records.size() == 0) {
                        if (type == 0) {
                            recycleview.setVisibility(View.GONE);
                            ll_no_record.setVisibility(View.VISIBLE);
                            recordsList.clear();
                            rid = 0;
                            statRecyAdapter.setRecords(recordsList);
                        }
                    } else {
                        recycleview.setVisibility(View.VISIBLE);
                        ll_no_record.setVisibility(View.GONE);
                        // Type 0 replaces the rows and type 2 appends to them.
                        if (type == 0) {
                            recordsList.clear();
                        }
                        for (int i = 0; i < records.size(); i++) {
                            recordsList.add(records.get(i));
                        }
                        // The cursor becomes the last row's rid. If a batch ends with rid 57, the
                        // next "load more" sends 57 as pagenum.
                        rid = recordsList.get(recordsList.size() - 1).getRid();
                        statRecyAdapter.setRecords(recordsList);
                    }
                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                stopRefresh(type);
                // Only a failed type 0 load switches to the empty view.
                if (type == 0) {
                    recycleview.setVisibility(View.GONE);
                    ll_no_record.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                // A new dialog is assigned on each request; onBeforeHandleResult dismisses it
                // before the success or failure handler runs.
                progressDialog = DialogHelper.showProgressDialog(getContext(), getString(R.string.loading));
            }

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                progressDialog.dismiss();
            }

            @Override
            protected String getHttpTaskName() {
                return "获取邀请二维码";
            }
        });
    }

    private void stopRefresh(int type) {
        // Only "load more" uses the refresh layout's spinner, so type 0 loads have nothing to
        // stop.
        if (type == 2) {
            refresh.finishRefreshLoadMore();
        }
    }

    private void initView() {
        iv_introduce = (ImageView) view.findViewById(R.id.iv_introduce);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        invite_type = (TextView) view.findViewById(R.id.invite_type);
        award_type = (TextView) view.findViewById(R.id.award_type);
        ll_no_record = (LinearLayout) view.findViewById(R.id.ll_no_record);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        tv_invite_knight = (TextView) view.findViewById(R.id.tv_invite_knight);
        tv_award_money = (TextView) view.findViewById(R.id.tv_award_money);
        tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
    }
}
