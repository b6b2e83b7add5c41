/*
 * Shows one page of the team ranking as a Fragment, where the page index mPage from the arguments
 * is sent to NetApi.getTeamRanking as the ranking type. onCreateView finds the views, sets the
 * title, attaches TeamRankRecyAdapter and starts the request; the BaseHttpListener callbacks then
 * show and dismiss a progress dialog and fill the list, the "my team" row and the empty-state
 * area. The response is kept in the shared field data, which the list item clicks, the my-ranking
 * click and the points popup all read later. onResume refetches on later resumes, but only after
 * the previous request has reached its result handling.
 */
package net.belmelor.kfwknight.ui.team;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.TeamRankingBean;
import net.belmelor.kfwknight.global.CheckIntegralClickListener;
import net.belmelor.kfwknight.global.RecycleViewItemClick;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.DataUtils;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.poputils.PopupWindowUtil;

public class TeamPagerFragment extends Fragment implements View.OnClickListener {
    /**
     * Key under which newInstance stores the page index; onCreate reads it back, and pages 0, 1
     * and 2 get different layouts and empty-state handling.
     */
    public static final String ARG_PAGE = "ARG_PAGE"; //从0开始
    private int mPage;
    private TextView tv_total_rank;
    private TextView tv_total;
    private TextView tv_tip;
    private ImageView iv_loading;
    private LinearLayout ll_recy;
    private TeamRankingBean data;
    private LinearLayout ll_loading;
    private TextView tv_rank;
    /**
     * The original background of tv_rank, saved once in initView so it can be put back for ranks 1
     * to 3 after a higher rank has cleared it.
     */
    private Drawable rank_badge;
    private LinearLayout ll_leg;
    private TextView tv_diff;
    private RecyclerView team_recy;
    private LinearLayout ll_my_ranking;
    private TeamRankRecyAdapter teamRankRecyAdapter;
    /**
     * Counts resumes so that the first onResume, which follows the request already made in
     * initData, does not trigger a second request.
     */
    private int startCount = 0;
    /**
     * Set in onBeforeHandleResult and cleared in onResume; while false, onResume will not start
     * another request, so only one is in flight at a time.
     */
    private boolean isLoadComplete = false;
    private View view;
    private View view_line;
    private RoundImageView iv_team_my_head;
    private TextView tv_team_my_name;
    private TextView tv_team_my_leg;
    private ImageView iv_arrow;
    private ProgressDialog progressDialog;

    /**
     * Pages must be created through this factory, because onCreate calls
     * getArguments().getInt(ARG_PAGE) with no fallback for missing arguments.
     */
    public static TeamPagerFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        TeamPagerFragment teamPageFragment = new TeamPagerFragment();
        teamPageFragment.setArguments(args);
        return teamPageFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before the calls below, since initView looks them up on this
        // inflated view and initData and initListener use the fields it fills.
        view = inflater.inflate(R.layout.team_fragment_page, container, false);
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        ll_leg.setOnClickListener(this);
        ll_my_ranking.setOnClickListener(this);
    }

    private void initData() {
        setData();
        // The adapter also gets the page index, so each page's list can show its own kind of row.
        teamRankRecyAdapter = new TeamRankRecyAdapter(getContext(),mPage);
        team_recy.setAdapter(teamRankRecyAdapter);
        team_recy.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request runs asynchronously, so the listeners set just below are in place long
        // before any data reaches the adapter.
        getTeamRankingDataFromNet(mPage);
        teamRankRecyAdapter.setCheckIntegralClickListener(new CheckIntegralClickListener() {
            @Override
            public void onClick(boolean isShow) {
                if (isShow) {
                    // Dims the whole activity window to 40% while the adapter reports that its
                    // points view is shown, and restores full opacity when it is hidden.
                    backgroundAlpha(0.4f);
                } else {
                    backgroundAlpha(1.0f);
                }

            }
        });
        teamRankRecyAdapter.setOnItemClickListener(new RecycleViewItemClick() {
                                                        @Override
                                                        public void onClick(View v, int position) {
                                                            // Indexes the list of the last response by the
                                                            // clicked adapter position, so it relies on the
                                                            // adapter showing the same list that data holds.
                                                            int zid = data.getData().getN().get(position).getZid();
                                                            String ti = data.getData().getN().get(position).getTi();
                                                            // A zid of 0 means no team to open, so nothing is
                                                            // shared; otherwise the page URL carries the stored
                                                            // user_id and the share URL carries only the zid.
                                                            if (zid != 0) {
                                                                String content = getString(R.string.share_content);
                                                                String shareTitle = "【" + ti + "战队】向你发出的邀请函！";
                                                                String url = NetHelper.getHostUrl() + "/corps/view/corps_home?" + "uid=" + PrefUtil.getInt("user_id") + "&zid=" + zid;
                                                                String shareUrl = NetHelper.getHostUrl() + "/corps/view/corps_home?" + "zid=" + zid;
                                                                FdUtils.startShareWeb(getActivity(), "", url, shareTitle, content, shareUrl, null);
                                                            }
                                                        }
                                                    }

        );
    }

    /**
     * 根据状态改变界面的标题
     */
    private void setData() {
        // Pages 0 and 1 get the same title resource; any other page gets the overall-ranking text
        // followed by the last month from DataUtils.
        if (mPage == 0) {    //先设置第一次综榜的排名
            tv_total_rank.setText(R.string.total_rank);
        } else if (mPage == 1) {
            tv_total_rank.setText(R.string.total_rank);
        } else {
            tv_total_rank.setText("综合排行" + " " + DataUtils.getLastMonth());
        }

    }

    /**
     * Changes the alpha of the host activity's window attributes, not of this fragment's view, so
     * the whole screen dims; it needs the fragment to be attached to an activity.
     */
    private void backgroundAlpha(float alpha) {    // 设置背景透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }


    private void initView() {
        tv_total_rank = view.findViewById(R.id.tv_total_rank);
        tv_total = view.findViewById(R.id.tv_total);
        tv_tip = view.findViewById(R.id.tv_tip);
        iv_loading = view.findViewById(R.id.iv_loading);
        ll_recy = view.findViewById(R.id.ll_recy);
        ll_loading = view.findViewById(R.id.ll_loading);
        tv_rank = view.findViewById(R.id.tv_rank);
        rank_badge = tv_rank.getBackground();
        ll_leg = view.findViewById(R.id.ll_leg);
        view_line = view.findViewById(R.id.view_line);
        tv_diff = view.findViewById(R.id.tv_diff);
        team_recy = view.findViewById(R.id.team_recy);
        ll_my_ranking = view.findViewById(R.id.ll_my_ranking);

        iv_team_my_head = view.findViewById(R.id.iv_team_my_head);
        tv_team_my_name = view.findViewById(R.id.tv_team_my_name);
        tv_team_my_leg = view.findViewById(R.id.tv_team_my_leg);
        iv_arrow = view.findViewById(R.id.iv_arrow);

        // Only page 0 shows the user's own team row and its divider; on pages 1 and 2 they are
        // hidden from the start, and onSuccess shows them again only when mine has an S value
        // other than 0.
        if (mPage == 1 || mPage == 2) {
            ll_my_ranking.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }

    private void getTeamRankingDataFromNet(final int type) {
        // The listener's callbacks run in order: onHttpStart before the request, then
        // onBeforeHandleResult, then one of onSuccess, onSuccessButNotOk or onFailure.
        NetApi.getTeamRanking(type, new BaseHttpListener<DataResponse<TeamRankingBean>>(getContext()) {

            @Override
            protected void onSuccess(DataResponse<TeamRankingBean> model, String responseJson) {
                // The response is stored in the field before anything is checked, so the click
                // handlers always read the latest response, even one whose status is not "ok".
                data = model.getData();
                if (data.getStatus().equals("ok")) {
                    if (data.getData() != null) {    //不为空的情况下再进行该操作
                        // S of 0 hides the user's team row and divider; any other value shows
                        // them, but the row is only filled in below when S is exactly 1 on page 0.
                        if (data.getData().getMine().getS() == 0) {
                            ll_my_ranking.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        } else {
                            ll_my_ranking.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        teamRankRecyAdapter.setData(data);
                        teamRankRecyAdapter.notifyDataSetChanged();
                        if (type == 0 && data.getData().getMine().getS() == 1) { //type为0，说明是综合版，需要设置我自己的战队的相关数据
                            String ti_my = data.getData().getMine().getTi();
                            int logo_my = data.getData().getMine().getLogo();
                            int i = data.getData().getMine().getI();
                            int po_my = data.getData().getMine().getPo();
                            String diff_my = data.getData().getMine().getDiff();
                            tv_rank.setText("" + i);
                            // Ranks 1 to 3 get the saved badge background and higher ranks get
                            // none (for example i = 2 keeps the badge, i = 5 clears it), so a row
                            // reused after a refetch does not keep the wrong background.
                            if (i <= 3) {
                                tv_rank.setBackgroundDrawable(rank_badge);
                            }
                            // Logo numbers 1 to 30 select RANKING_LOGO_IDS[logo - 1], so logo 7
                            // uses index 6; 0, negative numbers and anything above 30 fall back to
                            // index 0.
                            if (logo_my > 0 && logo_my <= 30) {
                                iv_team_my_head.setImageResource(PrefKeys.RANKING_LOGO_IDS[logo_my - 1]);
                            } else {
                                iv_team_my_head.setImageResource(PrefKeys.RANKING_LOGO_IDS[0]);
                            }
                            tv_team_my_name.setText(ti_my);
                            tv_team_my_leg.setText("" + po_my);
                            if (i > 3) {
                                tv_rank.setBackgroundResource(0);
                            }
                            // The gap text is hidden for the top team or when the server sends
                            // "0", as there is no gap to show.
                            if (i == 1 || diff_my.equals("0")) {
                                tv_diff.setVisibility(View.GONE);
                            } else {
                                tv_diff.setVisibility(View.VISIBLE);
                                tv_diff.setText(diff_my);
                            }
                        }
                        // Pages other than 0 always hide the title and total. With an empty list
                        // they show a tip chosen by type (type 1 gets one string, other types
                        // another) and start the gear animation in place of the list.
                        if (type != 0) {
                            if (data.getData().getN().size() == 0) {
                                if (type == 1) {
                                    tv_tip.setText(R.string.data_stati_yest);
                                } else {
                                    tv_tip.setText(R.string.data_statis_month);
                                }
                                tv_total_rank.setVisibility(View.GONE);
                                tv_total.setVisibility(View.GONE);
                                ll_loading.setVisibility(View.VISIBLE);
                                ll_recy.setVisibility(View.GONE);
                                initAnimation();
                            } else {
                                tv_total_rank.setVisibility(View.GONE);
                                tv_total.setVisibility(View.GONE);
                                ll_loading.setVisibility(View.GONE);
                                ll_recy.setVisibility(View.VISIBLE);
                            }
                        } else {    //综榜显示排行标题和总分
                            // On page 0 an empty list shows the no-team image and text instead of
                            // the gear animation, and the title and total stay visible whether or
                            // not the list is empty.
                            if (data.getData().getN().size() == 0) {
                                ll_loading.setVisibility(View.VISIBLE);
                                iv_loading.setImageResource(R.drawable.no_team);
                                tv_tip.setText(R.string.no_team);
                                ll_recy.setVisibility(View.GONE);
                            } else {
                                ll_loading.setVisibility(View.GONE);
                                ll_recy.setVisibility(View.VISIBLE);
                            }
                            tv_total_rank.setVisibility(View.VISIBLE);
                            tv_total.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<TeamRankingBean> response) {
                super.onSuccessButNotOk(response);
                // Shows the server's error text from the response as a short tip.
                Tips.tipShort(response.getResperr());
            }

            /**
             * 解析json结果之前的回调
             */
            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // progressDialog was set in onHttpStart, which runs first, so it is not null here;
                // marking the load as complete lets the next onResume refetch.
                progressDialog.dismiss();
                isLoadComplete = true;
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                // Hides the user's team row on failure, so it does not stay shown with stale or
                // missing data.
                ll_my_ranking.setVisibility(View.GONE);
            }

            /**
             * 任务名称，发生http错误时，用于提示任务的描述
             */
            @Override
            protected String getHttpTaskName() {
                return "获取战队信息";
            }

            /**
             * 请求数据之前的回调
             */
            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                // The dialog is kept in a field so onBeforeHandleResult can dismiss it once the
                // request ends.
                progressDialog = DialogHelper.showProgressDialog(getContext(), getString(R.string.loading));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only counts itself; each later resume, such as after returning from the
        // share page, reloads the ranking if the last request has been handled.
        if (startCount == 0) {
            startCount++;
        } else {
            if (isLoadComplete) {
                getTeamRankingDataFromNet(mPage);
                isLoadComplete = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_ranking:
                // Reads the user's own team from the last response; the share links are built the
                // same way as for a list item click.
                int zid = data.getData().getMine().getZid();
                String ti = data.getData().getMine().getTi();
                if (zid != 0) {
                    String content = getString(R.string.share_content);
                    String shareTitle = "【" + ti + "战队】向你发出的邀请函！";
                    String url = NetHelper.getHostUrl() + "/corps/view/corps_home?" + "uid=" + PrefUtil.getInt("user_id") + "&zid=" + zid;
                    String shareUrl = NetHelper.getHostUrl() + "/corps/view/corps_home?" + "zid=" + zid;
                    FdUtils.startShareWeb(getActivity(), "", url, shareTitle, content, shareUrl, null);
                }
                break;
            case R.id.ll_leg://查看战队积分的点击事件
                // The points popup reads mine.info from the response, so the click does nothing
                // until a response with data has arrived.
                if (data == null || data.getData() == null) {
                    break;
                }
                showPopuwindow(ll_leg);

                break;
            default:
                break;
        }
    }

    /**
     * 初始化加载的动画，是在昨日或者本月排行榜的时候的齿轮转动的动画
     */
    private void initAnimation() {
        // Loads the running_gears animation and replaces its interpolator with a linear one so the
        // gears turn at a steady speed.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.running_gears);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        iv_loading.startAnimation(animation);
    }

    /**
     * 弹出战队积分的界面
     */
    private void showPopuwindow(LinearLayout ll_leg) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuplayout, null);
        // The popup layout has both an up and a down arrow; only one is made visible below,
        // depending on which side of ll_leg the popup opens.
        ImageView arrow_up = (ImageView) contentView.findViewById(R.id.arrow_up);
        ImageView arrow_down = (ImageView) contentView.findViewById(R.id.arrow_down);
        TextView tv_order_leg = (TextView) contentView.findViewById(R.id.tv_order_leg);
        TextView tv_invite_leg = (TextView) contentView.findViewById(R.id.tv_invite_leg);
        TextView tv_eva_percent = (TextView) contentView.findViewById(R.id.tv_eva_percent);
        TextView tv_total_leg = (TextView) contentView.findViewById(R.id.tv_total_leg);
        TextView tv_leg_rule = (TextView) contentView.findViewById(R.id.tv_leg_rule);

        // The five popup text values are shown exactly as the server sends them in mine.info, with
        // no formatting.
        TeamRankingBean.DataBean.MineBean.InfoBean info = data.getData().getMine().getInfo();

        String n = info.getN();
        String inv = info.getInv();
        String rate = info.getG();
        String rule = info.getRule();
        String sum = info.getSum();

        tv_order_leg.setText(n);
        tv_invite_leg.setText(inv);
        tv_eva_percent.setText(rate);
        tv_total_leg.setText(sum);
        tv_leg_rule.setText(rule);
        //创建PopupWindow对象，指定宽度和高度
        PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //弹出窗体消失的事件监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        //设置PopupWindow内容
        mPopWindow.setContentView(contentView);
        //设置背景
        //要为popWindow设置一个背景才有效
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable and the focusable flag passed to the constructor,
        // this lets a touch outside the popup dismiss it, which then fires the listener above.
        mPopWindow.setOutsideTouchable(true);
        // 确定popWindow的显示位置
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(ll_leg, contentView);
        // calculatePopWindowPos must be called before this check, since it works out the position
        // from ll_leg and contentView, and isNeedShowUpOrDown then decides which arrow to show.
        if (PopupWindowUtil.isNeedShowUpOrDown()) {
            arrow_up.setVisibility(View.GONE);
            arrow_down.setVisibility(View.VISIBLE);
        } else {
            arrow_up.setVisibility(View.VISIBLE);
            arrow_down.setVisibility(View.GONE);
        }
        //显示PopupWindow
        mPopWindow.showAtLocation(ll_leg, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // The window is dimmed only after showAtLocation, and the dismiss listener sets alpha back
        // to 1.0.
        backgroundAlpha(0.4f);
    }


}
