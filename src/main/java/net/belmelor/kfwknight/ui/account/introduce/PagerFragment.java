/*
 * Shows one page of invitation-reward statistics, a totals row plus a paged list, for the channel
 * chosen by the position argument (0 or 1). onCreate builds the share link from the current user.
 * onCreateView binds the views, sets the labels, requests the first page and wires the listeners.
 * requestRecords serves three callers: the initial load and filterByMonth run in mode 0, which
 * replaces the list and totals, and footer load-more runs in mode 2, which appends. The records
 * list, lastRecordId and monthFilter are state shared between calls, and lastRecordId acts as the
 * paging cursor.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.refreshlayout.MaterialRefreshListener;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.event.AppViewModel;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.util.AmountFormatter;
import net.belmelor.kfwknight.util.DateUtils;
import net.belmelor.kfwknight.util.MoneyFormatter;
import net.belmelor.net.api.QrcodeListApi;
import net.belmelor.net.model.HttpData;

import com.hjq.http.listener.OnHttpListener;

public class PagerFragment extends Fragment{
    public final static String PAGE_ARG_KEY = "ARG_PAGE";

    /**
     * 0 selects the knight channel and labels, 1 the user channel; it is also sent as the
     * request's channel.
     */
    private int position;
    /**
     * 0 means replace the list and update the totals; 2 means append and close the load-more
     * footer.
     */
    private int loadState;

    private TextView inviteTypeText;
    private TextView awardTypeText;
    private LinearLayout emptyLayout;
    private View rootView;
    private ProgressDialog progressDialog;

    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    private StatRecyAdapter adapter;

    private int userId;
    private String monthFilter;

    private ImageView introImage;
    private TextView inviteCountText;
    private TextView awardMoneyText;
    private TextView totalMoneyText;

    private List<QrcodeListApi.Response.DataBean.RecordsBean> records;
    private List<QrcodeListApi.Response.DataBean.RecordsBean> fetchedRecords;
    /**
     * The rid of the last record held, sent as lastId on load-more so paging resumes after it; 0
     * starts from the first record.
     */
    private int lastRecordId;

    private String shareUrl;

    public PagerFragment() {
        lastRecordId = 0;
        loadState = 0;
        monthFilter = DateUtils.getCurrentMonth();
        records = new ArrayList<>();
    }

    public static PagerFragment newInstance(int position){
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_ARG_KEY, position);
        PagerFragment pagerFragment = new PagerFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    /**
     * A missing view model, user or id falls back to 0 in the share link. The position argument
     * must be present, which newInstance guarantees.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppViewModel appViewModel = UserSession.getAppViewModel();
        UserInfo currentUser = appViewModel == null ? null : appViewModel.getUserInfo().getValue();
        userId = (currentUser==null || currentUser.getUserId()==null) ? 0 : currentUser.getUserId();
        Integer groupId = (currentUser==null || currentUser.getGroupId()==null) ? 0 : currentUser.getGroupId();
        shareUrl = "http://www.company.example/flow/view/recommend?uid=" + userId + "&group_id=" + groupId;

        super.onCreate(savedInstanceState);
        position = getArguments().getInt(PAGE_ARG_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        initView();
        initData();//页面数据初始化
        initListener();
        return rootView;
    }

    /**
     * 根据交易时间筛选记录
     */
    public void filterByMonth(String timeRange, int type) {
        String timePeriod = timeRange.substring(8, 10);
        if (timePeriod.equals("全部")) {
            timeRange = timeRange.substring(0, 7);
        } else {
            timeRange = timeRange.substring(0, 10);
        }

        loadState = 0;
        monthFilter = timeRange;//定义全局变量
        requestRecords(1, timeRange, userId, type, 0, 10, loadState);
    }

    /**
     * The adapter must be attached before requestRecords runs, because a successful response
     * writes straight into it.
     */
    private void initData() {
        adapter = new StatRecyAdapter(getActivity());//初始化适配器
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (position == 0) {   // 骑士端
            inviteTypeText.setText(R.string.invite_knight);
            awardTypeText.setText(R.string.order_reward);
        } else if (position == 1) {
            inviteTypeText.setText(R.string.invite_user);
            awardTypeText.setText(R.string.bill_reward);
        }

        // 初始请求 从第一个开始显示（ lastId =0)
        requestRecords(1, "", userId, position, 0, 10, loadState);
    }

    /**
     * The share link gets a channel suffix that matches the page position.
     */
    private void initListener() {
        introImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    AmountFormatter.open(getContext(), "", shareUrl + "&channel=courier",false);
                } else if (position == 1) {
                    AmountFormatter.open(getContext(), "", shareUrl + "&channel=user",false);
                }
            }
        });

        refreshLayout.setWaveShow(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                loadState = 2;
                requestRecords(0,
                        monthFilter,
                        userId,
                        position,
                        lastRecordId,
                        10,
                        loadState);
            }
        });
    }
    
    private void initView() {
        introImage = rootView.findViewById(R.id.iv_introduce);
        refreshLayout = rootView.findViewById(R.id.refresh);
        inviteTypeText = rootView.findViewById(R.id.invite_type);
        awardTypeText = rootView.findViewById(R.id.award_type);
        emptyLayout = rootView.findViewById(R.id.ll_no_record);
        layoutManager = new LinearLayoutManager(getActivity());
        inviteCountText = rootView.findViewById(R.id.tv_invite_knight);
        awardMoneyText = rootView.findViewById(R.id.tv_award_money);
        totalMoneyText = rootView.findViewById(R.id.tv_total_money);
        recyclerView = rootView.findViewById(R.id.recycleview);
    }

    /**
     * Both callbacks call finishLoading first, so a load-more footer closes even when the request
     * fails.
     */
    private void requestRecords(int byTime, final String timeSearch, final int userId, final int channel, final int lastId, final int numPerPage, final int mode) {

        QrcodeListApi.Request request = new QrcodeListApi.Request(byTime, timeSearch, userId, channel, lastId, numPerPage);

        EasyHttp.get(this).api(request).request(new OnHttpListener<HttpData<QrcodeListApi.Response>>() {
            @Override
            public void onFail(Exception e) {
                finishLoading(mode);
            }

            @Override
            public void onSucceed(HttpData<QrcodeListApi.Response> httpData) {
                finishLoading(mode);

                QrcodeListApi.Response response = httpData.getData();
                // With no data, mode 0 shows the empty layout; mode 2 just stops and leaves the
                // list as it is.
                if (response == null || response.getData()==null) {
                    if (mode == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                QrcodeListApi.Response.DataBean dataBean = response.getData();

                QrcodeListApi.Response.DataBean.CollectBean collectData = dataBean.getCollect();
                // 设置统计显示
                if (collectData != null && mode == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    int invitePerson = collectData.getPerson();
                    String rewardOrderStr = MoneyFormatter.format(collectData.getReward_order() / 100.0);
                    String rewardTotalStr = MoneyFormatter.format(collectData.getReward_total() / 100.0);

                    inviteCountText.setText(invitePerson + "人");
                    awardMoneyText.setText(rewardOrderStr + "元");
                    totalMoneyText.setText(rewardTotalStr + "元");
                }

                 fetchedRecords = dataBean.getRecords();
                //请了 recyclerview 如果记录长度为0的话，清空原布局
                if (fetchedRecords == null || fetchedRecords.size() == 0) {
                    if (mode == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        records.clear();
                        lastRecordId = 0;
                        adapter.setRecords(records);
                    }
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

                if (mode == 0) {
                    records.clear();
                }

                for (int i = 0; i < fetchedRecords.size(); i++) {
                    records.add(fetchedRecords.get(i));
                }
                // The cursor moves to the rid of the newest last element, and the adapter receives
                // the same list instance each time.
                lastRecordId = records.get(records.size()-1).getRid();
                adapter.setRecords(records);
            }
        });
    }

    /**
     * Mode 0 requests never start a footer load, so only mode 2 has anything to close.
     */
    private void finishLoading(int mode) {
        if (mode == 2) {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Reads position as soon as arguments are set, so args must be non-null and contain the key.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        position = getArguments().getInt(PAGE_ARG_KEY);
    }
}
