/*
 * Checks the server for a newer app version and, depending on the returned update mode, shows a
 * forced or optional upgrade dialog or reports the app as up to date. checkUpdate stores the
 * server answer in updateInfo, and the dialog callbacks, downloadApk and installApk all read that
 * field later, so they rely on a successful check having run first. Pressing upgrade either opens
 * the app-market prompt (when there is no url) or shows an UpgradeProgressDialog whose start
 * triggers downloadApk. When that dialog is dismissed, the file is handed to installApk.
 * installApk chooses the install route by SDK level and stores the file in apkFile, which
 * installApkViaProvider reads after the unknown-sources permission has been granted.
 */
package net.belmelor.kfwknight.global.upgrde;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import android.annotation.TargetApi;

import java.io.File;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.CheckAppUpdateBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.MarketHelper;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class AppUpdater {

    /**
     * Set to true by UpgradeDialogFragment.onDismiss each time the upgrade dialog closes; nothing
     * in this class resets it.
     */
    public static boolean upgradeDismissed = false;
    /**
     * Passed to startActivityForResult when the unknown-sources settings page opens, so the host
     * activity can recognise that result and retry the install.
     */
    public static final int REQUEST_CODE_UNKNOWN_SOURCES = 101;

    /**
     * Last file passed to installApk; installApkViaProvider installs this file, so installApk must
     * have run first.
     */
    private File apkFile;
    Context hostContext;
    AlertDialog dialog;
    /**
     * Filled by checkUpdate's onSuccess; downloadApk and the dialog listeners dereference it.
     */
    CheckAppUpdateBean updateInfo;

    String title;
    String desc;
    private UpdateActionListener actionListener;
    /**
     * Notified through onDismissed whenever a check ends without a dialog or an optional dialog is
     * closed.
     */
    UpdateCallback callback;

    // 从url下载最新版本安装包
    final boolean downloadApk(Context context, boolean isForceUpgrade){
        // Returns true only when a cached apk exists whose version matches updateInfo.version.
        // Returns false in every other case, including after queueing a download, whose result
        // arrives later through onComplete. Example: the server reports 121 and the cached apk
        // reports "121", so it is reused; if it reports "120", it is deleted and downloaded again.
        try {
            // 如果apk已存在，直接安装
            String fileFullName = UpdateUtils.fileNameFromUrl(updateInfo.url) + ".apk";
            File file = ExternalFileHelper.getExternalFile(context, "apk/" + fileFullName);
            // With no target file, close any progress dialog and report failure.
            if (file == null) {
                hideDownloadProgress(context);
                return false;
            }
            // The comparison is between strings: apkVersion's result against the decimal text of
            // updateInfo.version. A version of 0 never counts as a match.
            if (file.exists() && updateInfo.version != 0
                    && UpdateUtils.apkVersion(context, file.getAbsolutePath())
                    .equals(updateInfo.version + "")) {
                // The upgrade-dialog path passes false, so installation is left to the progress
                // dialog's onDismiss, reached through markDownloadFinished.
                if (isForceUpgrade) {
                    installApk(context, file);
                }
                markDownloadFinished(context);

                return true;
            } else {
                // Removes a stale or mismatched file so the download writes a fresh copy.
                file.delete();
            }
            String destFilePath = file.getPath();
            // Splits off the directory at the last "/", e.g. "/x/apk/a.apk" gives "/x/apk",
            // because the queue takes the directory and the file name separately.
            int separatorIndex = destFilePath.lastIndexOf("/");
            String destDir = destFilePath.substring(0, separatorIndex);
            DownloadQueue.getInstance().enqueue(updateInfo.url, UpdateUtils.appName(),
                    fileFullName, destDir, new DownloadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onComplete(File file) {
                            // Installs as soon as the queued download finishes; the other
                            // callbacks take no action.
                            installApk(context, file);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(int errorType, String errorMessage) {

                        }
                    });
        } catch ( Exception e) {
            e.printStackTrace();
            hideDownloadProgress(context);
        }
        return false ;
    }


    private void showUpdateFragment(Context context, String title, String desc) {
        // Only mode 1 is treated as forced; modes 2 and 3 show a closable dialog.
        showUpdateDialog(context, title, desc, updateInfo.mode == 1, new UpgradeDialogFragment.UpgradeDialogListener() {
            @Override
            public void onCloseClicked(boolean isForce) {
                // Closing a forced dialog finishes the host activity; closing an optional one only
                // notifies the callback.
                if (isForce) {
                    if (context instanceof FragmentActivity) {
                        ((FragmentActivity) context).finish();
                    }
                } else {
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }
            }
            @Override
            public void onUpgradeClicked(boolean isForce) {
                boolean noUrl = TextUtils.isEmpty(updateInfo.url);
                // With no download url, the user is sent to the market prompt using the same mode.
                if (noUrl) {
                    showNotLatestDialog(context, updateInfo.mode);
                } else {
                    if (context instanceof FragmentActivity) {
                        UpgradeProgressDialog upgradeProgressDialog = UpgradeProgressDialog.newInstance(false);
                        upgradeProgressDialog.show(((FragmentActivity) context).getSupportFragmentManager(), UpgradeProgressDialog.UPGRADE_PROGRESS_TAG);
                        upgradeProgressDialog.setListener(new UpgradeProgressDialog.ProgressListener() {
                            @Override
                            public void onProgressStart() {
                                // Returns immediately; the download runs in the queue while the
                                // progress dialog is showing.
                                downloadApk(context, false);
                            }

                            @Override
                            public void onProgressComplete() {
                                ToastHelper.showDefault("下载超时，请重试");
                            }

                            @Override
                            public void onDismiss() {
                                // Rebuilds the same "apk/" + name + ".apk" path that downloadApk
                                // uses, so the two must stay in step.
                                String fileFullName = UpdateUtils.fileNameFromUrl(updateInfo.url) + ".apk";
                                File file = ExternalFileHelper.getExternalFile(context, "apk/" + fileFullName);
                                installApk(context, file);
                                ((Activity) context).finish();
                            }
                        });
                    }
                }
            }
        });

    }

    // 安装下载好的apk
    final void installApk(Context context, File apkFile) {
        // Stored for installApkViaProvider, which is the route taken on Android 8.0 and later.
        setApkFile(apkFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, UpdateUtils.packageName() + ".fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }else {
            // On 8.0 and later without install permission, this only opens the settings page. The
            // install has to be retried later through installApkViaProvider.
            if (!hasInstallPermission(context)) {
                openUnknownSourcesSettings(context);
            }else {
                installApkViaProvider(context);
            }
        }
    }

    /**
     * context 的版本是 8.0及以上才生效
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean hasInstallPermission(Context context) {
        // canRequestPackageInstalls exists only from API 26; it is called only in the Android 8.0+
        // branch of installApk.
        if (context == null) return false;

        return context.getPackageManager().canRequestPackageInstalls();
    }

    private void onDialogButtonClick(int updateMode, Context context, View view) {
        // Mode 1 leaves the app entirely; other modes dismiss the market dialog and notify the
        // callback.
        if (updateMode == 1) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            dialog.dismiss();
            if (callback != null) {
                callback.onDismissed();
            }
        }
    }

    private static void openMarket(Context context, View view) {
        MarketHelper.getInstance().openAppMarket(context);
    }

    // 跳转至应用市场升级
    final void showNotLatestDialog(final Context context, int updateMode) {
        // The dialog is kept in a field so onDialogButtonClick can dismiss it. The left button
        // routes by mode, and the right one opens the app market.
        dialog = DialogUtils.showAutoDismissDialog(context, "重要提示", "您的应用不是最新版，需要更新，是否前往应用市场更新？",
                false, "下次再说", (view -> {
                    onDialogButtonClick(updateMode, context, view);
                }), "去更新", (view -> {
                    openMarket(context, view);
                }), false);
    }


    private void showUpdateDialog(Context context, String title, String desc, boolean isForceUpgrade,
                                  UpgradeDialogFragment.UpgradeDialogListener listener) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // Skips showing on an activity that is finishing or destroyed.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Night mode is always passed as false from here.
            UpgradeDialogFragment dialogFragment = UpgradeDialogFragment.newInstance(title, desc, isForceUpgrade, false);
            dialogFragment.setListener(listener);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // show commits a fragment transaction, which throws once state is saved, so the dialog
            // is skipped instead; in that case no callback fires.
            if (!(fragmentManager.isStateSaved() )) {
                Log.e("我的消息","显示升级弹窗");
                dialogFragment.show(fragmentManager, UpgradeDialogFragment.TAG);
            }
        }
    }


    public interface UpdateCallback {
        void onDismissed();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings(Context context) {
        if (context == null) return;
        // The "package:" data URI opens this app's own unknown-sources toggle. The cast requires
        // an Activity context, because the result comes back via startActivityForResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Uri selfPackageUri = Uri.parse("package:" + UpdateUtils.packageName());
        intent.setData(selfPackageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_UNKNOWN_SOURCES);
    }


    // 隐藏下载进度弹出框
    private void hideDownloadProgress(Context context) {
        // Used on failure: finds the progress dialog by its tag and calls completeAndDismiss.
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager()
                    .findFragmentByTag(UpgradeProgressDialog.UPGRADE_PROGRESS_TAG);
            if (fragment instanceof UpgradeProgressDialog) {
                ((UpgradeProgressDialog) fragment).completeAndDismiss();
            }
        }
    }

    /**
     * Used when a matching apk is already cached: asks the progress dialog to dismiss, and its
     * onDismiss listener then installs.
     */
    private void markDownloadFinished(Context context) {
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager()
                    .findFragmentByTag(UpgradeProgressDialog.UPGRADE_PROGRESS_TAG);
            if (fragment instanceof UpgradeProgressDialog) {
                ((UpgradeProgressDialog) fragment).requestDismiss();
            }
        }
    }

    // 通过provider调用系统安装程序安装apk
    public void installApkViaProvider(Context hostContext) {
        // Exceptions are only printed, for example when apkFile lies outside the paths configured
        // for the FileProvider.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri apkUri = FileProvider.getUriForFile(hostContext, UpdateUtils.packageName() + ".fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            hostContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检查更新
    public void checkUpdate(Context context, boolean showToast) {
        // Dialogs need a support FragmentManager, so other contexts return silently without
        // notifying the callback.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        ApiService.checkUpdate(new BaseResponseCallback<DataResponse<CheckAppUpdateBean>>(context) {
            private void showUpToDateToast() {
                ToastHelper.showDefault("已是最新版本");
            }

            // Failure, empty data, non-OK and null responses all end the same way: an optional
            // "already latest" toast, then the callback.
            @Override
            protected void onFailure() {
                if (showToast) {
                    showUpToDateToast();
                }

                if (callback != null) {
                    callback.onDismissed();
                }
            }

            @Override
            protected void onModelDataEmpty() {
                if (showToast) {
                    showUpToDateToast();
                }

                if (callback != null) {
                    callback.onDismissed();
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<CheckAppUpdateBean> response) {
                if (showToast) {
                    showUpToDateToast();
                }

                if (callback != null) {
                    callback.onDismissed();
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "检查app更新 - checkAppUpdate";
            }

            @Override
            @TargetApi(Build.VERSION_CODES.O)
            protected void onSuccess(DataResponse<CheckAppUpdateBean> response, String responseJson) {
                if (response == null || response.getData() == null) {
                    if (showToast) {
                        showUpToDateToast();
                    }

                    if (callback != null) {
                        callback.onDismissed();
                    }

                    return;
                }

                updateInfo = response.getData();

                // Up to date when the server version is 0 or is not above the installed
                // versionCode. Example: installed 120 and server 121 continues; server 120 stops
                // here.
                if (updateInfo.version == 0 || KfwApplication.getCachedPackageInfo().versionCode >= updateInfo.version) {     // 已是最新版
                    if (showToast) {
                        showUpToDateToast();
                    }

                    if (callback != null) {
                        callback.onDismissed();
                    }

                    return;
                }
                // Mode 0 is handled like an up-to-date result, even though a newer version exists.
                if (updateInfo.mode == 0) { // 无需强制升级
                    if (showToast) {
                        showUpToDateToast();
                    }

                    if (callback != null) {
                        callback.onDismissed();
                    }

                } else if (updateInfo.mode == 1) {  // 强制升级
                    String defaultDesc = "修复一些已知问题";
                    showUpdateFragment(context, "有新版本", TextUtils.isEmpty(updateInfo.desc) ? defaultDesc : updateInfo.desc);
                } else if (updateInfo.mode == 2) { // 用户选择升级，当天不再提示
                    // The "UPDATE" pref holds the last date the dialog was shown. A manual check
                    // (showToast) always shows it; an automatic one shows it at most once per day,
                    // otherwise it notifies the callback.
                    boolean shownToday = DateUtils.isToday(SharedPrefsUtils.getString("UPDATE"));
                    String defaultDesc = "修复一些已知问题";

                    if (showToast) {
                        showUpdateFragment(context, "有新版本", TextUtils.isEmpty(updateInfo.desc) ? defaultDesc : updateInfo.desc);
                        SharedPrefsUtils.putString("UPDATE", DateUtils.today());
                    } else if (!shownToday) {
                        showUpdateFragment(context, "有新版本", TextUtils.isEmpty(updateInfo.desc) ? defaultDesc : updateInfo.desc);
                        SharedPrefsUtils.putString("UPDATE", DateUtils.today());
                    } else {
                        if (callback != null) {
                            callback.onDismissed();
                        }
                    }
                } else if (updateInfo.mode == 3) {
                    String defaultDesc = "修复一些已知问题";
                    showUpdateFragment(context, "有新版本", TextUtils.isEmpty(updateInfo.desc) ? defaultDesc : updateInfo.desc);
                    SharedPrefsUtils.putString("UPDATE", DateUtils.today());
                }
            }
        });
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public void setActionListener(@NonNull UpdateActionListener listener) {
        actionListener = listener;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public interface UpdateActionListener {
        void onConfirm();

        void onCancel();
    }
}
