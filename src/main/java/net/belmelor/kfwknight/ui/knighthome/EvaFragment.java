/*
 * Shows one tab of evaluations: a RecyclerView of records under a header with tag chips and a
 * count, filled from ApiService.getCourierComments and extended by pull-up load more. onCreateView
 * must call initView, initHeader, loadInitialData and setupLoadMore in that order, because
 * setupAdapter needs the header view and the callbacks use the views found earlier. Each
 * successful response appends to the records list that the adapter holds and then refreshes the
 * header wrapper. A first load also fills the tags and the count. A page shorter than 10 records
 * clears hasMoreFlag, after which pulling up only shows a toast and turns load more off.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.EvaListBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EvaFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KNIGHT_ARG_KEY = "IS_KNIGHT";
    public static final String PAGE_ARG_KEY = "ARG_PAGE";
    /**
     * tagTexts and tagColors are parallel lists: index i in each describes the same tag.
     */
    private List<String> tagTexts = new ArrayList<>();
    private List<String> tagColors = new ArrayList<>();
    private TagLayout tagLayout;
    private LinearLayout tagContainer;
    private RecyclerView recyclerView;
    private EvaAdapter adapter;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private View headerView;
    /**
     * The tab position from the arguments; it is not changed anywhere in this class.
     */
    private int page;
    /**
     * The same list object is handed to EvaAdapter, so adding here and notifying the wrapper
     * updates the screen.
     */
    private List<EvaListBean.DataBean.RecordsBean> records = new ArrayList<>();
    private List<EvaListBean.DataBean.RecordsBean> newRecords = new ArrayList<>();
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;
    /**
     * Starts true and is only ever set to false.
     */
    private boolean hasMoreFlag = true;
    private TextView tvEvaNum;
    /**
     * Taken from each response's page count and passed as the second argument (pageSize) of later
     * load-more requests.
     */
    private int totalPages;
    /**
     * loadType (0) marks an appended page; initType (1) marks the first load, which also fills the
     * header.
     */
    private int loadType = 0, initType = 1;
    private boolean isKnight;
    private View userView;
    private TextView tvNoEva;
    private View rootView;

    /**
     * Requests one page; the response is handled in the callback, where type decides whether tags
     * and count are shown.
     */
    private void loadEvaluations(int page, int pageSize, final int type) {
        ApiService.getCourierComments(page, pageSize, new BaseResponseCallback<DataResponse<EvaListBean>>(getActivity()) {
            @Override
            protected void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            protected String getHttpTaskName() {
                return "获取骑士评价信息";
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // Stops the load-more indicator if a pull-up started this request.
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            protected void onSuccess(DataResponse<EvaListBean> response, String message) {
                EvaListBean evaListBean = response.getData();
                int count;
                if (evaListBean != null) {
                    // count is the total shown in the header, not the number of records loaded so
                    // far.
                    count = evaListBean.getData().getNumber();
                    newRecords = evaListBean.getData().getRecords();

                    // For example, a page of 7 records ends loading; a page of exactly 10 keeps
                    // load more on.
                    if (newRecords.size() < 10) {
                        hasMoreFlag = false;
                    }
                    totalPages = evaListBean.getPage_num();
                    for (int i = 0; i < newRecords.size(); i++) {
                        records.add(newRecords.get(i));
                    }
                    // The wrapper is notified rather than the inner adapter so that positions
                    // account for the header row.
                    headerAdapter.notifyDataSetChanged();
                    if (type == 1) {
                        List<EvaListBean.DataBean.TagsBean> tags = evaListBean.getData().getTags();
                        showTags(tags);
                    }
                    // With no records at all, the count and list are hidden and the no-evaluation
                    // text is shown instead.
                    if (records.size() == 0) {
                        tvEvaNum.setVisibility(View.GONE);
                        tvNoEva.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // The count text is set only on the first load; later pages leave it as it
                        // is.
                        if (type == 1) {
                            tvEvaNum.setVisibility(View.VISIBLE);
                            tvNoEva.setVisibility(View.GONE);
                            tvEvaNum.setText("评价(" + count + "条)");
                        }
                    }
                }
            }
        });
    }

    /**
     * The adapter is created before the request so that headerAdapter exists when onSuccess
     * refreshes it; knight mode asks for page + 1 and the other mode for page itself.
     */
    private void loadInitialData() {
        setupAdapter();
        if (isKnight)
            loadEvaluations(page + 1, 0, initType);
        else loadEvaluations(page, 0, initType);
    }

    /**
     * The header is inflated without a parent; the user view is shown only when not in knight
     * mode.
     */
    private void initHeader() {
        headerView = View.inflate(getActivity(), R.layout.eva_item_header, null);
        tagLayout = (TagLayout) headerView.findViewById(R.id.tag_eva);
        tagContainer = (LinearLayout) headerView.findViewById(R.id.ll_tag);
        if (!isKnight) {
            userView = headerView.findViewById(R.id.view_user);
            userView.setVisibility(View.VISIBLE);
        }
        tvEvaNum = (TextView) headerView.findViewById(R.id.tv_eva_num);
    }

    /**
     * Pull-to-refresh is off, so new data arrives only through pull-up.
     */
    private void setupLoadMore() {
        refreshLayout.setEnableRefresh(false);
        if (hasMoreFlag)
            refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
                // Loads the next page when the list is pulled up
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    // Checked again on every pull because a response can clear the flag after the
                    // listener was registered.
                    if (hasMoreFlag) {
                        if (isKnight)
                            loadEvaluations(page + 1, totalPages, loadType);
                        else loadEvaluations(page, totalPages, loadType);
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastHelper.showDefault("没有更多数据了！");
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            });
    }

    /**
     * Stores the tab position and mode in the arguments, which Android restores when it recreates
     * the fragment.
     */
    public static EvaFragment newInstance(int page, boolean isKnight) {
        Bundle args = new Bundle();
        args.putInt(PAGE_ARG_KEY, page);
        args.putBoolean(KNIGHT_ARG_KEY, isKnight);
        EvaFragment fragment = new EvaFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupAdapter() {

        adapter = new EvaAdapter(getActivity(), net.belmelor.kfwknight.R.layout.eva_item_detail, records);
        // Wraps the list adapter so the header view is shown above the records
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(headerAdapter);
    }

    /**
     * An empty list hides the whole tag area. Otherwise each tag is shown as its name plus its
     * count, for example "Fast 3", with one background for level 0 and another for every other
     * level.
     */
    private void showTags(List<EvaListBean.DataBean.TagsBean> tags) {
        if (tags.size() == 0) {
            tagContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            int number = tags.get(i).getNumber();
            String tagText = tags.get(i).getName();
            int level = tags.get(i).getLevel();
            if (level == 0) {
                tagColors.add("#EDF9F5");
            } else tagColors.add("#EFEFEF");
            tagText += (" " + number);
            tagTexts.add(tagText);
            tagLayout.setTags(tagTexts, tagColors);
        }
    }

    private void initView() {
        tvNoEva = (TextView) rootView.findViewById(R.id.tv_no_eva);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.qf_green);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_eva);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, so the arguments are present.
        page = getArguments().getInt(PAGE_ARG_KEY);
        isKnight = getArguments().getBoolean(KNIGHT_ARG_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        rootView = inflater.inflate(net.belmelor.kfwknight.R.layout.eva_fragment_page, container, false);
        initView();
        initHeader();
        loadInitialData();
        setupLoadMore();
        return rootView;
    }
}
