/*
 * Application class that sets up the app process: onCreate runs base library, logging, network and
 * routing setup in a fixed order, fills the user session from stored login data, and starts
 * consent-gated SDKs only in the main process once privacy consent is stored. It also tracks
 * activities in two lists whose index 0 is the newest entry, lazily opens the local database for
 * the ORM, caches package info, and collects version and device details into preferences. The
 * static instance, set in attachBaseContext, backs getApp for the rest of the code.
 */
package net.belmelor.kfwknight.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import com.selveno.map.MapSdkManager;
import net.belmelor.kfwknight.storage.StorageManager;
import com.beizi.fusion.BeiZis;
import com.monch.lbase.orm.LiteOrm;
import com.monch.lbase.orm.application.LApplication;
import com.monch.lbase.orm.db.DataBase;
import com.monch.lbase.orm.db.DataBaseConfig;
import com.monch.lbase.orm.db.impl.SQLiteHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.alibaba.android.arouter.launcher.ARouter;

import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.router.KRouter;
import net.belmelor.kfwknight.drd.SddRouteGroup;
import net.belmelor.net.Net;
import net.belmelor.kfwknight.global.upgrde.MainThreadPoster;
import net.belmelor.kfwknight.global.upgrde.DownloadQueue;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.kmessage.KMessageListener;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.NetLogHook;
import net.belmelor.kfwknight.push.manager.PushManager;
import net.belmelor.kfwknight.ui.profile.activity.MainRouteGroup;
import net.belmelor.kfwknight.ui.impl.ActivityLifecycleTracker;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.ChannelUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.log.FileLogger;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;
import net.belmelor.kfwknight.utils.tts.SystemTtsManager;

import tts.TtsEngine;

import config.ApiConfig;

public class KfwApplication extends Application implements LApplication
{


    private static KfwApplication instance;
    private static PackageInfo packageInfo;
    /**
     * Stores the trimmed name under "version" and returns it; a null or empty name returns ""
     * without storing anything, and a failed lookup stores and returns "".
     */
    private static String collectVersionName()
    {
        String versionName="";
        try {
            versionName = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Logger.warn("VersionInfo", "Exception", e);
        }
        SharedPrefsUtils.putString("version", versionName.trim());
        return versionName;
    }

    private static String collectPhoneInfo()
    {
        String brand = android.os.Build.BRAND;
        // Spaces in the model become underscores, so model "A 1" yields "brand:<brand>,model:A_1",
        // saved under "phone_desc", with the brand saved under "phone_tyb".
        String model = android.os.Build.MODEL.replaceAll(" ","_");
        StringBuilder buf = new StringBuilder();
        buf.append("brand").append(":").append(brand).append(",");
        buf.append("model").append(":").append(model);
        String phoneinfo = buf.toString();
        SharedPrefsUtils.putString("phone_desc", phoneinfo.trim());//手机描述信息
        SharedPrefsUtils.putString("phone_tyb", brand);//手机品牌
        return phoneinfo;
    }

    /**
     * Returns the application instance.
     */
    public static Application getApp() {
        return instance;
    }

    /**
     * Index 0 is the most recently added activity; an activity already present keeps its old place
     * when added again.
     */
    private final List<Activity> activityStack = new ArrayList<Activity>();
    /**
     * Filled by addFinishableActivity and cleared only by finishAllActivities.
     */
    private List<Activity> finishableActivities = new ArrayList<Activity>();

    /**
     * 记录需要统一finish的activity
     *
     * @param activity 目标activity
     */
    public void addFinishableActivity(Activity activity) {
        if (!finishableActivities.contains(activity)) {
            finishableActivities.add(0, activity);
        }
    }

    /**
     * 结束全部记录的activity
     */
    public void finishAllActivities() {
        // Finishing does not remove entries while the loop runs; the list is cleared only after
        // every entry has been finished.
        for (Activity activity : finishableActivities) {
            activity.finish();
        }
        finishableActivities.clear();
    }

    /**
     * 将指定的activity放到栈顶
     *
     * @param activity 目标activity
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(0, activity);
        }
    }


    private void saveLaunchTime() {
        String date = DateUtils.nowDateTime();
        SharedPrefsUtils.putString("launch_time", date);
    }

    /**
     * 删除指定的activity(一般在其onDestroy方法被调用的时候执行)
     *
     * @param activity 目标activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void clearActivityStack(){
        // Walking from the end keeps the indexes of the entries not yet removed valid, and add
        // skips duplicates, so every entry goes.
        for (int i = activityStack.size() - 1; i >= 0; i--){
            activityStack.remove(activityStack.get(i));
        }
    }

    /**
     * 初始化基本的SDK
     */
    private void initSdks() {
        // The flag is taken from the stored consent before initLogAndNetwork runs, so that step
        // installs the file logger only when privacy has not been agreed. SharedPrefsUtils has no
        // context before that step, so its store (the default preferences) is read directly.
        AppEnvUtils.setPrivacyAgreed(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_show_privocy206604", false));
        initLogAndNetwork();
        CrashHandler.install(getApp());
        AppEnvUtils.checkNetwork(getApp());
        AppEnvUtils.checkGpsEnabled(getApp());
        NetState.reset();
        saveLaunchTime();
        // Runs on the AppState executor, off the main thread; the VM policy is process-wide, so it
        // still covers every thread.
        AppState.getExecutor().execute(() -> setupStrictMode());
    }

    /**
     * 初始化需要同意隐私协议后才能初始化的SDK
     */
    public static void initMainProcessSdks() {
        // getProcessName equals the package name only in the main process; other processes of the
        // app, or a null name, skip every consent-gated SDK.
        if (Objects.equals(getProcessName(), queryPackageName())) {
            initWeChat();
            initSobot();
            MapSdkManager.init(instance);
            // Map navigation speech is routed to SystemTtsManager, and its results are passed back
            // as the engine's return values.
            MapSdkManager.setTtsEngine(instance, new TtsEngine() {
                @Override
                public int play(String text, String utteranceId, int repeat, String extra) {
                    return SystemTtsManager.getInstance().speak(text);
                }

                @Override
                public int getTTSState() {
                    return SystemTtsManager.getInstance().getState();
                }

                @Override
                public void stopTTS() {
                    SystemTtsManager.getInstance().stopSpeaking();
                }
            });
            initPush();
            initStorageAsync();
            initTts();
            BeiZis.init(instance, "YOUR_BEIZI_APP_ID");
        }
    }

    /**
     * 同意隐私政策后初始化相应SDK
     */
    public static void initAfterPrivacy() {
        initMainProcessSdks();
    }

    private void initLogAndNetwork() {
        boolean agreed = AppEnvUtils.isPrivacyAgreed();
        ApiConfig.init(getApp(), agreed);
        if (!agreed) {
            FileLogger.install();
        }
        ApiConfig.setNetHook(new NetLogHook());
    }

    private static void initPush() {
        // The message listener is set before init and start, so it is in place when push starts;
        // start also receives the consent flag.
        PushManager.getInstance().setMessageListener(new KMessageListener());
        PushManager.getInstance().init(getApp());
        PushManager.getInstance().start(getApp(), AppEnvUtils.isPrivacyAgreed());
    }

    private static void initHuanxin() {
        HuanxinManager.getInstance().init(getApp());
    }

    private void registerPhoneStateReceiver() {
        //phone state action
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction("android.intent.action.PHONE_STATE");
        // Integer.MAX_VALUE gives this filter the highest priority for ordered delivery; the
        // receiver is registered on the Application context.
        phoneStateFilter.setPriority(Integer.MAX_VALUE);
        PhoneStateReceiver mPhoneStateReceiver = new PhoneStateReceiver();
        getApp().registerReceiver(mPhoneStateReceiver, phoneStateFilter);
    }


    private static void initSobot() {
        com.sobot.chat.SobotApi.initSobotSDK(getApp(), "YOUR_SOBOT_APP_KEY", "");
    }

    private static void initTts(){
        BaiduTtsManager.initInBackground();
    }

    private static void initStorageAsync() {
        // Analytics setup runs on the AppState executor and not on the main thread.
        AppState.getExecutor().execute(() -> initStorage());
    }

    /**
     * 处理版本改变和首次登录
     */
    private void checkFirstLogin() {
        // A version code above the stored one clears user data, marks the first splash and stores
        // the code: stored 0 on a fresh install with code 120 stores 120. The next launch with 120
        // sets the flag false, and so does a lower code after a downgrade.
        if (getAppVersionCode() > SharedPrefsUtils.getIntWithDefault("first_login", 0)) { // 版本 code 变化，清空所有用户数据
            SharedPrefsUtils.clearUserData();
            SharedPrefsUtils.putBoolean(PrefKeys.FIRST_SPLASH_KEY, true);
            SharedPrefsUtils.putInt("first_login", getAppVersionCode());
        } else {
            SharedPrefsUtils.putBoolean(PrefKeys.FIRST_SPLASH_KEY, false);
        }
    }

    private static void initStorage() {
        AnalyticsUtils.initAnalytics(getApp());
    }

    private static void setupStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 初始化微信API
     */
    private static void initWeChat() {
        // The registered API object is kept in AppState for later WeChat calls.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(KfwApplication.getApp(), "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        AppState.setWxApi(wxapi);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private void registerLifecycleCallbacks() {
        // The null check keeps the tracker from being registered twice.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleTracker();
            getApp().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before any ContentProvider and before onCreate, so getApp()
        // returns this instance from the earliest app code onward.
        instance = this;
        androidx.multidex.MultiDex.install(base);
    }

    private DataBase db;


    @Override
    public DataBase db() {
        if (db == null) {
            // Opened on first use and kept; the schema version is 1, and any upgrade call goes to
            // onDatabaseUpdated, which subclasses may override.
            db = LiteOrm.newInstance(
                    new DataBaseConfig(
                            getApp(),
                            "kfw_knight_client.db",
                            1,
                            new SQLiteHelper.OnUpdateListener() {
                                @Override
                                public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
                                    onDatabaseUpdated();
                                }
                            }
                    )
            );
        }
        return db;
    }

    /**
     * Fired when database be updated.
     */
    protected void onDatabaseUpdated() {
        // Do Nothing.
    }

    /**
     * Returns the activity which is currently at top of stack.
     *
     * @return Top activity.
     */
    public Activity getTopActivity() {
        // Index 0 holds the last activity added with addActivity; an empty stack gives null.
        if (activityStack.size() > 0) {
            return activityStack.get(0);
        } else {
            return null;
        }
    }


    /**
     * Called when the app is create.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(getApp()));
        StorageManager.init(this);
        // SharedPrefs, ARouter and OkVolley of baselib, and the EasyHttp stack of the Kotlin *Api classes.
        BaseLib.init(this, false);
        DownloadQueue.getInstance().init(this);
        KMessageQueue.getInstance();
        initSdks();
        // Net.init reads the stored host through ApiConfig's context, set in initSdks after BaseLib,
        // whose OkVolley client stays the one in use.
        Net.init(this, null, () -> KRouter.navigation("/main/login", "login.error", true));
        ARouter.getInstance().addRouteGroup(new SddRouteGroup());
        ARouter.getInstance().addRouteGroup(new MainRouteGroup());
        // Runs before loadSessionUser, so any user data it clears is already gone when the session
        // is filled.
        checkFirstLogin();
        loadSessionUser();
        registerLifecycleCallbacks();   // 注册 Activity Lifecycle 回调
        collectVersionName();//收集当前app版本信息
        collectPhoneInfo();//获取手机信息
        registerPhoneStateReceiver();
        MainThreadPoster.getInstance().init();
        // 已同意隐私政策时初始化相应SDK
        if (SharedPrefsUtils.getBoolean("is_show_privocy206604")) {
            initMainProcessSdks();
        }
    }

    /**
     * The Kotlin screens read the courier from UserSession, while this app's login keeps it in the
     * preferences: the session takes it from there at start and on each login or logout.
     */
    public static void loadSessionUser() {
        UserInfo user = null;
        // A stored user id above zero counts as logged in; otherwise the session gets a null user
        // and loginState false.
        if (ApiService.getUserId() > 0) {
            user = new UserInfo();
            user.setUserId(ApiService.getUserId());
            user.setGroupId(ApiService.getGroupId());
            user.setCourierId(ApiService.getCourierId());
            user.setMobile(ApiService.getMobile());
            user.setName(ApiService.getUserName());
            user.setNickname(ApiService.getUserNickname());
        }
        UserSession.getInstance().getUserInfo().setValue(user);
        // Both values are set on every call, so a call with no stored user id clears the session.
        UserSession.getInstance().loginState().setValue(user != null);
    }

    public void onStringEvent(String event) {
        //do nothing
    }


    public static int getAppVersionCode() {
        // Read from ApiConfig, which initSdks initialises before checkFirstLogin first calls this.
        return ApiConfig.getVersionCode();
    }

    /**
     * 获取当前进程name
     *
     * @return 返回进程名
     */
    public static String getProcessName() {
        try {
            // Scans the running processes for this pid; it returns null when the list is null,
            // when no entry matches or when the lookup throws.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (null == runningAppProcessInfoList) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static KfwApplication getInstance(){
        // Same instance as getApp, typed as KfwApplication for the activity-list methods.
        return instance;
    }

    /** Ids of the pushed messages that opened the rush popup, oldest first (sent with receipts). */
    private final List<String> rushMessageIds = new ArrayList<String>();

    public List<String> getRushMessageIds() {
        return rushMessageIds;
    }

    public void addRushMessageId(String msgId) {
        // Appends without checking for duplicates.
        rushMessageIds.add(msgId);
    }

    public static String queryPackageName() {
        // Fallback used when the lookup throws.
        String pkg = "net.belmelor.kfwknight";
        try {
            pkg = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), PackageManager.GET_SIGNATURES).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }

    public static PackageInfo getCachedPackageInfo(){
        // Looked up once; a failed lookup caches an empty PackageInfo, so callers never get null
        // and the lookup is not retried.
        if(packageInfo == null){
            try {
                packageInfo = getApp().getPackageManager()
                        .getPackageInfo(getApp().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if(packageInfo == null){
                packageInfo = new PackageInfo();
            }
        }
        return packageInfo;
    }
}
