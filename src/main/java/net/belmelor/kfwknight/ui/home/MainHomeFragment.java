/*
 * Runs the courier home screen: it binds the layout, shows the work-status buttons, earnings,
 * recent news, team ranking panel and certificate note, and forwards each tap to the presenter as
 * a MainHomeButton value. The presenter drives the screen through the MainHomeContract.IView
 * methods, while login and logout broadcasts reset or rebuild it. A team dialog depends on three
 * flags shared with a Handler: the settings sidebar closed, the group profile loaded and team news
 * received. Each of those events posts message 0, so the dialog appears once the last of them
 * arrives, whatever their order. Location and phone-state permissions are routed through the
 * PermissionsDispatcher annotations and the generated dispatcher class.
 */
package net.belmelor.kfwknight.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.Profile;
import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.bean.TeamInfoBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.ui.team.TeamKnightRankActivity;
import net.belmelor.kfwknight.utils.DataUtils;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.permission.PermissionHelper;
import net.belmelor.kfwknight.view.AutoSwipeRefreshLayout;
import net.belmelor.kfwknight.view.SettingDialog;
import net.belmelor.kfwknight.view.fdview.CourierStatusButton;
import net.belmelor.kfwknight.view.fdview.KnightWorkingInfoView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Fragment view for MainHomeContract that also listens to the sound CheckBox; the annotation makes
 * PermissionsDispatcher generate MainHomeFragmentPermissionsDispatcher for the annotated
 * permission methods below.
 */
@RuntimePermissions
public class MainHomeFragment extends BaseFragment implements MainHomeContract.IView, CompoundButton.OnCheckedChangeListener {

    /**
     * Single shared instance handed out by newInstance; it outlives one view, which is why
     * onDestroy nulls the receiver so the next onActivityCreated registers a fresh one.
     */
    private static MainHomeFragment mainHomeFragment;
    /**
     * Presenter that receives every click, lifecycle and result call; onInitView creates one
     * itself if none was set before the view was built.
     */
    private MainHomeContract.Presenter mPresenter;
    private TextView tvGuideNewComer;
    private TextView tvGuidePunishRule;
    private TextView tv_invite;
    private LinearLayout llGuideContainer;
    private TextView tvNetworkError;

    private LinearLayout llBtnContainer;
    private CourierStatusButton btnLeft;
    private CourierStatusButton btnMid;
    private CourierStatusButton btnRight;
    private TextView tvCertificateNote;
    private KnightWorkingInfoView knightWorkingInfoView;
    private View ViewFinishedCountToday;

    private RecentNewsAdapter recentNewsAdapter;
    private ListView lvRecentNews;
    private CheckBox cbSoundOnOff;
    private AutoSwipeRefreshLayout swipeContainer;

    private LinearLayout ll_team_inform;
    private LinearLayout ll_no_join_team;
    private LinearLayout ll_intnet_team;
    private LinearLayout ll_first_team;
    private LinearLayout ll_second_team;
    private LinearLayout ll_third_team;
    private TextView tv_team_describe;
    private TextView tv_first_team_name;
    private TextView tv_second_team_name;
    private TextView tv_third_team_name;
    private TextView tv_first_team_integ;
    private TextView tv_second_team_integ;
    private TextView tv_third_team_integ;
    private TextView tv_check_yest_list;
    private ImageView iv_close;

    private TextView tv_no_join_team;
    private TextView tv_join_team;
    private TextView tv_tody_rank;
    private TextView tv_integ_gap;
    private ImageView iv_no_team_logo;
    private RoundImageView ri_logo;

    private AlarmManager alarmManager;
    private PendingIntent pi;

    private  MainHomeBroadcastReceiver mainHomeBroadcastReceiver;//广播接收者
    private String tyb;
    private int clickNumber = 0;
    /**
     * True while the settings dialog is not showing; starts true so the team dialog is not blocked
     * before the sidebar is ever opened.
     */
    private boolean isNavClose = true;//侧边栏的开闭状态
    /**
     * Set once setTeamInfo receives non-null news; cleared on logout so a new login must load team
     * data again before the dialog can show.
     */
    private boolean isTeamDataOk = false;
    /**
     * Set only when the knight profile request returns data; cleared on logout.
     */
    private boolean isGroup = false;//没有分站

    /**
     * Team news kept from setTeamInfo and read later by initDialogData when the Handler decides to
     * show the dialog.
     */
    private TeamInfoBean.DataBean.NewsBean news;

    /**
     * Lazily creates the shared fragment and its presenter on the first call only; later calls
     * return the same object without building another presenter.
     */
    public static MainHomeFragment newInstance() {
        if (mainHomeFragment == null) {
            mainHomeFragment = new MainHomeFragment();
            new MainHomePresenter(mainHomeFragment);
        }
        return mainHomeFragment;
    }

    @Override
    public void setPresenter(MainHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBroadcastReceiver();
    }

    /**
     * The receiver is created and registered only once until onDestroy releases it. Later
     * onActivityCreated calls reuse it.
     */
    private void initBroadcastReceiver() {
        if (mainHomeBroadcastReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("net.belmelor.kfwknight.action.user.logout");
            filter.addAction("net.belmelor.kfwknight.action.user.login");
            mainHomeBroadcastReceiver = new MainHomeBroadcastReceiver();
            // Goes through registerBroadcast, which uses the application context, so onDestroy
            // must unregister through the same path.
            registerBroadcast(mainHomeBroadcastReceiver, filter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_home_v2;
    }

    @Override
    protected void onInitView(View rootView) {
        cbSoundOnOff = (CheckBox) rootView.findViewById(R.id.cb_sound_on_off);
        // The stored sound setting is applied before the listener is attached, so restoring the
        // box does not run onCheckedChanged, write the preference again or show a toast.
        setSoundCheckBoxCheck();
        cbSoundOnOff.setOnCheckedChangeListener(this);

        ll_no_join_team= (LinearLayout)rootView.findViewById(R.id.ll_no_join_team);
        tvNetworkError = (TextView) rootView.findViewById(R.id.tv_network_error);
        iv_no_team_logo = (ImageView)rootView.findViewById(R.id.iv_no_team_logo);
        ri_logo = (RoundImageView)rootView.findViewById(R.id.ri_logo);
        swipeContainer = (AutoSwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        lvRecentNews = (ListView) rootView.findViewById(R.id.lcv_recent_news);
        knightWorkingInfoView = (KnightWorkingInfoView) rootView.findViewById(R.id.knight_working_info_view);

        llGuideContainer = (LinearLayout) rootView.findViewById(R.id.ll_guide_container);

        ll_team_inform = (LinearLayout)rootView.findViewById(R.id.ll_team_inform);
        ll_team_inform.setOnClickListener(this);

        btnLeft = (CourierStatusButton) rootView.findViewById(R.id.btn_left);
        btnMid = (CourierStatusButton) rootView.findViewById(R.id.btn_mid);
        btnRight = (CourierStatusButton) rootView.findViewById(R.id.btn_right);

        tv_no_join_team = (TextView)rootView.findViewById(R.id.tv_no_join_team);
        tv_join_team = (TextView)rootView.findViewById(R.id.tv_join_team);
        tv_tody_rank = (TextView)rootView.findViewById(R.id.tv_tody_rank);
        tv_integ_gap = (TextView)rootView.findViewById(R.id.tv_integ_gap);


        ll_intnet_team = (LinearLayout)rootView.findViewById(R.id.ll_intnet_team);
        ll_intnet_team.setOnClickListener(this);
        ll_no_join_team.setOnClickListener(this);
        // Converts 5 dp to pixels for the current screen density and gives all three status
        // buttons the same elevation.
        int btnElevation = DipUtils.dip2px(getActivity(), 5);
        ViewCompat.setElevation(btnLeft, btnElevation);
        ViewCompat.setElevation(btnMid, btnElevation);
        ViewCompat.setElevation(btnRight, btnElevation);

        tvGuideNewComer = (TextView) rootView.findViewById(R.id.tv_guide_new_comer);
        tvGuidePunishRule = (TextView) rootView.findViewById(R.id.tv_guide_punish_rule);
        tv_invite = (TextView)rootView.findViewById(R.id.tv_invite);
        llBtnContainer = (LinearLayout) rootView.findViewById(R.id.ll_btn_container);
        tvCertificateNote = (TextView) rootView.findViewById(R.id.tv_certificate_note);

        swipeContainer.setColorSchemeResources(R.color.qf_green);
        // Default refresh handler only stops the spinner when nobody is logged in; the presenter
        // can replace it through setOnRefreshListener.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLogin()){
                    swipeContainer.setRefreshing(false);
                }
            }
        });


        // Keeps the clickable view returned for today's finished count, because onClick identifies
        // it by object identity rather than by id.
        ViewFinishedCountToday = knightWorkingInfoView.setFinishedCountTodayClickListener(this);
        tvGuideNewComer.setOnClickListener(this);
        tvGuidePunishRule.setOnClickListener(this);
        tv_invite.setOnClickListener(this);

        // Covers the case where the fragment was built without newInstance, so later calls on
        // mPresenter have an object to use.
        if (mPresenter == null) {
            mPresenter = new MainHomePresenter(this);
        }
        if (!isLogin()) {
            llBtnContainer.setVisibility(View.GONE);
            llGuideContainer.setVisibility(View.GONE);
            mPresenter.notLogin();
        } else {
            getGroupInfo();
            mPresenter.start();
        }
    }

    private boolean isLogin() {
        // A positive stored user_id counts as logged in; zero or a negative value counts as logged
        // out.
        return PrefUtil.getInt("user_id") > 0;
    }

    @Override
    public void setCertificateNoteVisibility(boolean visible) {
        tvCertificateNote.setVisibility(visible ? View.VISIBLE : View.GONE);
        llBtnContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        llGuideContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        if(visible){
            ll_team_inform.setVisibility(View.GONE);
        }
    }

    @Override
    public void setServiceAndRuleShow(boolean isShow) {
        if (isShow) {
            llGuideContainer.setVisibility(View.VISIBLE);
        } else {
            llGuideContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the settings sidebar and tracks whether it is open.
     */

    @Override
    public void showSettingsView() {
        Dialog dialog = SettingDialog.showDialog(getActivity());
        if (dialog.isShowing()) {//show
            isNavClose = false;
        }else{
            isNavClose=true;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isNavClose = true;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Shows the team logo and team message.
     */
    @Override
    public void setTeamInfo(TeamInfoBean.DataBean team) {
        ll_team_inform.setVisibility(View.VISIBLE);
        if (team!=null) {
            iv_no_team_logo.setVisibility(View.GONE);
            ri_logo.setVisibility(View.VISIBLE);
            ll_no_join_team.setVisibility(View.GONE);
            news = team.getNews();

            // Only non-null news marks team data as ready and gives the Handler a chance to show
            // the dialog; without news the panel is still filled but no dialog follows.
            if (news != null) {
                isTeamDataOk = true;
                mHandler.sendEmptyMessage(0);
            }

            ll_intnet_team.setVisibility(View.VISIBLE);

            //team data bean
            String diff = team.getDiff();
            int logo = team.getLogo();
            String now = team.getNow();
            String ti = team.getTi();

            // Text equal to the fixed rank-one literal hides the points gap and uses 15 sp; any
            // other rank shows the gap at 12 sp with diff as its text.
            if(now.equals("当前排名1")){
                tv_integ_gap.setVisibility(View.GONE);
                tv_tody_rank.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }else{
                tv_integ_gap.setVisibility(View.VISIBLE);
                tv_tody_rank.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                tv_integ_gap.setText(diff);
            }
            // Runs after the rank check and overrides it: a diff of "0" or "" hides the gap and
            // restores 15 sp. For example, rank 3 with diff "0" shows no gap at 15 sp.
            if(diff.equals("0")||diff.equals("")){
                tv_integ_gap.setVisibility(View.GONE);
                tv_tody_rank.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
            
            // Logos 1 to 30 map to index logo - 1, so logo 5 uses RANKING_LOGO_IDS[4]; 0,
            // negatives and values above 30 fall back to index 0.
            if(logo>0&&logo<=30) {
                ri_logo.setImageResource(PrefKeys.RANKING_LOGO_IDS[logo - 1]);
            }else{
                ri_logo.setImageResource(PrefKeys.RANKING_LOGO_IDS[0]);
            }
            tv_no_join_team.setText(ti);
            tv_tody_rank.setText(now);
        }else {
            // No team: shows the placeholder logo and the fixed not-joined text, and shows the
            // join view in place of the ranking view.
            iv_no_team_logo.setVisibility(View.VISIBLE);
            ri_logo.setVisibility(View.GONE);
            tv_no_join_team.setText("未加入战队");
            ll_intnet_team.setVisibility(View.GONE);
            ll_no_join_team.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTeamNoCreat( ){
        ll_team_inform.setVisibility(View.GONE);
    }

    /**
     * Builds a new full-screen dialog on each call and binds its views before initDialogData fills
     * them, because initDialogData writes into the fields that initDialogView assigns.
     */
    private void showTeamDialog(){
        Dialog dialog = new Dialog(getActivity(), R.style.FullscreenSettingDialog);
        dialog.setContentView(R.layout.team_dialog);
        // Back and outside touches cannot dismiss it; only the close icon or the ranking link
        // calls dismiss.
        dialog.setCancelable(false);//means no dismiss
        initDialogView(dialog);
        // The dialog is shown only when initDialogData returns true; otherwise the built dialog is
        // dropped unshown.
        boolean isvisitrs = initDialogData();
        if (isvisitrs) {
            dialog.show();
        }
    }

    private boolean initDialogData() {
        // A news flag f of 0 means there is nothing to announce, so no dialog is shown and the
        // stored date is left unchanged.
        if(news.getF()==0){//f:0
            return false;
        }else {//f:1

            //Save the time and is determined to be the first time to open  dialog
            String time = DataUtils.getNowDate();
            String timeShow = PrefUtil.getString("today_dialog",null);
            if(timeShow!=null&&time.equals(timeShow)){
                return false;
            }
            PrefUtil.applyString("today_dialog",time);

            String note = news.getNote();
            List<TeamInfoBean.DataBean.NewsBean.LBean> bean = news.getL();
            tv_team_describe.setText(note);
                // Fills one, two or three team rows from the list in order; unused rows become
                // INVISIBLE, which keeps their space. Any other list size fills no rows but still
                // returns true.
                if (bean.size() == 1) {
                    ll_second_team.setVisibility(View.INVISIBLE);
                    ll_third_team.setVisibility(View.INVISIBLE);
                    String firstTeamName = bean.get(0).getTi();
                    String firstTeamNumber = bean.get(0).getPo();
                    tv_first_team_name.setText(firstTeamName);//first pice
                    tv_first_team_integ.setText(firstTeamNumber);

                } else if (bean.size() == 2) {
                    ll_second_team.setVisibility(View.VISIBLE);
                    ll_third_team.setVisibility(View.INVISIBLE);

                    String firstTeamName = bean.get(0).getTi();
                    String firstTeamNumber = bean.get(0).getPo();
                    String secondTeamName = bean.get(1).getTi();
                    String secondTeamNumber = bean.get(1).getPo();
                    tv_first_team_name.setText(firstTeamName);
                    tv_first_team_integ.setText(firstTeamNumber);
                    tv_second_team_name.setText(secondTeamName);
                    tv_second_team_integ.setText(secondTeamNumber);

                } else if (bean.size() == 3) {
                    //has  the equals  data  size  is  1,2,3

                    String firstTeamName = bean.get(0).getTi();
                    String firstTeamNumber = bean.get(0).getPo();
                    String secondTeamName = bean.get(1).getTi();
                    String secondTeamNumber = bean.get(1).getPo();
                    String thirdTeamName = bean.get(2).getTi();
                    String thirdTeamNumber = bean.get(2).getPo();
                    tv_first_team_name.setText(firstTeamName);
                    tv_first_team_integ.setText(firstTeamNumber);
                    tv_second_team_name.setText(secondTeamName);
                    tv_second_team_integ.setText(secondTeamNumber);
                    tv_third_team_name.setText(thirdTeamName);
                    tv_third_team_integ.setText(thirdTeamNumber);
                }
            return true;
        }
    }

    private void initDialogView(final Dialog dialog) {
        // Reassigns the dialog fields to the views of the dialog just inflated, so every field
        // points at the latest dialog only.
        ll_first_team = (LinearLayout)dialog.findViewById(R.id.ll_first_team);
        ll_second_team = (LinearLayout)dialog.findViewById(R.id.ll_second_team);
        ll_third_team = (LinearLayout)dialog.findViewById(R.id.ll_third_team);

        tv_first_team_name = (TextView)dialog.findViewById(R.id.tv_first_team_name);
        tv_second_team_name = (TextView)dialog.findViewById(R.id.tv_second_team_name);
        tv_third_team_name = (TextView)dialog.findViewById(R.id.tv_third_team_name);

        tv_first_team_integ = (TextView)dialog.findViewById(R.id.tv_first_team_integ);
        tv_second_team_integ = (TextView)dialog.findViewById(R.id.tv_second_team_integ);
        tv_third_team_integ = (TextView)dialog.findViewById(R.id.tv_third_team_integ);

        tv_check_yest_list = (TextView)dialog.findViewById(R.id.tv_check_yest_list);
        tv_team_describe = (TextView)dialog.findViewById(R.id.tv_team_describe);

        iv_close = (ImageView)dialog.findViewById(R.id.iv_close);
        //iv_close is click dialog  close
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        //tv_check_yest_list  click going TeamKnightRankActivity
        tv_check_yest_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the team ranking screen with yesterday_report set to true, then dismisses
                // the dialog.
                Intent intent = new Intent(getHostActivity(), TeamKnightRankActivity.class);
                intent.putExtra("yesterday_report",true);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }

    @Override
    public void setCertificateNote(CharSequence text, boolean hyperLink) {
        // With hyperLink the fragment becomes the note's click listener and an arrow is drawn at
        // the end; without it the click listener and drawable are removed, so onClick never sees
        // CERTIFICATE_NOTE.
        tvCertificateNote.setText(text);
        tvCertificateNote.setOnClickListener(hyperLink ? this : null);
        tvCertificateNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, hyperLink ? R.drawable.arrow2 : 0, 0);
    }

    @Override
    public void setCertificateNoteGravityCenter() {
        tvCertificateNote.setGravity(Gravity.CENTER);
    }

    @Override
    public void setCertificateNoteGravityLeft() {
        tvCertificateNote.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setLeftBtn(CharSequence text, boolean chosen, boolean showProgress) {
        btnLeft.setText(text);
        btnLeft.setChosenStatus(chosen, showProgress);
        btnLeft.setOnClickListener(chosen ? null : this);
    }

    @Override
    public void setMidBtn(CharSequence text, boolean chosen, boolean showProgress) {
        btnMid.setText(text);
        btnMid.setChosenStatus(chosen, showProgress);
        btnMid.setOnClickListener(chosen ? null : this);
    }

    @Override
    public void setRightBtn(CharSequence text, boolean chosen, boolean showProgress) {
        btnRight.setText(text);
        btnRight.setChosenStatus(chosen, showProgress);
        btnRight.setOnClickListener(chosen ? null : this);
    }

    @Override
    public void toast(CharSequence tip) {
        Tips.tipShort(tip);
    }

    @Override
    public void setGuideVisible(boolean visible) {
        llGuideContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIncomeInfo(CharSequence incomeToday, CharSequence finishedCountToday,
                              CharSequence incomeMonth, CharSequence finishedCountMonth) {
        // Only today's income and today's finished count are shown by this view.
        knightWorkingInfoView.setIncomeToday(incomeToday);
        knightWorkingInfoView.setFinishedCountToday(finishedCountToday);
    }

    @Override
    public void setNetworkErrorVisible(boolean visible) {
        tvNetworkError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNetworkError(CharSequence networkErrorText, View.OnClickListener listener) {
        tvNetworkError.setText(networkErrorText);
        tvNetworkError.setOnClickListener(listener);
    }

    @Override
    public void startSettings() throws ActivityNotFoundException {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public void startNetSetting() throws ActivityNotFoundException {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public void startGpsSetting() throws ActivityNotFoundException {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void setRecentNewsData(List<RecentNews> dataList) {
        // The adapter is created on the first non-null list and attached to the ListView; a null
        // list before that does nothing, and later calls replace the items and refresh.
        if (recentNewsAdapter == null) {
            if (dataList != null) {
                recentNewsAdapter = new RecentNewsAdapter(getContext(), dataList);
                lvRecentNews.setAdapter(recentNewsAdapter);
            }
        } else {
            recentNewsAdapter.setItems(dataList);
            recentNewsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showTodayOrders() {
        // Only a MainActivity host can switch pages; with any other host the call does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showTaskPage(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setSoundCheckBoxCheck();
    }

    private void setSoundCheckBoxCheck() {
        cbSoundOnOff.setChecked(PrefUtil.getBoolean("tts_sound_on_off", true));
    }

    @Override
    public void disableAssignBtn() {
        btnLeft.setTextColor(false);
        btnLeft.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        unregisterBroadcast(mainHomeBroadcastReceiver);
        mainHomeBroadcastReceiver = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.resume();
        }
        setSoundCheckBoxCheck();

    }

    @Override
    public void setRecentNewsItemClickListener(AdapterView.OnItemClickListener listener) {
        lvRecentNews.setOnItemClickListener(listener);
    }

    @Override
    public void notifyRecentNews() {
        if (recentNewsAdapter != null) {
            recentNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void autoRefresh() {
        swipeContainer.autoRefresh();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeContainer.setRefreshing(refreshing);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeContainer.setOnRefreshListener(listener);
    }

    @Override
    public void startService(Class<?> claz) {
        getActivity().startService(new Intent(getActivity(), claz));
    }

    @Override
    public void stopService(Class<?> claz) {
        getActivity().stopService(new Intent(getActivity(), claz));
    }

    @Override
    public void bindService(Class<?> claz, ServiceConnection connection) {
        getActivity().bindService(new Intent(getActivity(), claz), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        getActivity().unbindService(connection);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void startSimpleWeb(String title, String url, boolean showTitleBar) {
        FdUtils.startSimpleWeb(getActivity(), title, url, showTitleBar);
    }

    @Override
    public void startInviteActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void checkNetwork() {
        AppEnvUtils.checkNetwork(getActivity());
    }

    @Override
    public void checkGps() {
        AppEnvUtils.checkGpsEnabled(getActivity());
    }

    @Override
    public void registerBroadcast(BroadcastReceiver mainReceiver, IntentFilter filter) {

        // Registered on the application context, so receiver and unregister must both use
        // KfwApplication.getApp().
        KfwApplication.getApp().registerReceiver(mainReceiver, filter);
    }

    @Override
    public void unregisterBroadcast(BroadcastReceiver receiver) {
        // A null receiver is skipped, so onDestroy can call this even when registration never
        // happened.
        if (receiver != null) {
            KfwApplication.getApp().unregisterReceiver(receiver);
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        MainHomeButton button;
        switch (v.getId()) {
            case R.id.btn_left:
                button = MainHomeButton.BOTTOM_LEFT;
                break;
            case R.id.btn_mid:
                button = MainHomeButton.BOTTOM_MID;
                break;
            case R.id.btn_right:
                button = MainHomeButton.BOTTOM_RIGHT;
                break;
            case R.id.tv_certificate_note:
                button = MainHomeButton.CERTIFICATE_NOTE;
                break;
            case R.id.tv_guide_new_comer:
                button = MainHomeButton.NEW_COMER;
                break;
            case R.id.tv_guide_punish_rule:
                button = MainHomeButton.PUNISH_RULE;
                break;
            case R.id.tv_invite:
                button = MainHomeButton.INVITE;
                break;
            case R.id.ll_team_inform:
                button = MainHomeButton.INTENT_TEAM;
                break;
            case R.id.ll_no_join_team:
                button = MainHomeButton.INTENT_TEAM;
                break;
            case R.id.ll_intnet_team:
                button = MainHomeButton.INTENT_TEAM;
                break;
            default:
                // Today's count view has no id case, so it is matched by identity against the view
                // stored in onInitView; any other unknown view returns without calling the
                // presenter.
                if (v == ViewFinishedCountToday) {
                    button = MainHomeButton.COUNT_TODAY;
                    break;
                }
                return;
        }
        mPresenter.dispatchButtonClick(button);

    }

    @Override
    public void startCertification(int requestCode) {
        if (!isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), NewPageActivity.class);
            intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
            intent.putExtra("intent_back", "实名认证");
            startActivityForResult(intent, requestCode);
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefUtil.applyBoolean("tts_sound_on_off", isChecked);
        Tips.tipShort(isChecked ? "声音已开启" : "声音已关闭");
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void requestLocation() {
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForLocation(PermissionRequest request) {
        // Shows the rationale dialog and hands over the PermissionRequest so the user's choice can
        // proceed with or cancel the request.
        PermissionHelper.showRationaleDialog(getActivity(), "我们需要请求您的位置信息，以便为您提供更精确的服务(如订单提醒)，是否现在设置相关权限？", request);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION})
    void showDeniedForLocation() {
        PermissionHelper.showDeniedDialog(getActivity(), "定位");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNeverAskAgainForLocation() {
        PermissionHelper.showNeverAskAgainDialog(getActivity(), "定位");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainHomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Public entry through which the host reports a refused location permission to the presenter.
     */
    public void onLocationPermissionDenied() {
        mPresenter.onLocationPermissionDenied();
    }

    //shows the team dialog once the sidebar is closed, the group is known and the team data has arrived
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All three flags must be true at the same moment. For example, team news arriving
            // first sets only isTeamDataOk and shows nothing; when the profile request later sets
            // isGroup and posts, the dialog is attempted, and initDialogData still limits it to
            // once per day.
            if(isNavClose&&isGroup&&isTeamDataOk) {
                LogUtil.d("isNavClose =" + isNavClose + ",isGroup = " + isGroup + ",isTeamDataOk = " + isTeamDataOk);
                showTeamDialog();
            }
        }
    };


    //Get a group
    private void getGroupInfo() {

        //call  net group
        NetApi.getKnightProfile(new BaseHttpListener<DataResponse<Profile>>(getActivity()) {
            @Override
            protected void onSuccess(DataResponse<Profile> response, String body) {
                // Only a response with data stores group_id and sets isGroup; an empty result, a
                // not-ok response or a failure leaves isGroup false, so the team dialog cannot
                // appear until the next login fetches the profile again.
                Profile data = response.getData();
                if (data!=null) {
                    PrefUtil.applyInt("group_id", data.getKnightProfile().getGroup_id());
                    isGroup = true;
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<Profile> response) {

            }

            @Override
            protected void onFailure() {

            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected String getHttpTaskName() {
                // Name given to this request for the HTTP listener.
                return "获取分站信息";
            }
        });
    }

    //handles the logout and login broadcasts
    private class MainHomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logout hides the work controls, zeroes today's figures, hides the team panel and
            // clears both dialog flags; login hides the certificate note, fetches the group again,
            // shows the controls and restarts the presenter.
            switch (intent.getAction()) {
                case "net.belmelor.kfwknight.action.user.logout":
                    llBtnContainer.setVisibility(View.GONE);
                    llGuideContainer.setVisibility(View.GONE);
                    knightWorkingInfoView.setIncomeToday("0");
                    knightWorkingInfoView.setFinishedCountToday("0");
                    ll_team_inform.setVisibility(View.GONE);
                    // Clearing these two flags means a later login must deliver both the profile
                    // and the team news before the Handler can show the dialog.
                    isTeamDataOk = false;
                    isGroup = false;
                    break;
                case "net.belmelor.kfwknight.action.user.login":
                    tvCertificateNote.setVisibility(View.GONE);
                    getGroupInfo();
                    llBtnContainer.setVisibility(View.VISIBLE);
                    llGuideContainer.setVisibility(View.VISIBLE);
                    mPresenter.start();
                    break;

            }
        }
    }

}
