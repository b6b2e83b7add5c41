/*
 * Runs the courier home screen: it loads the courier's status, income figures and recent notices
 * from the server, shows them in the view, and lets the user switch between dispatch, rush-order
 * and stopped modes. start sets up listeners and a broadcast receiver, asks the view to
 * auto-refresh, and starts and binds KnightService; resume refreshes again and destroy unregisters
 * the receiver and stops the service. The three refresh requests share loading flags, so the
 * pull-to-refresh spinner stops only when the last of them finishes, and a 5-second window turns
 * quick repeat refreshes into a short fake spin. The courier status is kept in preferences under
 * "courier_status", and each change to it is passed on to the service binder, the order puller and
 * the shared online-state value.
 */
package net.belmelor.kfwknight.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GrabDataBean;
import net.belmelor.kfwknight.bean.KnightProfile;
import net.belmelor.kfwknight.bean.Profile;
import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.bean.StatusSwitchBean;
import net.belmelor.kfwknight.bean.TeamInfoBean;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.NetState;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;
import net.belmelor.kfwknight.kmessage.pull.OrderPuller;
import net.belmelor.kfwknight.location.LocationManager;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.services.KnightBinder;
import net.belmelor.kfwknight.services.KnightService;
import net.belmelor.kfwknight.services.OnCourierStatusChangedListener;
import net.belmelor.kfwknight.services.RushOrderController;
import net.belmelor.kfwknight.ui.introduce.IntroduceActivity;
import net.belmelor.kfwknight.ui.rushorder.MainRushOrderFragment;
import net.belmelor.kfwknight.ui.team.TeamKnightRankActivity;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.tts.TtsClient;

/**
 * 新版首页界面Presenter实现
 */

class MainHomePresenter implements MainHomeContract.Presenter,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Request code given to startCertification and checked in result; a RESULT_OK with this code
     * reloads the profile.
     */
    private static final int REQUEST_CODE_CERTIFICATE = 0x100;
    /**
     * notice_id that marks an insurance notice; getRecentNewsId gives such notices a per-user,
     * per-day read id, so their read mark starts fresh each day.
     */
    private static final int RECENT_INSURANCE_ID = -1;

    private MainHomeContract.IView mView;

    private BroadcastReceiver mHomePageReceiver;

    /**
     * Shared handler from AppState, used here only to post the delayed end of a fake refresh.
     */
    private Handler mHandler = AppState.getHandler();

    /**
     * Set once startService and bindService have been requested and cleared after stopService, so
     * start/bind and stop/unbind each run at most once per pairing.
     */
    private boolean isKnightServiceStarted;
    private ServiceConnection knightServiceConn;
    /**
     * Set in onServiceConnected and nulled on disconnect; every use checks for null because server
     * results can arrive before the service connects.
     */
    private KnightBinder knightBinder;
    /**
     * Status from the previous profile response, -1 before the first one; it is compared only
     * through isNotWorkingStatus to detect a working/not-working flip.
     */
    private int currentCourierStatus = -1;
    /**
     * True when the stored status is 0 or 1; while it is true, resume skips the team-info lookup.
     */
    private boolean showCertificateNote;
    /**
     * Each loading flag is set in its request's onHttpStart and cleared in onBeforeHandleResult;
     * isRefreshOver needs all three to be false.
     */
    private boolean isLoadingIncomeInfo;
    private boolean isLoadingRecentNews;
    private boolean isLoadingCourierStatus;
    /**
     * Time of the last real refresh; any refresh within 5000 ms of it only fakes a spinner.
     */
    private long lastRefreshTimeMillis;
    private RushOrderController courierStatusChangedListener;
    private List<RecentNews> recentNewsList;
    private GeoCoder mGeoCoder;
    /**
     * Set true once a profile response has been saved and reset on the logout broadcast; resume
     * reloads team info only while it is true.
     */
    private boolean isInitTeamInfo = false;


    /**
     * Set by the location-checker broadcast; once it is true, every later profile response applies
     * the checker flag again.
     */
    private boolean canStartLocTimeoutCheckerThread;

    /**
     * The presenter registers itself with the view, so the view can call back start, resume and
     * the click handlers.
     */
    public MainHomePresenter(MainHomeContract.IView view) {
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        // Listeners and the receiver are set up before autoRefresh asks for the first load; the
        // service and order puller come last and use whatever courier_status preferences already
        // hold.
        setListener();
        registerReceiver();
        mView.showSettingsView();

        mView.setOnRefreshListener(this);
        mView.autoRefresh();
        mView.setRecentNewsItemClickListener(this);

        // ensureKnightService starts or stops the service based on login, and setupOrderPuller
        // then starts or stops polling from the stored status.
        ensureKnightService();
        setupOrderPuller();

    }

    /**
     * Runs only when logged in. When the response status is "ok", sta 0 shows the no-team state, 1
     * passes the team data to the view, 2 calls setTeamInfo with null, and any other value changes
     * nothing. It is called from setupCertificateNote for certified couriers and from resume.
     */
    private void initTeamInformation() {
        if (isLogin()) {
            //检查状态
            NetApi.getTeamInformation(new BaseHttpListener<DataResponse<TeamInfoBean>>(mView.getHostActivity()) {
                @Override
                protected void onSuccess(DataResponse<TeamInfoBean> model, String responseJson) {
                    TeamInfoBean data = model.getData();
                    // A response status other than "ok" is dropped without notice; responses the
                    // listener reports as not ok go to onSuccessButNotOk, which shows resperr as a
                    // short tip.
                    if (data.getStatus().equals("ok")) {
                        int sta = data.getData().getSta();
                        switch (sta) {
                            case 0://未创建与未加入
                                mView.setTeamNoCreat();
                                break;
                            case 1:
//                        团队状态正常
                                mView.setTeamInfo(data.getData());
                                LogUtil.d("已经加入战队了");


                                break;
                            case 2:
//                        团队被开除
                                mView.setTeamInfo(null);
                                LogUtil.d("骑士状态是" + sta);


                                break;
                            default:

                                break;

                        }

                    }

                }

                @Override
                protected void onSuccessButNotOk(DataResponse<TeamInfoBean> response) {
                    super.onSuccessButNotOk(response);
                    Tips.tipShort(response.getResperr());
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                }

                @Override
                protected String getHttpTaskName() {
                    return "获取战队信息";
                }
            });
        }

    }

    /**
     * The working/not-working split from FdUtils drives the puller, the checker flag,
     * knight_status and the OFFLINE online state.
     */
    private boolean isNotWorkingStatus(int courier_status) {
        return FdUtils.isNotWorkingStatus(courier_status);
    }


    /**
     * Creates a rush-order fragment instance and gives it a listener that forwards a status change
     * to setCourierStatus, unless the new status already equals the stored one.
     */
    public void setListener() {
        MainRushOrderFragment mainRushOrderFragment=MainRushOrderFragment.newInstance();
        mainRushOrderFragment.setOnCourierStatusChangedListener(new OnCourierStatusChangedListener() {
            @Override
            public void onCourierStatusChanged(int oldStatus, int newStatus) {
                // A status equal to the stored courier_status would not change anything, so no
                // request is sent for it.
                if (newStatus == PrefUtil.getInt("courier_status")) {
                    return;
                }
                setCourierStatus(newStatus);
            }
        });

    }

    /**
     * One receiver covers location-checker start, connectivity, GPS provider changes, logout and
     * login; the null check stops a repeated start from registering a second receiver.
     */
    private void registerReceiver() {
        if (mHomePageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("net.belmelor.kfwknight.action.location.checker.start");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("android.location.PROVIDERS_CHANGED"); //gps
            filter.addAction("net.belmelor.kfwknight.action.user.logout");
            filter.addAction("net.belmelor.kfwknight.action.user.login");
            mHomePageReceiver = new MainHomeBroadcastReceiver();
            mView.registerBroadcast(mHomePageReceiver, filter);
        }
    }

    /**
     * For a logged-in user, returning to the screen refreshes the data (still subject to the
     * 5-second limit) and, for a certified courier whose profile has loaded, looks up team info
     * again.
     */
    @Override
    public void resume() {

        if (isLogin()) {
            refresh();
            if (!showCertificateNote && isInitTeamInfo) {
                //检查战队状态
                initTeamInformation();
            }
        }
    }

    /**
     * Teardown mirrors start: the receiver is removed, and the knight service is unbound and
     * stopped if this presenter started it.
     */
    @Override
    public void destroy() {

        if (mHomePageReceiver != null) {
            mView.unregisterBroadcast(mHomePageReceiver);
        }
        stopAndUnbindKnightServiceIfNeed();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The error bar is updated first, so it is current even for a logged-out user, whose spinner
     * is then stopped at once. Example: pulls at t=0 and t=3000 ms; the second is under 5000 ms,
     * so it only hides the spinner after 1500 ms. At t=6000 ms with one request still loading, it
     * returns and leaves that request's onBeforeHandleResult to stop the spinner.
     */
    private void refresh() {

        setNetWorkErrorBarStatus();
        if (!isLogin()) {
            mView.setRefreshing(false);
            return;
        }

        if (System.currentTimeMillis() - lastRefreshTimeMillis < 5000) {
            Logger.i("fake loading ...");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setRefreshing(false);
                }
            }, 1500);
            return;
        } else if (!this.isRefreshOver()) {
            return;
        }

        // The timestamp is taken only when real requests go out, so the 5-second window counts
        // from the last real refresh.
        lastRefreshTimeMillis = System.currentTimeMillis();

        // The three requests run at the same time; whichever finishes last finds isRefreshOver
        // true and stops the spinner.
        refreshRecentNews();
        refreshIncomeInfo();
        refreshCourierStatusFromServer();
    }


    /**
     * True only when none of the three refresh requests is still running.
     */
    private boolean isRefreshOver() {
        return !isLoadingCourierStatus &&
                !isLoadingIncomeInfo &&
                !isLoadingRecentNews;
    }

    /**
     * Loads the profile and saves courier, audit, guarantee and train status, both names and group
     * id in one apply. It is skipped while a profile request is already running. It is also called
     * from result after certification.
     */
    private void refreshCourierStatusFromServer() {
        if (isLoadingCourierStatus) {
            return;
        }

        NetApi.getKnightProfile(new BaseHttpListener<DataResponse<Profile>>(mView.getHostActivity()) {
            @Override
            protected void onSuccess(DataResponse<Profile> model, String responseJson) {
                if (model.getData() != null) {
                    KnightProfile kp = model.getData().getKnightProfile();
                    if (kp != null) {
                        int newCourierStatus = kp.getCourier_status();
                        PrefUtil.editor().putInt("courier_status", newCourierStatus)
                                .putInt("audit_status", kp.getAudit_status())
                                .putInt("guarantee_status", kp.getGuarantee_status())
                                .putInt("train_status", kp.getTrain_status())
                                .putString("authname", kp.getAuthname())
                                .putString("name", kp.getName())
                                .putInt("group_id", kp.getGroup_id())
                                .apply();
                        // Marks the profile as loaded, so resume may now reload team info.
                        isInitTeamInfo = true;

                        // The checker and puller are reset only when the working/not-working
                        // category flips between the previous in-memory status and the new one.
                        if (isNotWorkingStatus(currentCourierStatus) !=
                                isNotWorkingStatus(newCourierStatus)) {
                            setupLocTimeoutCheckerThread();
                            setupOrderPuller();
                        }
                        currentCourierStatus = newCourierStatus;

                        // knight_status stores 1 for a working status and 0 otherwise.
                        PrefUtil.applyInt("knight_status",
                                isNotWorkingStatus(currentCourierStatus) ? 0 : 1);

                        refreshCourierStatusLayout();

                        // setupCertificateNote reads courier_status from preferences, so it runs
                        // after the values above are stored.
                        setupCertificateNote(kp.getReason_reject());

                        // After the location-checker broadcast has arrived, each profile response
                        // applies the checker flag again with the new status.
                        if (canStartLocTimeoutCheckerThread) {
                            setupLocTimeoutCheckerThread();
                        }
                    }
                }
            }

            @Override
            protected void onHttpStart() {
                isLoadingCourierStatus = true;
            }

            @Override
            protected void onBeforeHandleResult() {
                // Clearing the flag here lets isRefreshOver count this request as done; the
                // spinner stops only if the other two requests are also done.
                isLoadingCourierStatus = false;

                if (isRefreshOver()) {
                    mView.setRefreshing(false);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "获取骑士状态信息 - profile";
            }
        });
    }

    /**
     * Maps the stored status to the three buttons and the shared online state. 6 means dispatching
     * and 2 means rush-order; not-working is whatever FdUtils says. Example: status 2, if FdUtils
     * counts it as working, gives ONLINE, a checked "抢单中" middle button, and unchecked left and
     * right buttons.
     */
    private void refreshCourierStatusLayout() {
        int courier_status = PrefUtil.getInt("courier_status");
        boolean isAssignOrders = (courier_status == 6); // 派单中
        boolean isRushOrder = (courier_status == 2); // 抢单中
        boolean isNotWorking = isNotWorkingStatus(courier_status);
        UserSession.getInstance().getOnlineState().setValue(isNotWorking ? OnlineState.OFFLINE
                : isAssignOrders ? OnlineState.ONLINE_DISPATCH : OnlineState.ONLINE);

        // The right button's third argument is always false, while the left and middle buttons
        // follow their own checked state.
        mView.setLeftBtn(isAssignOrders ? "派单中" : "派单", isAssignOrders, isAssignOrders); // 系统派单中时，此项要固定
        mView.setMidBtn(isRushOrder ? "抢单中" : "抢单", isRushOrder, isRushOrder);
        mView.setRightBtn(isNotWorking ? "已停工" : "停工", isNotWorking, false);

        mView.setGuideVisible(true);
        // assign_switch comes from the income response; only 0 calls disableAssignBtn, and its initial
        // 9 never does.
        if (assign_switch == 0) {
            mView.disableAssignBtn();
        }
    }

    /**
     * A stored user_id above zero counts as logged in.
     */
    private boolean isLogin() {
        return PrefUtil.getInt("user_id") > 0;
    }

    /**
     * Chooses the certification banner. Logged out or a null reason gives a centered login prompt.
     * Status 0 or 1 shows a note and hides the service/rule entries. Any other status hides the
     * note, sets normal_knight and loads team info. Example: status 0 with reason "X" shows "X"
     * left-aligned; status 1 shows the waiting note centered with second argument false; status 0
     * with an empty reason shows the certify-first note centered.
     */
    private void setupCertificateNote(CharSequence rejectReason) {
        if (isLogin() && rejectReason != null) {
            int courier_status = PrefUtil.getInt("courier_status");

            showCertificateNote = courier_status == 0 ||
                    courier_status == 1;
            mView.setCertificateNoteVisibility(showCertificateNote);

            if (!showCertificateNote) {
                mView.setServiceAndRuleShow(true);
                PrefUtil.applyBoolean("normal_knight", true);
                initTeamInformation();
            } else {
                mView.setServiceAndRuleShow(false);

                // The rejection text is shown only for status 0 with a non-empty reason;
                // String.format with "%s" turns the CharSequence into a String.
                boolean rejected = courier_status == 0 && !TextUtils.isEmpty(rejectReason);
                String note;
                if (rejected) {
                    note = String.format("%s", rejectReason);
                } else {
                    switch (courier_status) {
                        case 1:
                            note = "我们已经收到您的认证申请，请等待审核";
                            break;
                        default:
                            note = "认证后才能抢单";
                            break;
                    }
                }

                mView.setCertificateNote(note, courier_status != 1);

                if (rejected) {
                    mView.setCertificateNoteGravityLeft();
                } else {
                    mView.setCertificateNoteGravityCenter();
                }
            }
        } else {
            // notLogin passes null to reach this branch, which shows the login prompt.
            mView.setCertificateNote("登录", true);
            mView.setCertificateNoteGravityCenter();
            mView.setCertificateNoteVisibility(true);
        }
    }

    /**
     * Login here is decided by FdUtils.isLogined, while the other methods use isLogin on the
     * stored user_id.
     */
    private void ensureKnightService() {
        if (FdUtils.isLogined()) {
            startAndBindKnightServiceIfNeed();
        } else {
            stopAndUnbindKnightServiceIfNeed();
        }
    }

    /**
     * Builds a connection that, once connected, pushes the stored status to the binder and
     * registers a controller that forwards service-side status changes to setCourierStatus, unless
     * the new status already equals the stored one.
     */
    private void startAndBindKnightServiceIfNeed() {
        if (!isKnightServiceStarted) {
            knightServiceConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast requires KnightService to hand back a KnightBinder when bound.
                    knightBinder = (KnightBinder) service;
                    knightBinder.setCourierStatus(PrefUtil.getInt("courier_status"));
                    courierStatusChangedListener = new RushOrderController() {

                        @Override
                        public void onStatusChanged(int oldStatus, int newStatus) {
                            if (newStatus == PrefUtil.getInt("courier_status")) {
                                return;
                            }
                            setCourierStatus(newStatus);
                        }
                    };
                    knightBinder.addListener(courierStatusChangedListener);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    knightBinder = null;
                }
            };
            // On Android, a service that is started as well as bound keeps running after unbind
            // until stopService is called.
            mView.startService(KnightService.class);
            mView.bindService(KnightService.class, knightServiceConn);

            isKnightServiceStarted = true;
        }
    }

    /**
     * The listener is removed before unbinding, so the service stops calling back into this
     * presenter; nothing happens if the service was never started here.
     */
    private void stopAndUnbindKnightServiceIfNeed() {
        if (isKnightServiceStarted) {

            if (knightBinder != null && courierStatusChangedListener != null) {
                knightBinder.removeListener(courierStatusChangedListener);
                courierStatusChangedListener = null;
            }

            if (knightServiceConn != null) {
                mView.unbindService(knightServiceConn);
            }

            mView.stopService(KnightService.class);
            isKnightServiceStarted = false;
        }
    }


    /**
     * Shows today's and this month's income, formatted to two decimals, with the order counts. It
     * stores assign_switch for refreshCourierStatusLayout and passes today's income to the binder
     * if it is connected.
     */
    private void refreshIncomeInfo() {
        NetApi.getGrabData(new BaseHttpListener<GrabDataBean>(mView.getHostActivity()) {
            @Override
            protected void onSuccess(GrabDataBean response, String responseJson) {
                GrabDataBean.DataEntity data = response.getData();
                if (data != null && data.getData() != null) {
                    GrabDataBean.IncomeInfo incomeInfo = data.getData();

                    float income_today = incomeInfo.getIncome_today();
                    mView.setIncomeInfo(FdUtils.to2DecimalString(income_today)
                            , "" + incomeInfo.getCount_today()
                            , FdUtils.to2DecimalString(incomeInfo.getIncome_month())
                            , "" + incomeInfo.getCount_month()
                    );

                    // Example: an assign_switch of 0 here makes the next
                    // refreshCourierStatusLayout call disable the assign button; the value holds
                    // until the next income response.
                    assign_switch = incomeInfo.getAssign_switch();
                    if (knightBinder != null) {
                        knightBinder.setIncome(income_today);
                    }
                }
            }

            @Override
            protected void onHttpStart() {
                isLoadingIncomeInfo = true;
            }

            @Override
            protected void onBeforeHandleResult() {
                isLoadingIncomeInfo = false;
                if (isRefreshOver()) {
                    mView.setRefreshing(false);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "grabData - 抢单页面数据";
            }
        });
    }


    /**
     * Replaces the cached notice list with the server data, sets read flags and hands the list to
     * the view. A not-ok response empties the list and hands over the empty list.
     */
    private void refreshRecentNews() {
        NetApi.getRecentNotice(new BaseHttpListener<DataResponse<List<RecentNews>>>(mView.getHostActivity()) {
            @Override
            protected void onSuccess(DataResponse<List<RecentNews>> model, String responseJson) {
                List<RecentNews> data = model.getData();
                if (data != null) {
                    // The same list object is refilled rather than replaced, and onItemClick
                    // indexes this list with the position the view reports.
                    if (recentNewsList == null) {
                        recentNewsList = new ArrayList<>();
                    } else {
                        recentNewsList.clear();
                    }
                    recentNewsList.addAll(data);

                    updateReadStatus(recentNewsList);

                    mView.setRecentNewsData(recentNewsList);
                }
            }

            @Override
            protected void onHttpStart() {
                isLoadingRecentNews = true;
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<List<RecentNews>> response) {
                super.onSuccessButNotOk(response);
                if (recentNewsList == null) {
                    recentNewsList = new ArrayList<>();
                } else {
                    recentNewsList.clear();
                }
                updateReadStatus(recentNewsList);
                mView.setRecentNewsData(recentNewsList);
            }

            @Override
            protected void onBeforeHandleResult() {
                isLoadingRecentNews = false;
                if (isRefreshOver()) {
                    mView.setRefreshing(false);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "最新动态 - courier/notice";
            }
        });
    }

    /**
     * Flags each notice read if its id is in the stored set, then stores only the ids still in the
     * list, dropping old ones. Example: stored {"3","7"} and list ids 3 and 5 give 3 read, 5
     * unread, and a stored set of {"3"}. A missing or empty stored set returns early, leaving
     * isRead as it came from the server.
     */
    private void updateReadStatus(List<RecentNews> recentList) {
        Set<String> oldStatus = PrefUtil.getStringSet("read_recent_news_ids");
        if (oldStatus == null || oldStatus.size() == 0) {
            return;
        }

        Set<String> newStatus = new HashSet<>();
        for (RecentNews recentNews : recentList) {
            String id = getRecentNewsId(recentNews);
            if (oldStatus.contains(id)) {
                recentNews.isRead = true;
                newStatus.add(id);
            } else {
                recentNews.isRead = false;
            }
        }
        PrefUtil.applyStringSet("read_recent_news_ids", newStatus);
    }

    /**
     * Adds the notice id to the stored set and flags the notice read. An id already in the set
     * returns early, because updateReadStatus has already flagged that notice.
     */
    private void setRecentNewsRead(RecentNews recentNews) {
        String id = getRecentNewsId(recentNews);

        Set<String> statusSet = PrefUtil.getStringSet("read_recent_news_ids");
        if (statusSet == null) {
            statusSet = new HashSet<>();
        } else if (statusSet.contains(id)) {
            return;
        }
        statusSet.add(id);
        PrefUtil.applyStringSet("read_recent_news_ids", statusSet);

        recentNews.isRead = true;
    }

    /**
     * An insurance notice id joins user_id, notice_id, "_" and today's string; example: user 42
     * gives "42-1_" followed by today's string, since -1 keeps its minus sign. Any other notice id
     * is its number as text, such as "15".
     */
    @NonNull
    private String getRecentNewsId(RecentNews recentNews) {
        String id;
        if (recentNews.notice_id == RECENT_INSURANCE_ID) {
            id = "" + PrefUtil.getInt("user_id") + recentNews.notice_id + "_" + FdUtils.getTodayStr();
        } else {
            id = "" + recentNews.notice_id;
        }
        return id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions outside 0..size-1, or a list not loaded yet, are ignored.
        if (recentNewsList != null && position >= 0 && position <= recentNewsList.size() - 1) {
            RecentNews recentNews = recentNewsList.get(position);

            // The read mark is saved and the view is notified before the notice's url opens in a
            // web page.
            setRecentNewsRead(recentNews);
            mView.notifyRecentNews();

            mView.startSimpleWeb("返回", recentNews.url, false);
        }
    }


    /**
     * Maps each view button to an action; INVITE opens IntroduceActivity through
     * performProblemClick, and CERTIFICATE_NOTE starts certification with
     * REQUEST_CODE_CERTIFICATE.
     */
    @Override
    public void dispatchButtonClick(MainHomeButton button) {
        switch (button) {
            case BOTTOM_LEFT:
                performLeftBtnClick();
                break;
            case BOTTOM_MID:
                performMidBtnClick();
                break;
            case BOTTOM_RIGHT:
                performRightBtnClick();
                break;
            case COUNT_TODAY:
                mView.showTodayOrders();
                break;
            case NEW_COMER:
                performNewComerClick();
                break;
            case INVITE:
                performProblemClick();
                break;
            case PUNISH_RULE:
                performPunishRuleClick();
                break;
            case INTENT_TEAM:
                //是否参加战队
                Intent intent = new Intent(mView.getHostActivity(), TeamKnightRankActivity.class);
                mView.startInviteActivity(intent);
                break;

            case CERTIFICATE_NOTE:
                mView.startCertification(REQUEST_CODE_CERTIFICATE);
                break;
        }
    }


    private int assign_switch = 9;

    /**
     * Only a successful certification result reloads the profile, which updates the banner and the
     * buttons.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CERTIFICATE) {
            refreshCourierStatusFromServer();
        }
    }

    private void performLeftBtnClick() {
        showAssignOrderWarning();
    }


    /**
     * The middle button asks for status 2 straight away, with no dialog, and starts location if it
     * has stopped.
     */
    private void performMidBtnClick() {
        LocationManager.getInstance().startLocIfStopped();
        setCourierStatus(2);
    }

    private void performRightBtnClick() {
        showRestDialog();
    }


    /**
     * Builds the dialog text with a green, clickable rules link at the end that opens the
     * dispatch-rules page; confirming asks for status 6 and starts location if it has stopped.
     */
    private void showAssignOrderWarning() {
        String msgSource1 = "系统派单模式下，系统将自动为您抢单，您也可以继续手动抢单。为了多接单多挣钱，请尽快开启系统派单吧。";
        String msgSource2 = "\n派单规则 >";
        String source = msgSource1 + msgSource2;
        SpannableString msg = SpannableString.valueOf(source);
        // The span runs from the end of msgSource1 to the end of source, so it covers exactly
        // msgSource2, including its leading newline.
        int spanStart = msgSource1.length();
        int spanEnd = source.length();
        msg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mView.startSimpleWeb("派单规则",
                        NetHelper.concatFullUrl("/flow/view/dispatch"), false);
            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.qf_green)),
                spanStart, spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogHelper.showWarningDialog(mView.getHostActivity(), "派单", msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCourierStatus(6);
                LocationManager.getInstance().startLocIfStopped();
            }
        });
    }

    private void performNewComerClick() {
        //转跳其他页面
        mView.startSimpleWeb("", "http://api.courier.example/flow/view/handbook", false);
    }

    private void performProblemClick() {
        Intent intent = new Intent(mView.getHostActivity(), IntroduceActivity.class);
        mView.startInviteActivity(intent);
    }

    private void performPunishRuleClick() {
        mView.startSimpleWeb("",
                "https://mp.weixin.qq.com/s?__biz=MzIxNDA5NzYyMg==&mid=502149834&idx=1&sn=c90129a12725b9b90f25efe8a867ac0a",
                false);
    }

    @Override
    public void onLocationPermissionDenied() {
    }

    /**
     * Only the stop-work button has a listener; it asks for status 3 and stops text-to-speech, and
     * the other button is passed null.
     */
    private void showRestDialog() {
        DialogHelper.showWarningDialog(mView.getHostActivity(),
                "停工", "亲，一大波订单正在赶来，再抢一单？",
                true, "再抢一单", null, "狠心停工",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCourierStatus(3);
                        TtsClient.getInstance().stop();
                    }
                });
    }

    /**
     * Blocks a second status switch while one is running; it is cleared in that request's
     * onBeforeHandleResult.
     */
    private boolean isChangeWorkingStatus;

    /**
     * Sends the requested status, then stores the server's current_status rather than the
     * requested value. It updates the layout and knight_status, resets the checker and puller on a
     * category flip, syncs the service, and shows a tip or dialog. Example: stored 3 and requested
     * 2 with 2 returned; if FdUtils counts 3 as not working and 2 as working, the puller starts
     * and the checker flag becomes true.
     */
    public void setCourierStatus(int courierStatus) {

        if (isChangeWorkingStatus) {
            mView.toast("正在切换中...");
            return;
        }

        if (!isLogin()) {
            return;
        }

        isChangeWorkingStatus = true;

        NetApi.setCourierStatus(courierStatus, new BaseHttpListener<StatusSwitchBean>(mView.getHostActivity()) {
            @Override
            protected void onSuccess(StatusSwitchBean model, String responseJson) {
                StatusSwitchBean.DataEntity data = model.getData();
                if (data != null) {
                    // The old status is read before it is overwritten, so the flip check compares
                    // the status before and after.
                    int old_status = PrefUtil.getInt("courier_status");
                    int current_status = data.getCurrent_status();
                    PrefUtil.applyInt("courier_status", current_status);

                    refreshCourierStatusLayout();

                    PrefUtil.applyInt("knight_status",
                            isNotWorkingStatus(current_status) ? 0 : 1);

                    if (isNotWorkingStatus(old_status) !=
                            isNotWorkingStatus(current_status)) {
                        setupLocTimeoutCheckerThread();
                        setupOrderPuller();
                    }

                    // The service gets the stored status on success, on not-ok and on failure, so
                    // it matches preferences even when a switch is refused.
                    syncNotificationStatus();

                    String respmsg = model.getRespmsg();

                    // An empty respmsg gives a short success tip; any message is shown in a dialog
                    // instead.
                    if (TextUtils.isEmpty(respmsg)) {
                        Tips.tipShort("切换状态成功");
                    } else {
                        DialogHelper.showSingleButtonDialog(mView.getHostActivity(), "提示", respmsg);
                    }

                }
            }

            @Override
            protected void onSuccessButNotOk(StatusSwitchBean response) {

                String resperr = response.getResperr();
                if (!TextUtils.isEmpty(resperr)) {
                    DialogHelper.showSingleButtonDialog(mView.getHostActivity(), "提示", resperr);
                }

                syncNotificationStatus();
            }

            @Override
            protected void onFailure() {

                syncNotificationStatus();

            }

            @Override
            protected void onBeforeHandleResult() {

                isChangeWorkingStatus = false;

            }

            // Returns true from ignoreTips; not-ok messages reach the user through the dialog in
            // onSuccessButNotOk.
            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected String getHttpTaskName() {
                return "切换工作状态 - setStatus";
            }
        });
    }

    /**
     * A not-working status stops the puller and calls clearUnhandledMessage with "notWorking"; any
     * other status starts the puller.
     */
    private void setupOrderPuller() {
        if (isNotWorkingStatus(PrefUtil.getInt("courier_status"))) {
            OrderPuller.stop();
            KMessageManager.getInstance().clearUnhandledMessage("notWorking");
        } else {
            OrderPuller.start();
        }
    }

    /**
     * Does nothing until the service connects, and onServiceConnected pushes the stored status
     * itself when it does.
     */
    private void syncNotificationStatus() {
        if (knightBinder != null) {
            knightBinder.setCourierStatus(PrefUtil.getInt("courier_status"));
        }
    }


    /**
     * For a logged-out user, shows the login prompt and still reloads the notices.
     */
    @Override
    public void notLogin() {
        if (!isLogin()) {
            setupCertificateNote(null);
            refreshRecentNews();
        }
    }


    /**
     * Handles the five actions registered in registerReceiver; any other action falls through the
     * switch untouched.
     */
    private class MainHomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "net.belmelor.kfwknight.action.location.checker.start":
                    // While a profile request is running, the flag is left for that response to
                    // apply with the fresh status, since canStartLocTimeoutCheckerThread is now
                    // true.
                    canStartLocTimeoutCheckerThread = true;
                    if (!isLoadingCourierStatus) {
                        setupLocTimeoutCheckerThread();
                    }
                    break;
                // On a connectivity change the view rechecks the network, the error bar is updated
                // and the location mode is reset.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    mView.checkNetwork();
                    setNetWorkErrorBarStatus();
                    LocationManager.getInstance().resetLocationMode();
                    break;
                case "android.location.PROVIDERS_CHANGED":
                    mView.checkGps();
                    setNetWorkErrorBarStatus();
                    break;
                case "net.belmelor.kfwknight.action.user.logout":
                    // Clearing isInitTeamInfo stops resume from loading team info until a new
                    // profile response arrives.
                    isInitTeamInfo = false;
                    notLogin();
                    break;
                case "net.belmelor.kfwknight.action.user.login":
                    // Login only ensures the service; data reloads on the next resume or pull.
                    ensureKnightService();
                    break;

            }
        }
    }


    /**
     * Warnings are checked in order: no network, then no GPS, then slow or failing NetState. GPS
     * counts as available when it is enabled, or on Wi-Fi when Wi-Fi GPS mode is off. Example: GPS
     * off on Wi-Fi with that mode off gives no GPS warning. The GPS warning opens GPS settings,
     * host failure opens the call dialog, and the others open network settings.
     */
    private void setNetWorkErrorBarStatus() {

        // checkNetworkChange runs before the state reads below.
        AppEnvUtils.checkNetworkChange(mView.getHostActivity(), false);
        boolean noNetWork = AppEnvUtils.isNetworkConnected() ? false : true;
        boolean noGps = (AppEnvUtils.isGpsEnabled() || (AppEnvUtils.isWifiConnected() && !OnlineConfig.isWifiGpsModeEnabled()))
                ? false : true;

        String text = null;
        View.OnClickListener listener = null;
        if (noNetWork) {
            text = "当前网络不可用,请检查网络设置";
        } else if (noGps) {//没有开启gps
            text = "GPS已关闭,请检查GPS设置";
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSystemGpsSetting();
                }
            };
        } else {
            // Any other NetState leaves text null, which hides the bar.
            switch (NetState.get()) {
                case CONN_SLOW:
                    text = "当前网络慢,请检查网络设置";
                    break;
                case HOST_SLOW:
                    text = "当前服务慢,请检查网络设置";
                    break;
                case HOST_FAILED:
                    text = "当前连接服务器失败，服务暂不可用。点击联系客服";
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCallDialog();
                        }
                    };
                    break;
            }
        }

        // The bar shows only when text is set; a warning with no listener of its own gets one that
        // opens network settings.
        boolean visible = text != null;
        mView.setNetworkErrorVisible(visible);
        if (visible) {
            if (listener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSystemNetSettings();
                    }
                };
            }
            mView.setNetworkError(text, listener);
        }
    }

    /**
     * 打开系统设置页
     */
    private void startSystemGpsSetting() {
        // If the GPS settings screen can't be opened, general settings are tried; failures of both
        // are printed and swallowed.
        try {
            mView.startGpsSetting();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mView.startSettings();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Confirming dials the same support number shown in the message.
     */
    private void showCallDialog() {
        DialogHelper.showWarningDialog(mView.getHostActivity(), "联系客服",
                "检测到当前服务不可用，是否拨打客服电话？\n客服电话： 4001234567",
                "取消", "现在拨打",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FdUtils.call(mView.getHostActivity(), "4001234567");
                    }
                });
    }

    /**
     * Same fallback as for GPS: network settings first, then general settings, with failures
     * printed and swallowed.
     */
    private void startSystemNetSettings() {
        try {
            mView.startNetSetting();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mView.startSettings();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Sets the binder flag to true for a working status and false otherwise; does nothing until
     * the service connects.
     */
    private void setupLocTimeoutCheckerThread() {
        if (knightBinder != null) {
            knightBinder.setFlag(!(isNotWorkingStatus(PrefUtil.getInt("courier_status"))));
        }
    }
}
