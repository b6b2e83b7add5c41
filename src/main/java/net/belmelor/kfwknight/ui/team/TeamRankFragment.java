/*
 * Shows one page of the team ranking, chosen by the page index in the fragment arguments (0, 1 or
 * 2). onCreate reads the index, and onCreateView binds views, creates the TeamRankAdapter, issues
 * the first loadRanking request and wires clicks. loadRanking fills the adapter and, on page 0,
 * the user's own row, then switches between the list and a loading or empty layout. Each finished
 * request sets needsRefresh, which lets onResume reload once on later resumes. Both the leg popup
 * and the adapter's popups dim the host window through setWindowAlpha.
 */
package net.belmelor.kfwknight.ui.team;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.TeamRankingBean;
import net.belmelor.kfwknight.global.BooleanCallback;
import net.belmelor.kfwknight.global.ItemClickListener;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.poputils.PopupWindowUtil;

public class TeamRankFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the page index that onCreate reads back.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";

    private int page;

    private RecyclerView recyclerView;

    private LinearLayout myRankingLayout;

    private View rootView;

    private View dividerLine;

    /**
     * Stays 0 until the first onResume, so only that first resume skips the reload.
     */
    private int resumeCount = 0;

    private TeamRankAdapter rankAdapter;

    private RoundImageView myHeadImage;

    private TextView myNameText;

    private TextView myLegText;

    private ImageView arrowIcon;

    /**
     * Latest ranking response; showLegPopup reads its own-entry info, so it must be non-null
     * before the popup opens.
     */
    private TeamRankingBean rankingData;

    private TextView totalRankText;

    private TextView diffText;

    /**
     * Set when a request completes and cleared when onResume starts a reload.
     */
    private boolean needsRefresh = false;

    private LinearLayout legLayout;

    private TextView rankText;

    /**
     * Original background of the rank text, captured in initView so a top-three rank can have it
     * restored after a reload cleared it.
     */
    private Drawable rankBadge;

    private LinearLayout loadingLayout;

    private LinearLayout recyLayout;

    private ImageView loadingIcon;

    private TextView tipText;

    private TextView totalText;

    private ProgressDialog loadingDialog;

    /**
     * Changes the alpha of the whole host activity window, so the other pages dim too. It needs
     * the fragment to be attached, because getActivity() supplies the window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params =
                getActivity()
                        .getWindow()
                        .getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * pageIndex is the page index. loadingDialog is only created in onHttpStart, so that
     * callback must run before onBeforeHandleResult dismisses it.
     */
    private void loadRanking(final int pageIndex) {
        ApiService.getTeamRanking(pageIndex, new BaseResponseCallback<DataResponse<TeamRankingBean>>(getContext()) {
            @Override
            protected void onSuccessButNotOk(DataResponse<TeamRankingBean> baseData) {
                super.onSuccessButNotOk(baseData);
                // Shows the server's error text when the response arrives but is not reported OK.
                ToastHelper.showDefault(baseData.getResperr());
            }

            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // Runs for every completed response, so needsRefresh ends up true whether the
                // result is a success or a failure.
                loadingDialog.dismiss();
                needsRefresh = true;
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                // On failure the user's own row is hidden, since there is no data to fill it.
                myRankingLayout.setVisibility(View.GONE);
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                loadingDialog = DialogUtils.showLoadingWithMessage(getContext(), getString(R.string.loading));
            }

            @Override
            protected String getHttpTaskName() {
                return "获取战队信息";
            }

            @Override
            protected void onSuccess(DataResponse<TeamRankingBean> baseData, String originalJson) {
                rankingData = baseData.getData();
                // Views change only when the status is "ok" and the inner data is non-null; any
                // other response leaves the page as it was.
                if (rankingData.getStatus().equals("ok") && rankingData.getData() != null) {
                    // On every page, a non-zero getS() on the mine entry shows the own row and
                    // divider again, including pages 1 and 2 that initView hid.
                    if (rankingData.getData().getMine().getS() == 0) {
                        myRankingLayout.setVisibility(View.GONE);
                        dividerLine.setVisibility(View.GONE);
                    } else {
                        myRankingLayout.setVisibility(View.VISIBLE);
                        dividerLine.setVisibility(View.VISIBLE);
                    }
                    rankAdapter.setRankingBean(rankingData);
                    rankAdapter.notifyDataSetChanged();
                    // The own row is filled only on page 0, and only when getS() on the mine entry
                    // is 1.
                    if (pageIndex == 0) {
                        if (rankingData.getData().getMine().getS() == 1) {
                            String nickname = rankingData.getData().getMine().getTi();
                            int headIndex = rankingData.getData().getMine().getLogo();
                            int rank = rankingData.getData().getMine().getI();
                            int totalCount = rankingData.getData().getMine().getPo();
                            String difference = rankingData.getData().getMine().getDiff();
                            rankText.setText(rank + "");
                            // Ranks 1 to 3 get the saved badge background. Rank 4 and above clear
                            // it with resource 0 at the next check, so a reload from rank 2 to
                            // rank 5 removes a badge left over from before.
                            if (rank <= 3) {
                                rankText.setBackgroundDrawable(rankBadge);
                            }
                            // The logo index is 1-based: 7 shows RANKING_LOGO_IDS[6]. Values
                            // outside 1 to 30 fall back to the first logo, so the array must hold
                            // at least 30 entries.
                            if (1 <= headIndex && headIndex <= 30)
                                myHeadImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[headIndex - 1]);
                            else
                                myHeadImage.setImageResource(PrefKeys.RANKING_LOGO_IDS[0]);
                            myNameText.setText(nickname);
                            myLegText.setText("" + totalCount);
                            if (rank > 3) {
                                rankText.setBackgroundResource(0);
                            }
                            // The gap text is hidden for first place or when the difference string
                            // is "0"; otherwise it shows the server's text as given.
                            if (rank == 1 || difference.equals("0")) {
                                diffText.setVisibility(View.GONE);

                            } else {
                                diffText.setVisibility(View.VISIBLE);
                                diffText.setText(difference);
                            }
                        }
                    }
                    // On pages 1 and 2 the total headings stay hidden either way. An empty list
                    // shows a page-specific tip above the spinning loading icon instead of the
                    // list.
                    if (pageIndex != 0) {
                        if (rankingData.getData().getN().size() == 0) {
                            if (pageIndex == 1) {
                                tipText.setText(R.string.data_stati_yest);
                            } else {
                                tipText.setText(R.string.data_statis_month);
                            }
                            totalRankText.setVisibility(View.GONE);
                            totalText.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                            recyLayout.setVisibility(View.GONE);
                            startLoadingAnimation();
                        } else {
                            totalRankText.setVisibility(View.GONE);
                            totalText.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                            recyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On page 0 an empty list swaps the loading icon for the no-team image,
                        // without animation, and the total headings are shown in both cases.
                        if (rankingData.getData().getN().size() == 0) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            loadingIcon.setImageResource(R.drawable.no_team);
                            tipText.setText(R.string.no_team);
                            recyLayout.setVisibility(View.GONE);
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                            recyLayout.setVisibility(View.VISIBLE);
                        }
                        totalRankText.setVisibility(View.VISIBLE);
                        totalText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The linear interpolator keeps the gear animation at a constant speed, with no easing at the
     * start and end.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.running_gears);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        loadingIcon.startAnimation(animation);
    }

    /**
     * updateTitle runs first so the heading is set before any response arrives. The adapter gets
     * the same page index as the request.
     */
    private void setupRankList() {
        updateTitle();
        rankAdapter = new TeamRankAdapter(getContext(), page);
        recyclerView.setAdapter(rankAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadRanking(page);
        // Dims the window to 0.4 while an adapter popup is open and restores full opacity when it
        // closes.
        rankAdapter.setPopupListener(new BooleanCallback() {
            @Override
            public void onResult(boolean popUpShow) {
                if (popUpShow)
                    setWindowAlpha(0.4f);
                else
                    setWindowAlpha(1f);
            }
        });
        rankAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
    }

    private void bindClickListeners() {
        legLayout.setOnClickListener(this);
        myRankingLayout.setOnClickListener(this);
    }

    /**
     * The page goes into the arguments rather than a field, so onCreate can read it back when the
     * system recreates the fragment.
     */
    public static TeamRankFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        TeamRankFragment fragment = new TeamRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pages 0 and 1 share one heading; page 2 adds the previous month from DateUtils.lastMonth()
     * to its label.
     */
    private void updateTitle() {
        if (page == 0) {
            totalRankText.setText(R.string.total_rank);
        } else if (page == 1) {
            totalRankText.setText(R.string.total_rank);
        } else {
            totalRankText.setText("综合排行 " + DateUtils.lastMonth());
        }
    }

    /**
     * Fills a popup from the own entry's info and shows it at the position PopupWindowUtil
     * computes for the anchor. The caller must check that rankingData and its data are non-null,
     * because they are dereferenced here without a check.
     */
    private void showLegPopup(LinearLayout layout) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popuplayout, null);

        ImageView arrowUp = (ImageView) view.findViewById(R.id.arrow_up);

        ImageView arrowDown = (ImageView) view.findViewById(R.id.arrow_down);

        TextView legOrderText = (TextView) view.findViewById(R.id.tv_order_leg);

        TextView legInviteText = (TextView) view.findViewById(R.id.tv_invite_leg);

        TextView legEvaText = (TextView) view.findViewById(R.id.tv_eva_percent);

        TextView totalLegText = (TextView) view.findViewById(R.id.tv_total_leg);

        TextView legRuleText = (TextView) view.findViewById(R.id.tv_leg_rule);

        TeamRankingBean.DataBean.MineBean.InfoBean info = rankingData.getData().getMine().getInfo();
        String order = info.getN();

        String invite = info.getInv();

        String eva = info.getG();

        String rule = info.getRule();

        String total = info.getSum();

        legOrderText.setText(order);

        legInviteText.setText(invite);

        legEvaText.setText(eva);

        totalLegText.setText(total);

        legRuleText.setText(rule);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Focusable popup; with the background drawable and outside touch enabled, a tap outside
        // dismisses it, and the dismiss listener restores full window opacity.
        PopupWindow window = new PopupWindow(view, width, height, true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        window.setContentView(view);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        int[] ints = PopupWindowUtil.calculatePopWindowPos(layout, view);

        // Popup placed above the anchor points its arrow down
        if (PopupWindowUtil.isNeedShowUpOrDown()) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
        } else {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        }
        // ints holds the x and y offsets, measured from the top-left because of START | TOP
        // gravity.
        window.showAtLocation(layout, Gravity.START | Gravity.TOP, ints[0], ints[1]);
        setWindowAlpha(0.4f);
    }

    /**
     * Pages 1 and 2 start with the own row and divider hidden, since loadRanking fills that row
     * only on page 0.
     */
    private void initView() {
        totalRankText = (TextView) rootView.findViewById(R.id.tv_total_rank);
        totalText = (TextView) rootView.findViewById(R.id.tv_total);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading);
        recyLayout = (LinearLayout) rootView.findViewById(R.id.ll_recy);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        rankText = (TextView) rootView.findViewById(R.id.tv_rank);
        // Read before loadRanking can clear the background, so the badge can be put back later.
        rankBadge = rankText.getBackground();
        legLayout = (LinearLayout) rootView.findViewById(R.id.ll_leg);
        dividerLine = rootView.findViewById(R.id.view_line);
        diffText = (TextView) rootView.findViewById(R.id.tv_diff);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.team_recy);
        myRankingLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_ranking);
        myHeadImage = (RoundImageView) rootView.findViewById(R.id.iv_team_my_head);
        myNameText = (TextView) rootView.findViewById(R.id.tv_team_my_name);
        myLegText = (TextView) rootView.findViewById(R.id.tv_team_my_leg);
        arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrow);
        if (page == 1 || page == 2) {
            myRankingLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_leg:
                // Guards showLegPopup, which reads rankingData.getData() without checking.
                if (rankingData != null && rankingData.getData() != null) {
                    showLegPopup(legLayout);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments that newInstance sets; a fragment created any other way has
        // none.
        page = getArguments().getInt(ARG_PAGE_KEY);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here, because the pager adds the returned view to the container itself.
        rootView = inflater.inflate(R.layout.team_fragment_page, container, false);
        initView();
        setupRankList();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the initial load; later ones reload once the last request finished
        if (resumeCount == 0) {
            resumeCount++;
        } else {
            if (needsRefresh) {
                loadRanking(page);
                // Cleared after the call, so another resume before this request completes does not
                // start a second reload.
                needsRefresh = false;
            }
        }
    }


}
