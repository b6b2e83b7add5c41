/*
 * Uploads one photo file through QiniuUploader and reports through UploadCallback: onUrl with the
 * URL or null, then onResult. A progress dialog shows while the upload runs. Every 10 seconds, a
 * still-running upload brings up a warning dialog offering to keep waiting or to save the photo
 * locally. Choosing to save reports failure at once and sets savedLocally, which stops the
 * upload's own result from sending a second onResult.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.annotation.Nullable;

import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.qiniu.QiniuUploader;

public class UploadPhotoAction extends BaseOrderAction {
    /**
     * Delay before the first warning and between warnings after each continue; 10000 ms is 10 s.
     */
    private static final int RETRY_DELAY_MS = 10000;

    private String filePath;
    private Context context;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private UploadCallback callback;
    /**
     * Set by execute and cleared by the upload's result; it blocks a second execute meanwhile, and
     * the warning runnable checks it so no dialog appears once the upload has answered.
     */
    private boolean uploading;
    /**
     * Once set, a late successful upload still delivers its URL through onUrl, but no
     * onResult(true) follows.
     */
    private boolean savedLocally;

    public UploadPhotoAction(Context context, String filePath, OrderInfo orderInfo, UploadCallback callback) {
        super(orderInfo);
        this.context = context;
        this.callback = callback;
        this.filePath = filePath;
    }

    private void dismissProgressDialog() {
        DialogUtils.dismissDialog(progressDialog);
    }

    private void notifyResult(boolean success) {
        if (callback != null)
            callback.onResult(success);
    }


    /**
     * The scheduled runnable is not cancelled when the upload ends; the uploading check keeps it
     * silent. The warning dialog is built once per instance and reshown afterwards, also on a
     * later execute.
     */
    private void showNetworkWarning(final Runnable fallback) {
        final Runnable self = new Runnable() {
            @Override
            public void run() {
                if (!uploading) return;
                if (alertDialog != null) {
                    DialogUtils.showSafely(alertDialog);
                } else {
                    // Continue reschedules this same runnable, so the warning returns every 10 s
                    // while the upload lasts.
                    final Runnable retry = this;
                    alertDialog = DialogUtils.showActionDialog(context, "提示", "当前网络状况不佳，建议暂存图片！", false,
                            "继续上传",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.runOnMainThreadDelayed(retry, RETRY_DELAY_MS);
                                }
                            },
                            "暂存图片",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The fallback reports failure right away. A later success
                                    // then gives onUrl(null), onResult(false), and finally
                                    // onUrl(url) with no second onResult.
                                    savedLocally = true;
                                    dismissProgressDialog();
                                    if (fallback != null)
                                        fallback.run();
                                }
                            });
                }
            }
        };
        AppUtils.runOnMainThreadDelayed(self, RETRY_DELAY_MS);
    }

    private void showProgressDialog() {
        progressDialog = DialogUtils.showProgress(progressDialog, context);
    }

    @Override
    public void execute() {
        if (uploading) return;
        uploading = true;
        showProgressDialog();
        // The result handler dismisses both the progress and the warning dialog before reporting
        // anything.
        QiniuUploader.upload(filePath, true, new net.belmelor.kfwknight.utils.qiniu.UploadCallback() {
            @Override
            public void onResult(boolean success, String url) {
                dismissProgressDialog();
                DialogUtils.dismissDialog(alertDialog);
                // Cleared before reporting, so a callback may call execute again without being
                // blocked.
                uploading = false;
                if (success) {
                    if (callback != null)
                        callback.onUrl(url);
                    if (!savedLocally)
                        notifyResult(true);
                } else if (!savedLocally) {
                    if (callback != null)
                        callback.onUrl(null);
                    notifyResult(false);
                }
            }
        });
        // Started right after the upload call; the fallback sends the same failure report the
        // upload itself would send.
        showNetworkWarning(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onUrl(null);
                notifyResult(false);
            }
        });
    }

    /**
     * onUrl gets null on failure or when the user saves locally; onResult reports overall
     * success.
     */
    public interface UploadCallback {
        void onResult(boolean success);

        void onUrl(@Nullable String url);
    }
}
