/*
 * Drives the app's main screen, where a bottom RadioGroup switches between five tab fragments
 * stored in a SparseArray keyed by the TAB_ constants. Every switch sets currentTab and then calls
 * showCurrentFragment, which shows the matching fragment and hides the others. onCreate binds the
 * views, builds the fragments and registers the broadcast receiver, location listener, EventBus
 * subscription and update check. The first location fix then refreshes the profile and records a
 * page view. Chat events refresh the unread badge and either show a floating popup or queue the
 * message until onResume flushes it.
 */
package net.belmelor.kfwknight.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lrz.coroutine.Dispatcher;
import com.lrz.coroutine.handler.CoroutineHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.BoundedLinkedList;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AdvertBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GetCountData;
import net.belmelor.kfwknight.bean.Profile;
import net.belmelor.kfwknight.bean.WorkStateEvent;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.upgrde.AppUpdater;
import net.belmelor.kfwknight.global.upgrde.DownloadCallbackRegistry;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.kmessage.pull.OrderPuller;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.location.TrackingManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.net.imagedownloader.BitmapSaver;
import net.belmelor.kfwknight.net.imagedownloader.ImageCallback;
import net.belmelor.kfwknight.net.imagedownloader.ImageDownloader;
import net.belmelor.kfwknight.push.manager.PushManager;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.chat.MessagePopLayout;
import net.belmelor.kfwknight.ui.home.MainHomeFragment;
import net.belmelor.kfwknight.ui.mytasks.OrderCountdownManager;
import net.belmelor.kfwknight.ui.mytasks.kfw.CounterHolder;
import net.belmelor.kfwknight.ui.mytasks.kfw.OrderTabsFragment;
import net.belmelor.kfwknight.ui.mytasks.kfw.TaskCountEvent;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.BackgroundChecker;
import net.belmelor.kfwknight.utils.BitmapUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.HashUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.utils.QrCodeUtil;
import net.belmelor.kfwknight.utils.ScreenShotObserver;
import net.belmelor.kfwknight.utils.ScreenshotUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.log.LogUploader;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the bottom bar's check listener, the chat SDK's event listener and the updater's
 * callback, so each of those parts calls back into this activity.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, EMEventListener, AppUpdater.UpdateCallback {

    public static final String TAG_UPGRADE = "UPGRADE";
    public static final String EXTRA_IDENTITY = "key_identity";

    /**
     * Each TAB_ value is both a key in tabFragments and a possible value of currentTab;
     * onCheckedChanged and checkCurrentTabRadio convert between these values and the radio button
     * ids.
     */
    public static final int TAB_RUSH_ORDER = 0;// 抢单
    public static final int TAB_TASK = 1;
    public static final int TAB_HOME = 2;
    public static final int TAB_NEWS = 3;
    public static final int TAB_MY = 4;

    /**
     * Built once in initFragments and read by showCurrentFragment; the order of its keys doesn't
     * matter, because each lookup compares the key with currentTab.
     */
    private SparseArray<BaseFragment> tabFragments;
    private MainHomeFragment homeFragment;
    private OrderTabsFragment myTasksFragment;


    private RadioGroup bottomTabs;

    /**
     * 当前 Tab
     */
    private int currentTab;

    /**
     * 初始化
     */
    private static boolean initialized = false;

    private TextView newMessageText;
    private TextView taskCountText;

    private ActionReceiver actionReceiver;
    private Runnable unreadRefresher;

    /**
     * Set by the first location fix and reset to false by a failed profile request, so the next
     * fix runs the profile refresh and page-view tracking again.
     */
    private boolean locationReady = false;

    AppUpdater upgradeManager;

    /**
     * A stored user id above zero counts as logged in; zero, which is also what an absent key is
     * likely read as, counts as logged out.
     */
    private boolean isLoggedIn() {
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    /**
     * Calls the check listener directly with a null group, first for home and then for rush order.
     * Both calls run showCurrentFragment, and the rush-order tab ends up shown; the RadioGroup
     * itself is not re-checked here.
     */
    private void resetTabSelection() {
        onCheckedChanged(null, R.id.rb_home);
        onCheckedChanged(null, R.id.rb_rush_order);
    }

    /**
     * 绑定视图
     */
    protected void bindViews() {
        newMessageText = (TextView) findViewById(R.id.tv_new_message);
        taskCountText = (TextView) findViewById(R.id.tv_task_count);
        bottomTabs = (RadioGroup) findViewById(R.id.rg_bottom);
        // From here on, a tap on any bottom radio button reaches onCheckedChanged and changes the
        // visible fragment.
        bottomTabs.setOnCheckedChangeListener(this);
        screenRootView = findViewById(R.id.screen_root);
        screenShotImage = (ImageView) findViewById(R.id.screen_shot_img);
        screenShotQr = (ImageView) findViewById(R.id.screen_shot_qr);
        screenShotIdText = (TextView) findViewById(R.id.screen_shot_id);
        screenShotTimeText = (TextView) findViewById(R.id.screen_shot_time);
        screenShotBrandText = (TextView) findViewById(R.id.screen_shot_brand);
        screenShotVersionText = (TextView) findViewById(R.id.screen_shot_version);
    }

    /**
     * 是否有可见的任务列表
     */
    public boolean hasVisibleTaskList() {
        // True only when the task fragment exists and reports itself fully visible; a hidden or
        // not-yet-created fragment gives false.
        return (myTasksFragment != null && myTasksFragment.isFullyVisible());
    }

    /**
     * 用于接收状态变更事件
     *
     * @param event 状态变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkStateChanged(WorkStateEvent event) {
        if (event == null) {
            return;
        }

        // Only states that AppUtils classifies as rush-order states force a tab change; every
        // other state leaves the current tab alone. The fragment is shown first and the radio is
        // checked afterwards; if the checked id changes, RadioGroup calls onCheckedChanged, which
        // maps back to the same tab.
        if (AppUtils.isRushOrderStatus(event.state)) {
            // 切换到抢单中，显示抢单界面
            currentTab = TAB_RUSH_ORDER;
            showCurrentFragment();
            checkCurrentTabRadio();
        }
    }

    /**
     * PermissionsDispatcher calls this when location was denied with "never ask again". It shows
     * that dialog with an empty dismiss listener and refreshes the home fragment whatever the user
     * picks.
     */
    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationAllowed() {

        DialogUtils.setDismissListener(PermissionDialogs.createNeverAskDialog(this, ""), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        refreshHome();
    }

    /**
     * 更新任务数
     *
     * @param event 任务数事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskCountChanged(TaskCountEvent event) {
        if (event == null) {
            return;
        }

        // The badge shows the sum of both counts, so 2 pending and 3 ongoing display as 5.
        updateTaskBadge(event.pendingCount + event.ongoingCount);
    }

    /**
     * The Runnable is created on the first call and reused afterwards. runOnUiThread runs it at
     * once when called on the main thread and posts it otherwise, so chat callbacks on other
     * threads can use this method safely.
     */
    public void refreshUnreadBadge() {
        if (unreadRefresher == null) {
            unreadRefresher = new Runnable() {
                @Override
                public void run() {
                    int unreadCount = EMChatManager.getInstance().getUnreadMsgsCount();
                    if (isLoggedIn() && unreadCount > 0) {
                        newMessageText.setVisibility(View.VISIBLE);
                        // Counts are capped for display: 150 unread shows "99+", 7 shows "7". A
                        // logged-out user never sees the badge, even with unread messages.
                        if (unreadCount > 99) {
                            newMessageText.setText("99+");
                        } else {
                            newMessageText.setText(unreadCount + "");
                        }
                    } else {
                        newMessageText.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }

        runOnUiThread(unreadRefresher);
    }

    /**
     * A count of zero or less hides the badge and leaves its old text; a positive count shows it
     * and sets the text. The null check skips the update when the view hasn't been bound.
     */
    public void updateTaskBadge(int count) {
        if (taskCountText != null) {
            taskCountText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            if (count > 0) {
                taskCountText.setText(String.valueOf(count));
            }
        }
    }

    /**
     * 执行刷新订单列表
     */
    public void postRefreshTasks() {
        // The refresh is requested only by posting a CounterHolder with value 1 on the default
        // EventBus; whoever subscribes to that event does the reload.
        EventBus.getDefault().post(new CounterHolder(1));
    }

    public boolean isRushOrderTabSelected() {
        return currentTab == TAB_RUSH_ORDER;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches no case leaves currentTab unchanged, but the current fragment is
        // still shown again below.
        switch (checkedId) {
            case R.id.rb_rush_order:
                currentTab = TAB_RUSH_ORDER;
                break;
            case R.id.rb_task:
                currentTab = TAB_TASK;
                break;
            case R.id.rb_home:
                currentTab = TAB_HOME;
                break;
            case R.id.rb_news:
                currentTab = TAB_NEWS;
                break;
            case R.id.rb_my:
                currentTab = TAB_MY;
                break;
        }

        showCurrentFragment();
    }

    /**
     * PermissionsDispatcher calls this on a plain denial of location. Like the never-ask case, it
     * shows a dialog and then refreshes the home fragment.
     */
    @permissions.dispatcher.OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationRationaleShown() {
        DialogUtils.setDismissListener(PermissionDialogs.createDeniedDialog(this, ""), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        refreshHome();
    }

    /**
     * The rationale dialog forwards the user's answer to the pending PermissionRequest: agreeing
     * calls proceed, which asks the system again, and cancelling calls cancel, which ends in the
     * denial path.
     */
    @permissions.dispatcher.OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showLocationRationale(final permissions.dispatcher.PermissionRequest callback) {
        PermissionDialogs.createRationaleDialog(this, "我们需要请求您的位置信息，以便为您提供更精确的服务(如订单提醒)，是否去开启权限？", new callback.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.proceed();
            }

            @Override
            public void cancel() {
                callback.cancel();
            }
        });
    }

    /**
     * Opens the task tab at the given page (0 fetch, 1 delivery, 2 done, ...).
     */
    public void showTaskPage(int page) {
        // The order matters here: switchTab always resets the task fragment to page 0, so the
        // requested page has to be set after it, or it would be overwritten.
        switchTab(TAB_TASK);
        myTasksFragment.setCurrentTab(page);
    }

    /**
     * Requires initFragments to have run, because myTasksFragment is used without a null check.
     * The task page goes back to 0 on every switch, whichever tab is chosen, and only a switch to
     * the task tab posts a list refresh.
     */
    public void switchTab(int index) {
        currentTab = index;
        checkCurrentTabRadio();
        myTasksFragment.setCurrentTab(0);
        showCurrentFragment();

        if (index == TAB_TASK) {
            postRefreshTasks();
        }
    }

    /***********************************业务逻辑*************************************/
    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!locationReady) {
                locationReady = true;

                refreshUserProfile();
                trackPageView();

                if (locationStopPending) {
                    stopLocationTracking();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        OrderCountdownManager.getInstance().setContext(this);

        EventBus.getDefault().register(this);

        if (isLoggedIn()) {
            requestNotificationPermission();
        }

        // bindViews has to come before initFragments, because initFragments ends by checking a
        // radio in bottomTabs. initFragments in turn has to come before the receiver is
        // registered, because the receiver's switchTab uses myTasksFragment.
        bindViews();
        initFragments();
        registerActionReceiver();

        // The listener is removed in onDestroy; until then, every fix reported by LocationManager2
        // reaches locationListener.
        LocationManager2.getInstance().addListener(locationListener);

        // 只在app运行期间开启一次
        startAdvertOnce();
        requestIgnoreBatteryOptimization(this);

        // Runs after bindViews so that updateTaskBadge finds the badge view.
        loadTaskCount();

        // After a 50 ms delay, resetTabSelection walks through home and then rush order, so the
        // rush-order tab is shown even if the initial transaction left another one visible.
        scheduleTabSelection();

        // This activity is the update callback, so the no-update or dismissed outcome comes back
        // through onDismissed.
        upgradeManager = new AppUpdater();
        upgradeManager.setCallback(this);
        upgradeManager.checkUpdate(this, false);
    }

    /**
     * Reports a null result to the download callback registered under TAG_UPGRADE, so whoever
     * waits on the update flow learns that no download follows.
     */
    @Override
    public void onDismissed() {
        Log.e("", "noUpdate");
        DownloadCallbackRegistry.getInstance().get(TAG_UPGRADE).onResult(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and resultCode is not checked, so the install runs
        // whenever that request returns and an updater exists.
        if (requestCode == 101 && upgradeManager != null) {
            upgradeManager.installApkViaProvider(MainActivity.this);
        }
    }

    /**
     * Removes the chat listener and the location listener, stops location, unregisters the
     * receiver and then kills the app's own process, so destroying this activity also ends the
     * app.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HuanxinManager.getInstance().unregisterEventListener(this, this);
        LocationManager2.getInstance().removeListener(locationListener);
        stopLocationTracking();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

        android.os.Process.killProcess(android.os.Process.myPid());

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // A live message refreshes the badge, posts a notification, goes through the
        // popup-or-queue logic and wakes the screen. An offline batch only refreshes the badge and
        // posts one batch notification. Other event types are ignored.
        switch (event.getEvent()) {
            case EventNewMessage:
                refreshUnreadBadge();
                HuanxinManager.getInstance().getNotifier().notifyNewMessage((EMMessage) event.getData());
                onNewMessage((EMMessage) event.getData());
                wakeScreen(getContext());
                break;

            case EventOfflineMessage:
                refreshUnreadBadge();
                HuanxinManager.getInstance().getNotifier().notifyOfflineMessages((List<EMMessage>) event.getData());
                break;
        }
    }

    // 按了返回键，将app退到后台运行，而不在主Activity页面执行finish
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so the activity and
        // its fragments stay alive; returning true consumes the key. All other keys take the
        // default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the canceled-tasks action switches tabs, here to the news tab; any other intent
        // delivered to the running activity is ignored.
        if ("net.belmelor.kfwknight.action.view.tasks.canceled".equals(intent.getAction())) {
            switchTab(TAB_NEWS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keep-screen-on is cleared on every pause and restored from preferences in onResume, so
        // it only applies while this screen is in the foreground.
        setKeepScreenOn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume; the matching unregister happens only in onDestroy.
        HuanxinManager.getInstance().registerEventListener(this, this);
        refreshUnreadBadge();
        applyKeepScreenSetting();

        // Uploads cached logs, then shows the chat popups that were queued while the app was in
        // the background.
        flushLogs();
        flushPendingMessages();

        TrackingManager.getInstance().ensureLocationThenQuery();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab under EXTRA_IDENTITY; initFragments still starts at the rush-order
        // tab when the activity is rebuilt.
        outState.putInt(EXTRA_IDENTITY, currentTab);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * When logged out, the badge is hidden without a request. Otherwise the server count replaces
     * the badge; a response without data leaves the badge as it was.
     */
    public void loadTaskCount() {
        if (!isLoggedIn()) {
            updateTaskBadge(0);
            return;
        }

        ApiService.getCountInfo(new BaseResponseCallback<DataResponse<GetCountData>>(this) {
            @Override
            protected String getHttpTaskName() {
                return "getCountInfo - 获取未完成任务数";
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected void onSuccess(DataResponse<GetCountData> result, String tips) {
                if (result.getData() == null) {
                    return;
                }

                int taskCount = result.getData().getCount();
                updateTaskBadge(taskCount);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /***********************************公用方法*************************************/

    /**
     * 停止位置跟踪
     */
    private void stopLocationTracking() {
        // Stops location only if it was started, and clears the pending-stop flag, so the
        // first-fix listener won't stop it a second time.
        LocationManager2.getInstance().stopIfStarted();
        locationStopPending = false;
    }

    private void unbindPush() {
        PushManager.getInstance().unbind(getApplicationContext());
    }

    private void bindPush() {
        PushManager.getInstance().bind(getApplicationContext());
    }

    /**
     * Read by the first-fix listener, which stops location when the flag is set; cleared by
     * stopLocationTracking.
     */
    private boolean locationStopPending;

    /**
     * The static flag makes this a no-op after its first run in the process, even when the
     * activity is recreated.
     */
    private void startAdvertOnce() {
        if (initialized) {
            return;
        }

        initialized = true;

        AppUtils.runInBackground(this::loadAdvert);
    }

    /**
     * Only forwards to requestAdvert; the result is cached by downloadAdvert for later use.
     */
    private void loadAdvert() {
        /**
         * 获取广告数据
         */
        requestAdvert();
    }

    private void initFragments() {
        // Starts on the rush-order tab. Home, task, news and profile fragments that the
        // FragmentManager already holds under their class-name tags are reused, so a recreated
        // activity doesn't add duplicates. The rush-order fragment always comes from
        // RushOrderFragment.getInstance(), with no tag lookup.
        currentTab = TAB_RUSH_ORDER;

        // 拿到管理器
        FragmentManager fm = getSupportFragmentManager();
        // 查找存在的fragment
        Fragment fragment = fm.findFragmentByTag(MainHomeFragment.class.getName());
        if (fragment instanceof MainHomeFragment) {
            homeFragment = (MainHomeFragment) fragment;
        } else {
            homeFragment = MainHomeFragment.newInstance();
        }
        fragment = fm.findFragmentByTag(OrderTabsFragment.class.getName());
        if (fragment instanceof OrderTabsFragment) {
            myTasksFragment = (OrderTabsFragment) fragment;
        } else {
            myTasksFragment = OrderTabsFragment.getInstance();
        }

        Fragment messageTabFragment = fm.findFragmentByTag(net.belmelor.kfwknight.ui.chat.fragment.MainNewsFragment.class.getName());
        net.belmelor.kfwknight.ui.chat.fragment.MainNewsFragment messageTabFragment2 = (messageTabFragment instanceof net.belmelor.kfwknight.ui.chat.fragment.MainNewsFragment) ? ((net.belmelor.kfwknight.ui.chat.fragment.MainNewsFragment) messageTabFragment)
                : new net.belmelor.kfwknight.ui.chat.fragment.MainNewsFragment();
        Fragment profileFragment = fm.findFragmentByTag(net.belmelor.kfwknight.ui.profile.ProfileFragment.class.getName());
        net.belmelor.kfwknight.ui.profile.ProfileFragment profileFragment2 = (profileFragment instanceof net.belmelor.kfwknight.ui.profile.ProfileFragment) ? ((net.belmelor.kfwknight.ui.profile.ProfileFragment) profileFragment)
                : net.belmelor.kfwknight.ui.profile.ProfileFragment.getInstance();

        tabFragments = new SparseArray<>();
        tabFragments.put(TAB_RUSH_ORDER, net.belmelor.kfwknight.ui.rushorder.RushOrderFragment.getInstance());
        tabFragments.put(TAB_TASK, myTasksFragment);
        tabFragments.put(TAB_HOME, homeFragment);
        tabFragments.put(TAB_NEWS, messageTabFragment2);
        tabFragments.put(TAB_MY, profileFragment2);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 默认添加到画面中

        for (int i = 0; i < tabFragments.size(); i++) {
            // Fragments not yet added are put into fl_main_container under their class-name tag,
            // which is the tag the lookups above search for, and each add goes on the back stack.
            // Every fragment is then shown or hidden so that only the one for currentTab is
            // visible.
            int key = tabFragments.keyAt(i);
            BaseFragment f = tabFragments.valueAt(i);
            if (!f.isAdded()) {
                ft
                        .add(R.id.fl_main_container, f, f.getClass().getName())
                        .addToBackStack(null);

            }

            if (key == currentTab) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }

        // commitAllowingStateLoss commits even when the state has already been saved; the radio is
        // then checked to match currentTab.
        ft.commitAllowingStateLoss();
        checkCurrentTabRadio();
    }

    private void registerActionReceiver() {
        // The receiver handles session changes, rush success, location start, phone call state and
        // the exit-dialog request. It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.belmelor.kfwknight.action.user.logout");
        filter.addAction("net.belmelor.kfwknight.action.user.login");
        filter.addAction("net.belmelor.kfwknight.action.order.rush.success");
        filter.addAction("net.belmelor.kfwknight.action.location.start");
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        filter.addAction("ShowDialog");
        actionReceiver = new ActionReceiver();
        // Registered as not exported, so broadcasts from other apps don't reach it, while system
        // broadcasts such as the phone-state change still do.
        ContextCompat.registerReceiver(this, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // With no break, a rush success switches to the task tab and then falls through to
                // start location, the same as the location-start action.
                case "net.belmelor.kfwknight.action.order.rush.success":
                    switchTab(TAB_TASK);
                    // 继续执行：开启定位

                case "net.belmelor.kfwknight.action.location.start":
                    LocationManager2.getInstance().startIfStopped();
                    break;

                // Logout tears down push binding, order pulling, the message queue, TTS, the
                // support channel and location. It then reloads the session user and opens the
                // login screen.
                case "net.belmelor.kfwknight.action.user.logout":
                    // 推送反绑定
                    unbindPush();
                    OrderPuller.stop();
                    KMessageQueue.getInstance().clear();
                    BaiduTtsManager.getInstance().stop();
                    AppUtils.disconnectSupportChannel(MainActivity.this);

                    LocationManager2.getInstance().stopIfStarted();
                    KfwApplication.loadSessionUser();

                    boolean isHxMandatory = intent.getBooleanExtra("key_is_hx_mandatory", false);
                    // With no top activity, the app is treated as being in the background, and
                    // that is passed to the login screen together with the chat-mandatory flag
                    // from the broadcast.
                    Activity topActivity = AppState.getTopActivity();
                    boolean isBgRemoval = (topActivity == null);

                    Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                    loginIntent.putExtra("key_is_hx_mandatory", isHxMandatory);
                    loginIntent.putExtra("key_is_background", isBgRemoval);
                    startActivity(loginIntent);
                    break;

                // Login binds push, reloads the session user and saves the last known location
                // through LocationManager2.
                case "net.belmelor.kfwknight.action.user.login":
                    bindPush();
                    KfwApplication.loadSessionUser();
                    LocationManager2.saveLocation(LocationManager2.getInstance().getLastLocation());
                    break;

                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    // The call state is read from TelephonyManager rather than from the
                    // broadcast's extras. Ringing or an active call pauses TTS, and idle resumes
                    // it.
                    TelephonyManager tm = (TelephonyManager) KfwApplication.getApp().getSystemService(TELEPHONY_SERVICE);
                    int state = tm.getCallState();
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            BaiduTtsManager.getInstance().resume();
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            BaiduTtsManager.getInstance().pause();
                            break;
                    }
                    break;
                // Opens a dialog that can't be cancelled, whose positive button clears the
                // activity stack and kills the process.
                case "ShowDialog":
                    showExitDialog();
                    break;
            }
        }
    }

    /**
     * 显示当前页面到Bitmap
     */
    private View screenRootView;
    /**
     * These views form the screenshot card that showScreenShot fills in and saveScreenshotTo
     * renders to an image.
     */
    private ImageView screenShotImage;
    private ImageView screenShotQr;
    private TextView screenShotIdText;
    private TextView screenShotTimeText;
    private TextView screenShotBrandText;
    private TextView screenShotVersionText;

    /**
     * Falls back to the rush-order radio for any tab value without a case.
     */
    private void checkCurrentTabRadio() {
        int res = R.id.rb_rush_order;
        switch (currentTab) {
            case TAB_HOME:
                res = R.id.rb_home;
                break;
            case TAB_RUSH_ORDER:
                res = R.id.rb_rush_order;
                break;
            case TAB_TASK:
                res = R.id.rb_task;
                break;
            case TAB_MY:
                res = R.id.rb_my;
                break;
            case TAB_NEWS:
                res = R.id.rb_news;
                break;
        }

        // If the checked id changes, RadioGroup calls onCheckedChanged, which maps the id back to
        // the same tab and shows the fragment again.
        bottomTabs.check(res);
    }

    /**
     * Unlike initFragments, this never adds fragments: ones that aren't added are skipped. Each
     * call commits a new show/hide transaction with state loss allowed.
     */
    private void showCurrentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        int size = tabFragments.size();
        for (int i = 0; i < size; i++) {
            int key = tabFragments.keyAt(i);
            BaseFragment fragment = tabFragments.valueAt(i);
            if (!fragment.isAdded()) {
                continue;
            }

            if (key == currentTab) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }

        transaction
                .commitAllowingStateLoss();
    }

    /**
     * Created with a bound of 10; holds popups deferred while the app is in the background until
     * flushPendingMessages shows and clears them.
     */
    private BoundedLinkedList<EMMessage> pendingMessages = new BoundedLinkedList<>(10);

    /**
     * A null message is ignored. A message that passes the sender check is queued when
     * BackgroundChecker reports the app in the background, and shown at once otherwise.
     */
    private void onNewMessage(EMMessage message) {
        if (message == null) {
            return;
        }

        final String friendId = message.getUserName();
        if ("".equals(friendId) || "".equals(friendId)) {
            boolean isBackground = BackgroundChecker.isAppInBackground(KfwApplication.getApp());
            if (isBackground) {
                pendingMessages.add(message);
            } else {
                showMessagePopup(message);
            }
        }
    }

    private void showMessagePopup(EMMessage message) {
        // The top activity is captured on the calling thread, and the popup is built on the UI
        // thread and attached to that activity, so it appears over whatever screen is in front.
        Activity activity = KfwApplication.getInstance().getTopActivity();
        runOnUiThread(() -> showMessagePop(activity, message));
    }

    /**
     * 显示提示弹框
     */
    private void showExitDialog() {
        // Can't be cancelled, so the only way out is the positive button, which clears all
        // activities and kills the process.
        new MaterialDialog.Builder(this)
                .title("")
                .content("")
                .titleColor(getResources().getColor(R.color.black))
                .contentColor(getResources().getColor(R.color.black))
                .positiveText("")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        KfwApplication.getInstance().clearActivityStack();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .backgroundColor(getResources().getColor(R.color.white))
                .cancelable(false)
                .show();
    }

    /**
     * Each queued message goes through showMessagePopup, and the list is cleared only after the
     * loop, so nothing is removed while it is being iterated.
     */
    private void flushPendingMessages() {
        if (pendingMessages != null && pendingMessages.size() > 0) {
            for (EMMessage message : pendingMessages) {
                showMessagePopup(message);
            }

            pendingMessages.clear();
        }
    }

    /**
     * Each popup is tagged with the message's hashCode, so separate messages get separate floats.
     * Each is full width, pinned to the top, can't be dragged and shows only while the app is in
     * the foreground.
     */
    private static void showMessagePop(Activity activity, EMMessage message) {
        com.lzf.easyfloat.EasyFloat.with(activity)
                .setTag(message.hashCode() + "")
                .setMatchParent(true, false)
                .setLayout(new MessagePopLayout(activity, message))
                .setShowPattern(com.lzf.easyfloat.enums.ShowPattern.FOREGROUND)
                .setSidePattern(com.lzf.easyfloat.enums.SidePattern.TOP)
                .setDragEnable(false)
                .setGravity(Gravity.TOP)
                .show();
    }

    /**
     * 保存截屏
     */
    private void saveScreenshotTo(String shotUrl) {
        // Renders the prepared screenshot card to a bitmap and has ScreenshotUtils save it to
        // shotUrl, the path the screenshot observer reported.
        Bitmap bitmap = BitmapUtils.convertViewToBitmap(screenRootView);
        ScreenshotUtils.saveImage(bitmap, shotUrl);
    }

    /**
     * 截屏监听回调
     */
    private ScreenShotObserver.OnScreenShotListener urlCallback = (shotUrl) -> showScreenShot(shotUrl);

    /**
     * Called through urlCallback when a screenshot is detected; it fills the card and saves it
     * after a short delay. Any exception is printed and the card is left as far as it got.
     */
    @SuppressLint("")
    private void showScreenShot(String shotUrl) {
        try {
            // The id is the last two digits of the current millis, and the check code is the last
            // of those. Millis ending in ...123 give uniqueId "23" and checkCode "3"; with user id
            // 4567 the id text is "234567".
            String uniqueId = System.currentTimeMillis() + "";
            uniqueId = uniqueId.substring(uniqueId.length() - 2);
            String checkCode = uniqueId.substring(uniqueId.length() - 1);

            BDLocation location = LocationManager2.getInstance().getLastLocation();
            int userId = ApiService.getUserId();

            //加载图片
            Glide.with(screenShotImage.getContext()).load(shotUrl).into(screenShotImage);
            screenShotIdText.setText(uniqueId + userId);
            screenShotTimeText.setText(DateUtils.nowDateTime());
            screenShotBrandText.setText(Build.BRAND + " " + Build.MODEL);
            screenShotVersionText.setText(com.blankj.utilcode.util.AppUtils.getAppVersionName() + "" + com.blankj.utilcode.util.AppUtils.getAppVersionCode() + ")");

            // The map is serialized to JSON with GsonUtils and encoded as a QR bitmap; the
            // location entry is added only when a last fix exists.
            Map<String, String> qrInfo = new HashMap<>();
            qrInfo.put("", uniqueId + ApiService.getMobile() + checkCode);
            if (location != null) {
                qrInfo.put("", location.getLongitude() + "," + location.getLatitude());
            }

            Bitmap qrBmp = QrCodeUtil.createQrCode(GsonUtils.toJson(qrInfo));

            screenShotQr.setImageBitmap(qrBmp);

            // The root is resized to the screen width and the screen height plus 150 dp, then
            // measured with an exact width and an unspecified height, so its content can lay out
            // past the screen height before it is rendered.
            ViewGroup.LayoutParams layoutParams = screenRootView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenHeight() + SizeUtils.dp2px(150.0F);
            screenRootView.setLayoutParams(layoutParams);

            int specWidth = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
            int specHeight = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.UNSPECIFIED);
            screenRootView.measure(specWidth, specHeight);

            // The 100 ms delay on the main dispatcher gives the asynchronous Glide load and the
            // new layout a moment before the view is drawn to a bitmap.
            CoroutineHandler.postDelayed(Dispatcher.MAIN, () -> {
                saveScreenshotTo(shotUrl);
            }, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存广告图片到本地，以及保存点击广告要跳转的地址
     *
     * @param imgUrl 广告图片资源地址
     * @param clickUrl  点击广告时要跳转到的地址
     */
    private void downloadAdvert(final String imgUrl, final String clickUrl) {
        // 如果获取不到图片地址，则清除本地保存的广告相关数据，因为有可能是上一次广告遗留的
        if (TextUtils.isEmpty(imgUrl)) {
            // An empty image URL clears any cached advert path and click URL, so an old advert
            // isn't shown.
            SharedPrefsUtils.removeKeys("advert", "advert_click_to_url");
            return;
        }

        // The file name is a hash of the URL plus ".png", so the same URL always maps to the same
        // file; that file is deleted before the new download.
        final String advertPath = AppEnvUtils.getAdvertFilePath(HashUtils.hash(imgUrl) + ".png");
        final File file = new File(advertPath);
        if (file.exists()) {
            file.delete();
        }

        ImageDownloader.getInstance().loadImage(imgUrl, new ImageCallback() {

            @Override
            public void onBitmapLoaded(@Nullable Bitmap bitmap) {

                // 如果bitmap为null，则说明图片获取失败
                if (bitmap == null) {
                    // On a failed load the preferences stay unchanged, although the file for this
                    // URL has already been deleted.
                    return;
                }

                // The path and click URL are stored only after the bitmap was written at quality
                // 100, so the stored path is updated only after a successful write.
                if (BitmapSaver.saveBitmap(bitmap, advertPath, 100)) {
                    // 广告图片保存成功后，再写入广告图片本地地址和点击广告时要跳转到的地址
                    SharedPrefsUtils.getEditor()
                            .putString("advert", advertPath)
                            .putString("advert_click_to_url", clickUrl)
                            .apply();
                }

                // The bitmap is recycled once it has been saved, since nothing else in this method
                // uses it.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        });
    }

    /**
     * 设置屏幕常亮
     *
     * @param on 如果为true，则屏幕不会自动熄灭
     */
    private void setKeepScreenOn(boolean on) {
        Logger.log("set keep screen : " + (on ? "" : "OFF"));
        // The flag is set on bottomTabs; Android keeps the window's screen on while any visible
        // view in it has keepScreenOn set.
        bottomTabs.setKeepScreenOn(on);
    }

    private void applyKeepScreenSetting() {
        // The preference key is the stored mobile number followed by the keep_screen_on string, so
        // each account keeps its own setting; a missing key means off.
        String spKey = SharedPrefsUtils.getString("mobile")
                + getString(R.string.keep_screen_on);
        boolean keepOn = SharedPrefsUtils.getBooleanWithDefault(spKey, false);
        setKeepScreenOn(keepOn);
    }

    private void flushLogs() {
        LogUploader.uploadCachedLog();
    }

    private void wakeScreen(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, with a
            // 10-minute timeout (60 * 1000 * 10 = 600000 ms). The lock is released right away, and
            // ON_AFTER_RELEASE keeps the screen on a little longer afterwards. Failures are
            // printed and ignored.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire(60 * 1000 * 10);
            wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleTabSelection() {
        // Runs resetTabSelection after 50 ms, once onCreate has returned.
        postDelayed(() -> resetTabSelection(), 50);
    }

    /**
     * Kept so that openNotificationSettings can dismiss the prompt before it opens the system
     * settings.
     */
    private AlertDialog notificationDialog;

    /**
     * Called from onCreate only for a logged-in user, and only shows the prompt when PushManager
     * reports notifications as disabled.
     */
    private void requestNotificationPermission() {
        boolean isEnabled = PushManager.getInstance().isNotificationEnabled(this);
        if (!isEnabled) {
            notificationDialog = DialogUtils.showPromptDialog(this, "您未开启通知权限，可能影响您接单哦，是否去开启？", (v) -> openNotificationSettings(v));
        }
    }

    private void openNotificationSettings(View button) {
        DialogUtils.dismissDialog(notificationDialog);
        PushManager.getInstance().openSettings(this);
    }

    private void trackPageView() {
        // 埋点 页面浏览量统计
        boolean isServant = SharedPrefsUtils.getBoolean("fillin_flag")
                || SharedPrefsUtils.getInt("audit_status") == 3;
        // Chooses the analytics event: a logged-in user with fillin_flag set or audit_status 3
        // gives "servants", any other logged-in user "users", and a logged-out visitor "youke".
        // The stored city is sent as a parameter.
        String pageEvent = SharedPrefsUtils.getInt("user_id") > 0 ? (isServant ? "servants" : "users") : "youke";

        Map<String, String> params = new HashMap<>();
        params.put("city", SharedPrefsUtils.getString("location_city"));
        AnalyticsUtils.onEventWithParams(this, pageEvent, params);
    }

    private void requestAdvert() {
        // Uses the application context and handles the result even after this activity has
        // finished, because the request is started once per process and may outlive the activity.
        ApiService.getAdvertisement(new BaseResponseCallback<DataResponse<AdvertBean>>(KfwApplication.getApp()) {

            @Override
            protected String getHttpTaskName() {
                return "获取开屏广告 - advertisement";
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<AdvertBean> result) {
                // A response that is not OK clears the cached advert keys, as an empty advert list
                // does below.
                SharedPrefsUtils.removeKeys("advert", "advert_click_to_url");
            }

            @Override
            protected void onSuccess(DataResponse<AdvertBean> result, String tips) {
                if (result.getData() == null || result.getData().data == null || result.getData().data.size() == 0) {
                    SharedPrefsUtils.removeKeys("advert", "advert_click_to_url");
                    return;
                }

                // Only the first advert is used. Screens at 320 dpi (xhdpi) or more get pic3 and
                // lower densities get pic1, so 480 dpi uses pic3 and 240 dpi uses pic1.
                AdvertBean.Advert advert = result.getData().data.get(0);

                String imgUrl;
                int densityDpi = MainActivity.this.getResources().getDisplayMetrics().densityDpi;
                if (densityDpi >= 320) {
                    imgUrl = advert.pic3;
                } else {
                    imgUrl = advert.pic1;
                }

                downloadAdvert(imgUrl, advert.url);
            }


            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected boolean handleResultEvenIfActivityFinished() {
                return true;
            }
        });
    }

    /**
     * Needs homeFragment to be set, which initFragments does, so this must not run before onCreate
     * has finished its setup.
     */
    protected void refreshHome() {
        homeFragment.autoRefresh();
    }

    /**
     * 刷新用户信息
     */
    protected void refreshUserProfile() {
        LogUtil.info("获取分站信息了");

        // Logged-out users skip the request, and locationReady stays true, so later fixes won't
        // trigger it again.
        if (!isLoggedIn()) {
            return;
        }

        ApiService.getCourierProfile(new BaseResponseCallback<DataResponse<Profile>>(MainActivity.this) {

            @Override
            protected String getHttpTaskName() {
                return "";
            }

            /**
             * 对结果自行处理，需要自行验证返回码之类的
             *
             * @param response
             */
            @Override
            protected void onSuccessButNotOk(DataResponse<Profile> response) {
            }

            @Override
            protected void onSuccess(DataResponse<Profile> result, String tips) {
                Profile profile = result.getData();
                if (profile == null) {
                    return;
                }

                // Only the group id from the profile is stored; the rest of the profile is not
                // kept.
                SharedPrefsUtils.putInt("group_id", profile.getKnightProfile().getGroup_id());
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected void onFailure() {
                // A failed request clears locationReady, so the next location fix repeats the
                // profile refresh and the page-view event.
                locationReady = false;
            }
        });
    }

    /**
     * On API 23 and above, if the app is not yet exempt from battery optimization, it opens the
     * system request for this package.
     */
    private void requestIgnoreBatteryOptimization(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The request is started only if an activity can handle the intent, which avoids
                // ActivityNotFoundException on devices without that settings screen.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                Logger.log("ignoreBattery", "hasIgnored");
            }
        }
    }

}
