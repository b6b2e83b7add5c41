/*
 * Launch screen that decides where the app goes after start-up. onCreate drops a repeated launcher
 * start, reads the stored privacy flag, then either shows the privacy pager dialog or loads the
 * splash ad at once. Every ad outcome funnels into scheduleNavigation, which checks the chat login
 * and then, 50 ms later, lets navigateNext open the main, guide or advert page and finish.
 * adClicked and paused are shared between the ad callbacks and the lifecycle methods, so that
 * after a click-through, navigation waits until the user comes back to this activity.
 */
package net.belmelor.kfwknight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.blankj.utilcode.util.LogUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lrz.coroutine.handler.Job;

import java.io.File;

import api.ApiRequests;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DeviceInfo;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.LoginModePrefs;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.ui.advert.AdvertFragment;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.dialog.DialogFactory;
import net.belmelor.kfwknight.ui.dialog.PagerDialogFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.AppUtils;
import storage.KeyValueStore;

/**
 * 启动界面
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Read from preferences in onCreate; true means the ad loads without showing the privacy
     * dialog.
     */
    private boolean privacyAgreed;

    /**
     * Container the splash ad is drawn into; it is looked up in initStatusBar, before any ad can
     * load.
     */
    private ViewGroup splashContainer;

    /**
     * Set by onAdClicked; onPause, onResume and onAdClosed only change their behaviour once it is
     * true.
     */
    private boolean adClicked;

    /**
     * Set in onPause only after an ad click; together with adClicked it tells onAdClosed to leave
     * navigation to onResume.
     */
    private boolean paused;

    private Job loadJob;
    /**
     * Created in loadSplashAd, shown once loaded, and cancelled in onDestroy; it stays null if
     * privacy was never agreed.
     */
    SplashAd splashAd;

    /**
     * Handles four cases: SDK not initialized (nothing is done), chat already logged in (logged
     * out in hide-login mode, otherwise groups and conversations are loaded in the background),
     * app user logged in but chat not (credentials are fetched and a login is made), and neither
     * logged in (only a log line).
     */
    private void checkHxLogin() {
        if (!HuanxinManager.getInstance().isInitialized()) {
            Logger.warn("hx sdk has not initiated yet");
            return;
        }

        if (HuanxinManager.getInstance().isLoggedIn()) {
            if (LoginModePrefs.isHideLoginMode()) {
                Logger.info("is hide mode and is auto logined , logout now.");
                HuanxinManager.getInstance().logoutHx();
            } else {
                Logger.debug("check hx isLogined : true");

                AppUtils.runInBackground(() -> loadHxData());
            }

        } else if (isLoggedIn()) {
            Logger.debug("check hx isLogined : false, try to login");

            HuanxinManager.getInstance().fetchSpwAndLogin();

        } else {
            Logger.debug("check hx : not logined.");
        }
    }

    private void initStatusBar() {
        splashContainer = findViewById(R.id.splash_container);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).autoDarkModeEnable(true, 0.2F)
                .hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    /**
     * Any stored user id above zero counts as logged in; zero or a negative id counts as logged
     * out.
     */
    private boolean isLoggedIn() {
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window starts without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A launcher MAIN start on an activity that is not the task root means the app's task
        // already exists; finishing here returns the user to that task instead of running launch
        // again.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        privacyAgreed = SharedPrefsUtils.getBoolean("is_show_privocy206604");
        setContentView(R.layout.activity_launch);
        // Must run before initApiAndPrivacy, because the ad path needs splashContainer to be
        // assigned.
        initStatusBar();
        initApiAndPrivacy();
    }

    private void initApiAndPrivacy() {
        // The host is chosen before any request, so test builds talk to the test server.
        // A host chosen in the app's host setting (debug switch, Net.resetHost) stays.
        if (TextUtils.isEmpty(KeyValueStore.getString("host", null))) {
            ApiRequests.setHost(AppEnvUtils.isTestEnv() ? "https://api4.app.example" : "https://api.app.example");
        }

        if (privacyAgreed) {
            loadSplashAd();
        } else {
            // Cancelling the dialog closes the launch screen; confirming stores the agreement and
            // goes on to the ad.
            new PagerDialogFragment()
                    .setCancelListener(this::finish)
                    .setConfirmListener(() -> agreePrivacyAndInit())
                    .show(getSupportFragmentManager(), "pager_dialog");

        }
    }

    /**
     * The flag is stored first, so the next launch skips the dialog; then device info and the
     * deferred application init are enabled before the ad SDK is used.
     */
    private void agreePrivacyAndInit() {
        SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
        DeviceInfo.setEnabled(true);
        KfwApplication.initAfterPrivacy();
        loadSplashAd();
    }

    private void showExitDialog() {
        DialogFactory.createPrivacyWebDialog(this).setConfirmCallback(() -> agreePrivacyFromDialog()).setCancelCallback(() -> finish()).show();
    }

    private void agreePrivacyFromDialog() {
        SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
        DeviceInfo.setEnabled(true);
        KfwApplication.initAfterPrivacy();
        loadSplashAd();
    }

    private void loadSplashAd() {
        int width = DensityUtils2.getScreenWidth(this);
        int height = DensityUtils2.getScreenHeight(this);
        splashAd = new SplashAd(this, null, "YOUR_SPLASH_AD_ID", new AdListener() {
            @Override
            public void onAdShown() {
                LogUtils.dTag("LaunchActivity", "splash ad show");

            }

            @Override
            public void onAdTick(long l) {

            }

            @Override
            public void onAdClicked() {
                LogUtils.dTag("LaunchActivity", "splash ad click");
                adClicked = true;

            }

            @Override
            public void onAdClosed() {
                LogUtils.dTag("LaunchActivity", "splash ad closed");
                // Clicked and paused means the user left for the ad's target; onResume will
                // navigate instead, so nothing is scheduled here.
                if (adClicked && paused) {

                } else {
                    scheduleNavigation();
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                LogUtils.dTag("LaunchActivity", "splash ad load fail : " + i);

                // A failed load still moves on, so the launch screen does not stall without an ad.
                scheduleNavigation();


            }

            @Override
            public void onAdLoaded() {
                LogUtils.dTag("LaunchActivity", "splash ad load succeed");

                splashAd.show(splashContainer);
            }


        }, 3000L);
        splashAd.loadAd(width, height);
    }

    /**
     * Runs the chat login check right away, then posts navigateNext to the main thread after 50
     * ms; navigateNext finishes this activity.
     */
    private void scheduleNavigation() {
        checkHxLogin();
        AppUtils.runOnMainThreadDelayed(() -> navigateNext(), 50L);
    }

    private void openGuidePage() {
        DeviceInfo.setEnabled(true);
        startActivity(new Intent(LaunchActivity.this, SplashActivity.class));
    }

    private void openAdvertPage() {
        Intent intent = new Intent(LaunchActivity.this, NewPageActivity.class);
        intent.putExtra(NewPageActivity.INTENT_SHOW_BAR, false);
        intent.putExtra(NewPageActivity.FRAGMENT_NAME, AdvertFragment.class.getName());
        startActivity(intent);
    }

    private void openMainPage() {
        DeviceInfo.setEnabled(true);
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
    }

    /**
     * Decision order: not logged in with the first-splash flag false opens main; the first-splash
     * flag true opens the guide whatever the login state; otherwise (logged in, flag false) opens
     * the advert page only if the stored advert path names an existing file. Example: logged in,
     * flag false, advert path empty gives the main page.
     */
    private void navigateNext() {


        if (!isLoggedIn() && !SharedPrefsUtils.getBoolean(PrefKeys.FIRST_SPLASH_KEY)) {
            openMainPage();
        } else if (SharedPrefsUtils.getBoolean(PrefKeys.FIRST_SPLASH_KEY)) {
            openGuidePage();
        } else {
            String advertPath = SharedPrefsUtils.getString("advert");
            if (TextUtils.isEmpty(advertPath) || !new File(advertPath).exists()) {
                openMainPage();
            } else {
                openAdvertPage();
            }
        }

        // Finishes after every branch, so back from the next page never returns here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the ad was never created, for example if the user left from the privacy
        // dialog.
        if (splashAd != null) {
            splashAd.cancel(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, including back, so keys cannot leave the launch screen.
        return true;
    }

    /**
     * The launch screen reports not ready, home not visible and status bar not hidden to the base
     * class.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isHomeVisible() {
        return false;
    }

    @Override
    public boolean isStatusBarHidden() {
        return false;
    }

    /**
     * Loads all chat groups and conversations; checkHxLogin calls it off the main thread.
     */
    private static void loadHxData() {
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pause after an ad click is recorded; an ordinary pause changes nothing.
        if (adClicked) {
            paused = true;
            if (loadJob != null) {
                loadJob.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from an ad's click target starts navigation, matching the case that
        // onAdClosed skipped.
        if (adClicked) {

            scheduleNavigation();

        }
    }
}
