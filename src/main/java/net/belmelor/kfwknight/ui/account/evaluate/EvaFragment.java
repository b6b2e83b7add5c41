/*
 * Shows a list of evaluations under a header that holds tag chips and a count, and grows the list
 * by appending each page the server returns. newInstance stores the page index and whether the
 * page belongs to a knight, and onCreate reads them back. onCreateView must run initView,
 * initHeaderView, initData and initListener in that order, because the adapter needs the recycler
 * and header already found, and the first request needs the adapter. Every request goes through
 * loadComments. Its callback appends into the records list the adapter holds, refreshes the
 * wrapper, and uses the load mode to decide whether to fill the tags and count or only end the
 * pull-up.
 */
package net.belmelor.kfwknight.ui.account.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.net.api.CommentCourierApi;
import net.belmelor.net.model.HttpData;

import com.hjq.http.listener.OnHttpListener;

/**
 * 说明：评价列表页
 */
public class EvaFragment extends Fragment {

    /**
     * Tab index from the arguments; loadComments sends pageIndex + 1 as the comment type for
     * knight pages and pageIndex itself otherwise, e.g. index 0 gives type 1 for a knight and 0
     * for a user.
     */
    private int pageIndex;//页面号
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String IS_KNIGHT ="IS_KNIGHT";
    private View rootView;
    private RecyclerView recyclerView;
    private EvaAdapter adapter;
    private View headerView;
    private SmartRefreshLayout refreshLayout;//加载框
    private TagLayout tagLayout;//评价标签布局
    private TextView tvEvaNum;//评价数量
    /**
     * Label and colour lists passed together to tagLayout; showTags appends to both at once, so
     * entry i of each describes the same tag.
     */
    private List<String> tagTexts = new ArrayList<String>();
    private List<String> tagColors = new ArrayList<String>();
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerWrapper;
    /**
     * records is the list the adapter was built over; it grows with each page and is emptied only
     * by initData. pageRecords holds just the latest response page.
     */
    private List<CommentCourierApi.RecordsBean> records = new ArrayList<>();
    private List<CommentCourierApi.RecordsBean> pageRecords = new ArrayList<>();
    /**
     * Starts true and is cleared once a page comes back with fewer than 10 records; the load-more
     * listener reads it on every pull.
     */
    private boolean hasMore = true;
    /**
     * Page number taken from the last response and sent unchanged as the page for the next
     * load-more request; the first request always uses 0.
     */
    private int pageNum;
    private boolean isKnight;//当前评论页面是否是骑手的
    /**
     * loadMoreMode and newDataMode are compared against the loadMode argument of loadComments to
     * tell a pull-up request from the initial one.
     */
    private int loadMoreMode = 0;//上拉加载更多
    private int newDataMode = 1;//新增数据
    private View userView;//非骑手页面时显示
    private LinearLayout tagContainer;//标签的布局，没有标签时为GONE
    private TextView tvLeft;
    private TextView tvNoEva;//无评价提示

    private void initView() {
        tvNoEva = (TextView) rootView.findViewById(R.id.tv_no_eva);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.qf_green);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_eva);
    }

    private void initHeaderView(){
        headerView = View.inflate(getActivity(), R.layout.eva_item_header, null);
        tagLayout = (TagLayout) headerView.findViewById(R.id.tag_eva);
        tagContainer = (LinearLayout) headerView.findViewById(R.id.ll_tag);
        // The user section of the header is shown only on non-knight pages; on knight pages
        // userView stays null.
        if (!isKnight){
            userView = headerView.findViewById(R.id.view_user);
            userView.setVisibility(View.VISIBLE);
        }
        tvEvaNum = headerView.findViewById(R.id.tv_eva_num);
    }

    private void initData(){
        //加载评论数量，标签
        records.clear();
        tagTexts.clear();
        tagColors.clear();
        hasMore = true;
        pageNum = 0;
        initAdapter();
        if (isKnight){
            loadComments(pageIndex + 1, 0, newDataMode);
        } else {
            loadComments(pageIndex, 0, newDataMode);
        }
    }

    private void initListener() {
        // Pull-down refresh is turned off, so pull-up is the only way to request more, and it
        // always appends rather than replacing the list.
        refreshLayout.setEnableRefresh(false);//关闭下拉刷新功能
        if (hasMore){
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    // hasMore is checked again here because a response may have cleared it after
                    // the listener was registered; in that case the pull ends, a message is passed
                    // to Toaster.show and load-more is switched off.
                    if (hasMore){
                        if (isKnight){
                            loadComments(pageIndex + 1, pageNum, loadMoreMode);
                        }else {
                            loadComments(pageIndex, pageNum, loadMoreMode);
                        }
                    }else {
                        refreshLayout.finishLoadMore();
                        Toaster.show("没有更多数据了！");
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            });
        }
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        adapter = new EvaAdapter(getActivity(), R.layout.eva_item_detail, records);
        headerWrapper = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(adapter);
        headerWrapper.addHeaderView(headerView);
        recyclerView.setLayoutManager( new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(headerWrapper);
    }

    //设置tag
    private void showTags(List<CommentCourierApi.TagsBean> tags) {
        // A null tags list throws here and is swallowed by the try in the caller, leaving the tag
        // area as it was; an empty list hides the whole tag container.
        if (tags.isEmpty()){
            tagContainer.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            int number = tags.get(i).getNumber();
            String name = tags.get(i).getName();
            // Level 0 tags get the first colour and any other level the second.
            if (tags.get(i).getLevel() == 0) {
                tagColors.add("#EDF9F5");
            } else {
                tagColors.add("#EFEFEF");
            }
            // The label is the name, a space and the count, e.g. name "fast" with number 3 gives
            // "fast 3".
            String str = name+" "+number;
            tagTexts.add(str);
            // setTags is called after each append with the lists built so far, so the final call
            // carries every tag.
            tagLayout.setTags(tagTexts, tagColors);
        }
    }

    /**
     * 配置创建方法
     *
     * @param  index 角标
     * @param  isKnight 是否是骑手的评论页
     * @return 返回页面
     */
    public static EvaFragment newInstance(int index, boolean isKnight) {
        // The index and knight flag travel in the arguments bundle so onCreate can read them back,
        // including when the fragment is recreated by the system.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, index);
        args.putBoolean(IS_KNIGHT, isKnight);
        EvaFragment fragment = new EvaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or be given the same two keys.
        pageIndex = getArguments().getInt(ARG_PAGE);
        isKnight = getArguments().getBoolean(IS_KNIGHT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.eva_fragment_page, container, false);
        initView();
        initHeaderView();
        initData();
        initListener();
        return rootView;
    }

    /**
     * 请求接口
     * @param commentType 评论类型（由页面号得出）
     * @param page 页码
     * @param loadMode 加载方式：loadMoreMode：上拉加载,newDataMode：新数据
     */
    private void loadComments(int commentType, int page, int loadMode) {
        // A missing session, a null id, any exception while reading it, or an id of 0 or less all
        // end the request before it is sent; finishLoadMore is called only for a pull-up request.
        Integer userId = null;
        try{
            UserInfo userInfo = UserSession.getInstance().getUserInfo().getValue();
            if (userInfo!=null && userInfo.getUserId()!=null){
                userId = userInfo.getUserId();
            }
        }catch (Exception e){
        }
        if (userId==null || userId<=0){
            if (loadMode == loadMoreMode && refreshLayout!= null) refreshLayout.finishLoadMore();
            return;
        }

        //获取评论信息
        CommentCourierApi.Request request = new CommentCourierApi.Request(userId,commentType,page);
        com.hjq.http.EasyHttp.get(this).api(request)
                .request(new OnHttpListener<HttpData<CommentCourierApi.Response>>() {
                    @Override
                    public void onFail(Exception e) {
                        // On failure the exception message, or a fixed text when e is null, is
                        // passed to Toaster.show; records, pageNum and hasMore stay unchanged, so the
                        // next pull asks for the same page.
                        Toaster.show(e!=null?e.getMessage():"请求失败");
                        if (loadMode==loadMoreMode && refreshLayout!= null) refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<CommentCourierApi.Response> data) {
                        try{
                            CommentCourierApi.Response resq = data.getData();
                            if (resq!=null){
                                int number = 0;
                                try {
                                    // The total count falls back to 0 if reading it throws, so the
                                    // header can still show a count.
                                    number = resq.getData().getNumber();
                                } catch (Exception e){
                                }
                                pageRecords = resq.getData().getRecords();
                                // A page of fewer than 10 records is taken as the last one, e.g. 7
                                // records clears hasMore while exactly 10 keeps it; a null page
                                // leaves it unchanged.
                                if (pageRecords!=null && pageRecords.size()<10){
                                    hasMore = false;
                                }
                                // If getData() was null, the call above has already thrown into
                                // the outer catch, so pageNum is only updated from a readable
                                // response.
                                pageNum = resq.getPage_num();
                                if (pageRecords!=null){
                                    for (int i = 0; i < pageRecords.size(); i++) {
                                        records.add(pageRecords.get(i));
                                    }
                                }

                                if (headerWrapper!= null) headerWrapper.notifyDataSetChanged();//插入刷新
                                // Tags are filled only by the initial request, so pull-up pages
                                // never add the same tags a second time.
                                if (loadMode == newDataMode){//填充标签
                                    try {
                                        List<CommentCourierApi.TagsBean> tags = resq.getData().getTags();
                                        showTags(tags);
                                    }catch (Exception e){
                                    }
                                }
                                // Decided from all loaded records, so an empty pull-up page keeps
                                // the count and list already shown.
                                if (records.isEmpty()){//显示默认，无数据
                                    if (tvEvaNum!=null) tvEvaNum.setVisibility(View.GONE);
                                    if (tvNoEva!=null) tvNoEva.setVisibility(View.VISIBLE);
                                    if (recyclerView!=null) recyclerView.setVisibility(View.GONE);
                                }else {
                                    if (loadMode == newDataMode && tvEvaNum!=null) {
                                        tvEvaNum.setVisibility(View.VISIBLE);
                                        tvNoEva.setVisibility(View.GONE);
                                        // The count text comes from the response total, not from
                                        // the size of records, e.g. number 12 shows 评价(12条).
                                        tvEvaNum.setText("评价("+number+"条)");
                                    }
                                }
                            }else {
                                Toaster.show("数据为空");
                            }
                        }catch (Exception e){
                            Toaster.show("解析失败");
                        }finally {
                            // The finally block ends the pull-up even when parsing throws; the
                            // initial request never calls finishLoadMore.
                            if (loadMode==loadMoreMode && refreshLayout!= null) refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
