/*
 * Uploads one photo file as an order step, with a progress dialog and a ten-second watchdog.
 * handleOrder starts FileUploader and schedules a check; if the upload is still running, a warning
 * dialog offers to keep waiting another ten seconds or to store the photo locally. Results go
 * through PhotoUploadCallback rather than the handler chain: onUploadResult with a URL or null,
 * then onRunNextStep with the outcome. savedLocally stops a late completion from advancing the
 * step a second time.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import java.io.File;

import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.qiniu.FileUploader;
import net.belmelor.kfwknight.utils.qiniu.FileUploaderCallback;

public class OrderPhotoUploader extends OrderHandler {

    /**
     * Delay before the first watchdog check and before each re-check after the user chooses to
     * keep uploading.
     */
    private static final int TIMEOUT_MILLIS = 10 * 1000;

    private Context context;
    private ProgressDialog progressDialog;
    private PhotoUploadCallback callback;
    /**
     * Set once the user chooses local storage. The timeout path has then already reported null and
     * a failed next step.
     */
    private boolean savedLocally;
    private String picPath;
    /**
     * Blocks a second upload while one runs, and tells the watchdog whether it still has work.
     */
    private boolean uploadingPic;
    /**
     * Created once and shown again on later timeouts instead of building a new dialog.
     */
    private AlertDialog delayUploadDialog;

    public OrderPhotoUploader(Context context, String picPath,
                              OrderCompat order, PhotoUploadCallback callback) {
        super(order);
        this.context = context;
        this.callback = callback;
        this.picPath = picPath;
    }

    @Override
    public void handleOrder() {
        if (!uploadingPic) {
            uploadingPic = true;
            showProgressDialog();
            FileUploader.upload(new File(picPath), new FileUploaderCallback() {
                @Override
                public void onCompleted(boolean success, String picUrl) {
                    dismissProgressDialog();
                    DialogHelper.dismiss(delayUploadDialog);
                    uploadingPic = false;
                    // A successful URL is reported even after local storage was chosen, but the
                    // next step runs only if it was not. A failure after local storage reports
                    // nothing.
                    if (success) {
                        if (callback != null) {
                            callback.onUploadResult(picUrl);
                        }
                        if (!savedLocally) {
                            runNextStep(true);
                        }
                    } else if (!savedLocally) {
                        if (callback != null) {
                            callback.onUploadResult(null);
                        }
                        runNextStep(false);
                    }
                }
            });
            // The watchdog is scheduled only after the upload starts. onTimeout runs only from the
            // store-locally button.
            runOnUploadPicTimeout(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onUploadResult(null);
                    }
                    runNextStep(false);
                }
            });
        }
    }

    private void runNextStep(boolean uploadSuccess) {
        if (callback != null) {
            callback.onRunNextStep(uploadSuccess);
        }
    }

    private void runOnUploadPicTimeout(final Runnable onTimeout) {
        FdUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the upload finished within the delay, uploadingPic is false and the check
                // does nothing.
                if (uploadingPic) {
                    if (delayUploadDialog != null) {
                        DialogHelper.show(delayUploadDialog);
                    } else {
                        // this is the watchdog Runnable itself, so the keep-uploading button
                        // re-arms the same check rather than restarting the upload.
                        final Runnable retryTask = this;
                        delayUploadDialog = DialogHelper.showWarningDialog(context,
                                "\u63d0\u793a",
                                "\u5f53\u524d\u7f51\u7edc\u72b6\u51b5\u4e0d\u4f73\uff0c\u5efa\u8bae\u6682\u5b58\u56fe\u7247\uff01",
                                false, "\u7ee7\u7eed\u4e0a\u4f20", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FdUtils.postDelayed(retryTask, TIMEOUT_MILLIS);
                                    }
                                }, "\u6682\u5b58\u56fe\u7247", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Set before onTimeout runs, so a later failure from the
                                        // still-running upload is not reported again.
                                        savedLocally = true;
                                        dismissProgressDialog();
                                        if (onTimeout != null) {
                                            onTimeout.run();
                                        }
                                    }
                                });
                    }
                }
            }
        }, TIMEOUT_MILLIS);
    }

    private void showProgressDialog() {
        progressDialog = DialogHelper.showProgressDialog(progressDialog, context);
    }

    private void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    /**
     * onUploadResult receives the URL or null. onRunNextStep is called after it on success,
     * failure or local storage.
     */
    public interface PhotoUploadCallback {
        void onRunNextStep(boolean uploadSuccess);

        void onUploadResult(@Nullable String picUrl);
    }
}
