/*
 * Singleton that fetches the server's update record, caches it, and decides whether to download a
 * new APK directly or send the user to an app market. checkUpdateSilently and checkUpdateManually
 * both lead to checkAppUpdate, which either requests fresh data or reuses the cached record;
 * handleUpdateInfo then sets upToDate and picks the action. Only a manual check toasts, refetches
 * every time and clears a stored ignore flag for the returned version. The shared dialog field
 * lets the cancel button dismiss the dialog that showUpdateDialog last opened.
 */
package net.belmelor.kfwknight.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CheckAppUpdateBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.MarketHelper;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * app升级管理类
 */
public class AppUpdateManager {
    /**
     * Values of CheckAppUpdateBean.mode: only optional skips the prompt, and only forced makes the
     * download forced and the cancel button close the page.
     */
    public final int MODE_OPTIONAL = 0;
    public final int MODE_FORCE = 1;

    private static final String IGNORE_UPDATE_KEY_PREFIX = "ignore_update_v";
    private static final String DOWNLOAD_KEY_PREFIX = "app_download_v";

    private static AppUpdateManager instance;
    /**
     * Starts false, so needsUpdate is true and silent checks keep running until some check finds
     * the app up to date.
     */
    private boolean upToDate;
    /**
     * Cached server record reused by silent checks; a manual check clears it first.
     */
    private CheckAppUpdateBean latestUpdate;

    private AppUpdateManager() {
    }

    private void checkAppUpdate(Context context, final boolean toast) {
        Logger.info("do check app update. context = "+context+" recheck = "+toast);
        if (toast){
            latestUpdate = null;
        }
        if (latestUpdate == null) {
            requestAppUpdate(context, toast);
        } else {
            handleUpdateInfo(latestUpdate, context, false);
        }
    }

    private void requestAppUpdate(Context context, final boolean toast) {
        ApiService.checkAppUpdate(new BaseResponseCallback<DataResponse<CheckAppUpdateBean>>(context) {
            @Override
            protected String getHttpTaskName() {
                return "检查app更新 - checkAppUpdate";
            }

            @Override
            protected void onSuccess(DataResponse<CheckAppUpdateBean> response, String s) {
                CheckAppUpdateBean updateBean = response.getData();
                if (updateBean == null) {
                    handleNoUpdate();
                    return;
                }

                if (toast && isUpdateIgnored(updateBean.version)) {
                    clearIgnoredVersion(updateBean.version);
                }
                // Cached before handling, so later silent checks reuse this record without a
                // request.
                latestUpdate = updateBean;
                handleUpdateInfo(updateBean, context, toast);
            }

            // No record, a failure, empty data and a not-ok response all end here and leave
            // upToDate and the cache unchanged, so the next silent check requests again.
            private void handleNoUpdate() {
            }

            @Override
            protected void onFailure() {
                handleNoUpdate();
            }

            @Override
            protected void onModelDataEmpty() {
                handleNoUpdate();
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<CheckAppUpdateBean> response) {
                handleNoUpdate();
            }
        });
    }

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据应用更新返回对象处理升级对话框的显示
     *
     * @param updateBean 应用升级
     * @param context    context
     */
    private void handleUpdateInfo(CheckAppUpdateBean updateBean, Context context, boolean recheck) {
        // Optional mode always counts as up to date, so only other modes prompt; otherwise
        // installed 30100 against server 30200 gives false, and the app downloads from url, or
        // shows the market dialog when url is empty.
        upToDate = updateBean.mode == MODE_OPTIONAL || KfwApplication.getAppVersionCode() >= updateBean.version;
        if (upToDate) {
            // recheck is the manual flag, so only a manual check says the app is current.
            if (recheck) {
                ToastHelper.showDefault("已是最新版本");
            }
        } else if (!TextUtils.isEmpty(updateBean.url)) {
            // 直接使用apk下载更新
            startApkDownload(context, updateBean);
        } else {
            // 仅提供相应模式跳转
            showUpdateDialog(context, updateBean.mode);
        }
    }

    /**
     * 转化版本号
     */
    public static String formatVersion(int version) {
        // Takes the first, third and fourth digits of versions with more than five digits, so
        // 302010 gives "v3.2.0"; shorter versions give only "v".
        try {
            String versionName = String.valueOf(version);
            StringBuilder stringBuilder = new StringBuilder().append("v");
            if (versionName.length() > 5) {
                stringBuilder.append(versionName.charAt(0)).append(".");
                stringBuilder.append(versionName.charAt(2)).append(".");
                stringBuilder.append(versionName.charAt(3));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "" + version;
        }
    }

    private boolean isUpdateIgnored(int version) {
        return SharedPrefsUtils.getBooleanWithDefault(IGNORE_UPDATE_KEY_PREFIX + version, false);
    }

    private void onNegativeClick(int updateMode, Context context, View view) {
        // 根据不同的模式，取消按钮有不同的点击事件
        if (updateMode == MODE_FORCE) {
            // 强制更新则直接关闭当前页面
            if (context instanceof Activity){
                ((Activity)context).finish();
            }
        } else {
            // dialog is the field set by showUpdateDialog, so this closes the most recently shown
            // prompt.
            dialog.dismiss();
        }
    }

    private static void openAppStore(Context context, View view) {
        MarketHelper.getInstance().openAppMarket(context);
    }

    private void clearIgnoredVersion(int version) {
        SharedPrefsUtils.removeKeys(IGNORE_UPDATE_KEY_PREFIX + version);
    }

    /**
     * Holds the most recent update prompt; each showUpdateDialog replaces it.
     */
    androidx.appcompat.app.AlertDialog dialog;

    private void showUpdateDialog(Context context, int updateMode) {
        dialog = DialogUtils.showAutoDismissDialog(context, "重要提示",
                "您的应用不是最新版，需要更新，是否前往应用市场更新？",
                false,
                "下次再说",
                v -> onNegativeClick(updateMode, context, v),
                "去更新",
                v -> openAppStore(context, v),
                false);
    }

    private void startApkDownload(Context context, CheckAppUpdateBean bean) {
        final boolean forceUpdate = bean.mode == MODE_FORCE;
        // The cast requires an Activity context and otherwise throws ClassCastException; the shown
        // version name comes from formatVersion, and forced mode marks the upgrade forced.
        com.azhon.appupdate.manager.DownloadManager.Builder builder = new com.azhon.appupdate.manager.DownloadManager.Builder((Activity) context).
                apkUrl(bean.url).
                apkName("kfw_knight.apk").
                smallIcon(R.mipmap.small_icon).
                forcedUpgrade(forceUpdate).apkVersionCode(bean.version).
                apkVersionName(AppUpdateManager.formatVersion(bean.version)).
                apkDescription(bean.desc).
                onDownloadListener(new com.azhon.appupdate.listener.OnDownloadListener() {

                    @Override
                    public void downloading(int max, int progress) {

                    }

                    @Override
                    public void done(@NonNull File file) {
                    }

                    @Override
                    public void start() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void error(@NonNull Throwable throwable) {
                    }
                });
        builder.build().download();
    }

    public boolean needsUpdate() {
        return !upToDate;
    }

    public void checkUpdateSilently(Context context) {
        // Skips once any check has found the app up to date, until a later manual check finds it
        // out of date again.
        if (!needsUpdate()) {
            return;
        }
        checkAppUpdate(context, false);
    }

    public void checkUpdateManually(Context context) {
        // Always requests afresh and toasts when the app is already current.
        checkAppUpdate(context, true);
    }
}
