/*
 * Application entry that sets up storage, the app-wide view model, networking, toasts and logging
 * on every process start. Third-party SDKs and background services start only in the main process,
 * and the SDK block also waits for stored privacy consent. onCreate assigns the static instance
 * first because getMyProcessName reads it, and both process-gated paths depend on that check. The
 * class registers itself for activity callbacks, so each resume of MainActivity schedules a
 * transfer-order check. An app-status listener reports foreground and background changes and
 * re-triggers location work on return from the background.
 */
package net.belmelor.kfwknight

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import backup.SizeBackupStrategy
import clean.TimeCleanStrategy
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.platform.bd.engine.BdMapEngine
import com.coding.base.BaseApp
import com.coding.me.common.log.AppLog
import com.coding.me.common.log.LogConfig
import com.coding.me.common.log.flattener.DefaultFlattener
import com.coding.me.common.log.printer.ConsolePrinter
import com.coding.me.common.log.printer.file.FilePrinter
import com.coding.me.common.log.printer.file.naming.DefaultFileNameGenerator
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.sobot.chat.ZCSobotApi
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import json.JsonCallbacks
import net.belmelor.kfwknight.app.AppConfigLoader
import net.belmelor.kfwknight.app.AppInitializer
import net.belmelor.kfwknight.app.AppPaths
import net.belmelor.kfwknight.app.AppSetup
import net.belmelor.kfwknight.app.ShareLauncher
import net.belmelor.kfwknight.event.AppViewModel
import net.belmelor.kfwknight.event.MessageEvent
import net.belmelor.kfwknight.location.service.AccountState
import net.belmelor.kfwknight.location.service.LocationServiceController
import net.belmelor.kfwknight.location.service.ServiceController
import net.belmelor.kfwknight.push.PushManager
import net.belmelor.kfwknight.push.PushMessageHandler
import net.belmelor.kfwknight.push.PushNotifier
import net.belmelor.kfwknight.push.PushRegistrar
import net.belmelor.kfwknight.push.manager.PushSdkManager
import net.belmelor.kfwknight.splashtask.SplashInitTask
import net.belmelor.kfwknight.storage.SortFilterLocOptions
import net.belmelor.kfwknight.storage.StorageManager
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.storage.configs.DebugSettings
import net.belmelor.kfwknight.ui.MainActivity
import net.belmelor.kfwknight.ui.orderaction.TransferOrderManager
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.net.Net
import org.greenrobot.eventbus.EventBus
import startup.AppStartup
import tracker.AppStateTracker

class AppApplication : BaseApp(), ViewModelStoreOwner,
    Application.ActivityLifecycleCallbacks {
    /**
     * Runs on every activity resume, but only MainActivity gets past the guard. The check is
     * posted to the UI thread 1200 ms later, so several quick resumes each queue their own check.
     */
    private fun checkTransferOrderIfNeed(activity: Activity) {
        if (activity !is MainActivity) return
        ThreadUtils.runOnUiThreadDelayed({
            TransferOrderManager.getInstance().check(activity)
        }, 1200)
    }
    
    /**
     * Compared against the current process name. The main process is named exactly after the
     * package, while secondary processes add a suffix, so the comparison fails there.
     */
    private val myPackageName: String
        get(){
            return "net.belmelor.kfwknight"
        }
    
    /** 获取当前进程名（使用系统原生API，不依赖第三方库） */
    private fun getMyProcessName(): String? {
        // Scans the running-process list for the entry whose pid equals this process's pid. It
        // returns null when none matches or the lookup throws, which makes callers' equality
        // checks fail and skips main-process setup.
        try{
            val myPid = android.os.Process.myPid()
            // Reads the companion instance, so this must not run before onCreate assigns it, or
            // the lateinit access throws.
            val mActivityManager =
                instance.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = mActivityManager.runningAppProcesses
            for (appProcess in runningAppProcesses) {
                if (appProcess.pid == myPid) {
                    return appProcess.processName
                }
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }
    
    companion object {
        /**
         * Both lateinit fields are set in onCreate; reading either one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appViewModelInstance: AppViewModel
        lateinit var instance: AppApplication
        
        /**
         * Set to true only at the end of initAfterPrivacyAuthorize in the main process. It stays
         * false in other processes and until that method runs.
         */
        var hasInitPrivacy = false
    }
    
    private fun initLogger() {
        // 初始化日志框架
        val config = LogConfig.Builder()
            .logLevel(7)
            .tag("K_LOG")
            .enableThreadInfo()
            .enableBorder()
            .build()
        
        val consolePrinter = ConsolePrinter(true)
        
        // Writes log files under AppPaths.getLogPath(), using a time-based clean strategy and a
        // size-based backup strategy.
        val memoryCachePrinter = FilePrinter.Builder(AppPaths.getLogPath())
            .cleanStrategy(TimeCleanStrategy(30L * 24 * 60 * 60 * 1000))
            .fileNameGenerator(DefaultFileNameGenerator())
            .backupStrategy(SizeBackupStrategy(2097152L, 0))
            .flattener(DefaultFlattener())
            .build()
        
        // Every entry that passes config is sent to both the console printer and the file printer.
        AppLog.init(config, consolePrinter, memoryCachePrinter)
        
        // The tracker is started here and later told about foreground and background changes by
        // the listener in onCreate.
        AppStateTracker.start()
    }
    
    private fun initToaster() {
        Toaster.init(this, com.hjq.toast.style.BlackToastStyle())
    }
    
    private fun regToWx() {
        // The app is registered with the WeChat API before the instance goes to ShareLauncher, so
        // sharing always gets a registered client.
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        ShareLauncher.setWxApi(api)
    }
    fun initAfterPrivacyAuthorize(){
        // The whole block runs only in the main process; elsewhere nothing starts and
        // hasInitPrivacy stays false. Nothing here stops a second call in the main process from
        // repeating every step.
        if (getMyProcessName() == myPackageName) {
            regToWx()
            
            AppInitializer.init(this)
            
            // 百度地图初始化
            MapEngineProvider.getInstance().setEngine(BdMapEngine())
                .init(this)
            
            // 推送初始化
            PushSdkManager.getInstance().setMessageHandler(PushMessageHandler())
            // The message handler is set before init, and init runs before register.
            PushSdkManager.getInstance().init(this)
            PushSdkManager.getInstance().register(this, false)
            
            // 推送管理器初始化
            PushManager.getInstance().init(this)
            
            //sobot key
            ZCSobotApi.initSobotSDK(
                this,
                "YOUR_SOBOT_APP_KEY",
                ""
            )
            // Config update, push registrar and notifier setup follow the SDK inits.
            // SplashInitTask.init is the last step before the flag is set.
            AppConfigLoader.getInstance().update(this)
            PushRegistrar.getInstance().init(this)
            PushNotifier.getInstance().init(this)
            
            SplashInitTask.init(this)
            hasInitPrivacy = true
        }
    }
    
    override fun onActivityResumed(activity: Activity) {
        // Every resume goes through the MainActivity filter in checkTransferOrderIfNeed.
        checkTransferOrderIfNeed(activity)
    }
    
    override fun onActivityPaused(activity: Activity) {
    }
    
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }
    
    override fun onActivityStarted(activity: Activity) {
    }
    
    override fun onActivityStopped(activity: Activity) {
    }
    
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }
    
    override fun onActivityDestroyed(activity: Activity) {
    }
    
    override fun onCreate() {
        super.onCreate()
        
        // Must stay right after super: getMyProcessName, called later in this method and in
        // initAfterPrivacyAuthorize, reads instance.
        instance = this
        
        AppStartup.init()
        
        AppInitializer.preInit(this)
        
        StorageManager.init(this)
        
        // The AppViewModel comes from the app-level provider, and user state is loaded immediately
        // after.
        appViewModelInstance = getAppViewModelProvider().get(
            AppViewModel::class.java
        )
        appViewModelInstance.loadUserState()
        
        val configs: Configs = KeyValueProvider.get(Configs::class.java)
        val debugSettings: DebugSettings = KeyValueProvider.get(DebugSettings::class.java)
        
        // Stores the current time string as the launch time; the ?. skips the write when
        // launchTime() returns null.
        configs.launchTime()?.set(TimeUtils.getNowString())
        
        Utils.init(this)
        AppSetup.setup()
        
        // Location services start only in the main process and only for a logged-in account.
        if (getMyProcessName() == myPackageName && AccountState.isLoggedIn()) {
            ServiceController.init(this)
            ServiceController.start(this)
        }
        
        // 首次启动，设置默认sort
        if (configs.first().get()) {
            // On first launch, stores a SortFilterLocOptions whose sortOption is
            // SortItem.createOrDefault(null). The first flag is only read here and never cleared.
            val filterLocOption = configs.sortFilterOptions()
            val defFilter = SortFilterLocOptions()
            val defSort = SortItem.createOrDefault(null)
            defFilter.sortOption = defSort
            filterLocOption.set(defFilter)
        }
        
        //日志
        LogUtils.getConfig()
            .setGlobalTag("kk_Log")
            .setLogSwitch(false)
        
        //网络
        Net.init(this, debugSettings.debugHost()
            .get(),
            {
                // Each time Net invokes this callback, a MessageEvent with code -999 is posted to
                // the default EventBus.
                EventBus.getDefault()
                    .post(
                        MessageEvent(-999)
                    )
            })
        JsonCallbacks.setCallback { typeToken,
                 fieldName,
                 jsonToken ->
            
        }
        
        // Toasts and AppLog are set up before the privacy-gated block, so both are ready when it
        // runs.
        initToaster()
        
        initLogger()
        
        // From here on, onActivityResumed drives the transfer-order check.
        registerActivityLifecycleCallbacks(this)
        
        // SDK setup runs at startup only when consent was already stored.
        if (configs.agreePrivacy()
                .get()
        ) {
            initAfterPrivacyAuthorize()
        }
        
        // 用来感知App的外后台切换
        AppUtils.registerAppStatusChangedListener(object :
            Utils.OnAppStatusChangedListener {
            // Starts false, so the first onForeground at launch does not trigger location work;
            // only a return from the background does.
            private var wentToBackground = false
            override fun onForeground(activity: Activity?) {
                AppStateTracker.onForeground()
                if (wentToBackground) {
                    wentToBackground = false
                    // Example: the app goes to the background, setting the flag, then comes back.
                    // The tracker is notified, the flag resets, and location is triggered once
                    // with reason app_foreground.
                    LocationServiceController.trigger(this@AppApplication,
                        "app_foreground")
                }
            }
            
            override fun onBackground(activity: Activity?) {
                // The flag is set before notifying the tracker, so the next onForeground sees it.
                wentToBackground = true
                AppStateTracker.onBackground()
            }
            
        })
    }
}
