/*
 * Shows one page of invite records, for knights when page is 0 and for users when page is 1, with
 * summary totals above a paged list. onCreateView wires the views, starts the first request and
 * attaches listeners. Every request goes through requestRecords, whose callback fills the totals
 * and the shared recordList that the adapter displays. loadMode chooses between replacing the list
 * (0) and appending to it (2), and lastRid carries the id of the last shown record as the cursor
 * for the next page.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.RecordeBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.account.introduce.MaterialRefreshLayout;
import net.belmelor.kfwknight.ui.refreshlayout.MaterialRefreshListener;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.NumberFormatUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * 邀请记录Fragment
 */
public class InviteRecordFragment extends Fragment {
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private int page;
    private View rootView;
    private LinearLayout noRecordLayout;
    private TextView inviteTypeText; //邀请类别文字（邀请骑士或邀请用户）
    private TextView awardTypeText; //奖励类别
    private TextView personCountText;
    private TextView awardMoneyText;
    private TextView totalMoneyText;
    private ImageView introduceImage; //邀请说明
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    private List<RecordeBean.DataBean.RecordsBean> records;
    /**
     * Id of the last record in recordList. It is sent as the paging cursor on load-more and reset
     * to 0 when a replacing load returns nothing.
     */
    private int lastRid = 0;
    private String queryDate = DateUtils.currentMonth();
    LinearLayoutManager layoutManager;
    private InviteRecordAdapter adapter;
    private List<RecordeBean.DataBean.RecordsBean> recordList = new ArrayList<>();
    /**
     * 0 replaces the list and updates the totals, and 2 appends and closes the load-more
     * indicator. It is passed into requestRecords, so each callback sees the mode of its own
     * request.
     */
    private int loadMode = 0;
    private int userId = SharedPrefsUtils.getInt("user_id");
    private String inviteUrl; //邀请规则链接

    /**
     * 请求记录
     */
    private void requestRecords(int type, String beginDate, int userId, int rtype, int lastRid, int pageSize, final int loadMode) {
        // The loading dialog is assigned in onHttpStart and dismissed in onBeforeHandleResult, so
        // the first hook must run before the second for progressDialog to be set.
        ApiService.getInviteRecords(type, beginDate, userId, rtype, lastRid, pageSize, new BaseResponseCallback<DataResponse<RecordeBean>>(getContext()) {
            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                progressDialog.dismiss();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                finishRefresh(loadMode);
                // A failed replacing load shows the empty-state layout, while a failed load-more
                // keeps the rows already shown.
                if (loadMode == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                progressDialog = DialogUtils.showLoadingWithMessage(InviteRecordFragment.this.getContext(), InviteRecordFragment.this.getString(R.string.loading));
            }

            @Override
            protected String getHttpTaskName() {
                return "获取邀请二维码";
            }

            @Override
            protected void onSuccess(DataResponse<RecordeBean> dataResponse, String msg) {
                RecordeBean recordeBean = dataResponse.getData();
                finishRefresh(loadMode);
                if (recordeBean.getStatus().equals("ok")) {
                    int treePersonCount = 0; //邀请人数
                    double awardMoney = 0; //奖励额度
                    double totalMoney = 0; //总额
                    RecordeBean.DataBean.CollectBean collectBean = recordeBean.getData().getCollect();
                    if (collectBean != null) {
                        // Totals are updated only on replacing loads, and load-more pages leave
                        // the summary as it was. Amounts arrive in hundredths, so a reward_total
                        // of 98765 is divided to 987.65 before formatting and gets the unit
                        // suffix.
                        if (loadMode == 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                            treePersonCount = collectBean.getPerson();
                            awardMoney = collectBean.getReward_order();
                            totalMoney = collectBean.getReward_total();

                            String awardMoneyStr = NumberFormatUtils.formatTwoDecimals(awardMoney / 100);
                            String totalMoneyStr = NumberFormatUtils.formatTwoDecimals(totalMoney / 100);
                            personCountText.setText(treePersonCount + "人");
                            awardMoneyText.setText(awardMoneyStr + "元");
                            totalMoneyText.setText(totalMoneyStr + "元");
                        }
                    }

                    records = recordeBean.getData().getRecords();
                    // An empty page during load-more leaves the list and the cursor untouched, so
                    // a further load-more sends the same lastRid again.
                    if (records.size() == 0) {
                        if (loadMode == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                            recordList.clear();
                            InviteRecordFragment.this.lastRid = 0;
                            adapter.setRecords(recordList);
                        }
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                        // Only replacing loads clear the list. In mode 2 the new page is appended
                        // after the existing rows, so 10 rows shown plus 10 new ones gives 20.
                        if (loadMode == 0) {
                            recordList.clear();
                        }

                        for (int i = 0; i < records.size(); i++) {
                            recordList.add(records.get(i));
                        }
                        // The cursor comes from the last row of the combined list, which is the
                        // last record of the page just received.
                        InviteRecordFragment.this.lastRid = recordList.get(recordList.size() - 1).getRid();
                        adapter.setRecords(recordList);
                    }
                }
            }
        });
    }

    /**
     * RecycleView 设置适配器，并加载第一页记录
     */
    private void setupRecycler() {
        adapter = new InviteRecordAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Labels follow the page: 0 gets the knight-invite and order-reward texts, and 1 gets the
        // user-invite and bill-reward texts.
        if (page == 0) {
            inviteTypeText.setText(R.string.invite_knight);
            awardTypeText.setText(R.string.order_reward);
        } else if (page == 1) {
            inviteTypeText.setText(R.string.invite_user);
            awardTypeText.setText(R.string.bill_reward);
        }
        // The first load sends an empty begin date, cursor 0 and page size 10, with the current
        // loadMode, which is 0 on a new fragment.
        requestRecords(1, "", userId, page, 0, 10, loadMode);
    }

    private void setupListeners() {
        introduceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rule page link gets a channel parameter chosen by page: courier for 0 and
                // user for 1.
                if (page == 0) {
                    AppUtils.openWebPage(getContext(), "", inviteUrl + "&channel=courier", false);
                } else if (page == 1) {
                    AppUtils.openWebPage(getContext(), "", inviteUrl + "&channel=user", false);
                }
            }
        });

        refreshLayout.setWaveShow(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more reuses queryDate and lastRid, so it continues whichever date filter
                // was applied last.
                loadMode = 2;
                requestRecords(0, queryDate, userId, page, lastRid, 10, loadMode);

            }
        });
    }

    /**
     * Stores the page index under ARG_PAGE_KEY. The setArguments override reads it back at once,
     * and onCreate reads it again.
     */
    public static InviteRecordFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE_KEY, page);
        InviteRecordFragment pageFragment = new InviteRecordFragment();
        pageFragment.setArguments(bundle);
        return pageFragment;
    }


    /**
     * 刷新完成
     */
    private void finishRefresh(int loadMode) {
        // Only load-more (mode 2) has an indicator to close; mode 0 requests rely on the loading
        // dialog alone.
        if (loadMode == 2) {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    private void initView() {
        introduceImage = (ImageView) rootView.findViewById(R.id.iv_introduce);
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        inviteTypeText = (TextView) rootView.findViewById(R.id.invite_type);
        awardTypeText = (TextView) rootView.findViewById(R.id.award_type);
        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_record);
        layoutManager = new LinearLayoutManager(getActivity());
        personCountText = (TextView) rootView.findViewById(R.id.tv_invite_knight);
        awardMoneyText = (TextView) rootView.findViewById(R.id.tv_award_money);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tv_total_money);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
    }

    /**
     * 根据时间筛选
     */
    public void filterByDate(String date, int type) {
        // Characters 8 and 9 hold the day of a yyyy-MM-dd string. When they equal the label 全部,
        // the filter covers the whole month using characters 0 to 6; otherwise it uses the full
        // ten-character day. The input must be at least ten characters long, or substring throws.
        // Filtering always replaces the list from cursor 0.
        String dayStr = date.substring(8, 10); //截取日
        loadMode = 0;
        if (dayStr.equals("全部")) {
            queryDate = date.substring(0, 7); //截取年和月
            requestRecords(1, queryDate, userId, type, 0, 10, loadMode);
        } else {
            queryDate = date.substring(0, 10); //截取年、月和日
            requestRecords(1, queryDate, userId, type, 0, 10, loadMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The rule link is built from the stored user_id and group_id, and the click listener
        // appends the channel to it.
        inviteUrl = "http://www.delivery.example/flow/view/recommend?uid=" + SharedPrefsUtils.getInt("user_id") + "&group_id=" + SharedPrefsUtils.getInt("group_id");
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(ARG_PAGE_KEY);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be looked up first, because setupRecycler and setupListeners use them.
        // setupRecycler also creates the adapter before its request can reach adapter.setRecords.
        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        initView();
        setupRecycler();
        setupListeners();

        return rootView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        page = getArguments().getInt(ARG_PAGE_KEY);
    }

}
