/*
 * Uploads a local file to cloud storage and reports the stored address to a callback. upload can
 * first compress the image on a background thread. uploadWithToken then hashes the file and asks
 * the app's API for an upload token keyed by that hash, and putFile sends the file through one
 * shared UploadManager. The manager and its configuration are built lazily in a holder class on
 * first use, aimed at the configured upload host when one is set. Failure paths report success as
 * false.
 */
package net.belmelor.kfwknight.utils.qiniu;

import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;

import api.ApiRequests;
import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.QiNiuToken;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.HashUtils;
import net.belmelor.kfwknight.utils.LogUtils;

import org.json.JSONObject;

import top.zibin.luban.Luban;

public class QiniuUploader {

    /**
     * A nested holder means the configuration and manager are created only when uploadManager()
     * first touches this class, and only once, under the JVM's class-initialization rules.
     */
    private static class UploaderHolder {
        /**
         * 配置
         */
        static Configuration configuration = withUploadHost(new Configuration.Builder())
                .connectTimeout(30)
                .build();
        private static UploadManager uploadManager = new UploadManager(configuration);
    }

    /**
     * Posts to the upload host setting (ApiRequests.getUploadHost) when there is one; otherwise the
     * SDK's own zone.
     */
    static Configuration.Builder withUploadHost(Configuration.Builder builder) {
        // When set, the authority of this host (host and optional port) becomes the only upload
        // host, and HTTPS is on only when the scheme is exactly "https".
        String host = ApiRequests.getUploadHost();
        if (TextUtils.isEmpty(host)) {
            return builder;
        }
        Uri uri = Uri.parse(host);
        return builder.zone(new FixedZone(new String[]{uri.getAuthority()})).useHttps("https".equals(uri.getScheme()));
    }

    private static UploadManager uploadManager() {
        return UploaderHolder.uploadManager;
    }

    /**
     * Runs off the UI thread. Luban compresses the image, leaving files under 500 KB as they are,
     * and the token request then starts back on the UI thread. A compression error reports failure
     * with the original path in place of a url.
     */
    private static void compressAndUpload(String filePath, UploadCallback callback) {
        try {
            List<File> files = Luban.with(KfwApplication.getApp())
                    .ignoreBy(500)
                    .load(filePath)
                    .get();

            AppUtils.runOnUiThread(() -> uploadFirstFile(files, callback));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.runOnUiThread(() -> notifyFailure(callback, filePath));
        }
    }

    /**
     * Only one path was loaded, so the first file is the compressed result.
     */
    private static void uploadFirstFile(List<File> files, UploadCallback callback) {
        File file = files.get(0);
        uploadWithToken(file, callback);
    }

    private static void notifyFailure(UploadCallback callback, String filePath) {
        callback.onResult(false, filePath);
    }

    public static void upload(String filePath, boolean compress, UploadCallback callback) {
        if (compress) {
            // Without compression, the token request starts directly on the caller's thread.
            AppUtils.runInBackground(() -> compressAndUpload(filePath, callback));
        } else {
            uploadWithToken(new File(filePath), callback);
        }
    }

    public static void uploadWithToken(File file, UploadCallback callback) {
        // The MD5 both goes to the token API and becomes the storage key, so files with identical
        // content upload to the same key.
        String md5 = HashUtils.getFileMd5(file);
        ApiService.getQiniuToken(md5, new BaseResponseCallback<DataResponse<QiNiuToken>>(KfwApplication.getApp()) {
            @Override
            protected void onSuccessButNotOk(DataResponse<QiNiuToken> dataResp) {
                if (callback != null)
                    callback.onResult(false, null);
            }

            @Override
            protected void onFailure() {
                if (callback != null)
                    callback.onResult(false, null);
            }

            @Override
            protected String getHttpTaskName() {
                return "获取七牛token";
            }

            @Override
            protected void onSuccess(DataResponse<QiNiuToken> dataResp, String responseJson) {
                QiNiuToken qiNiuToken = dataResp.getData();
                if (qiNiuToken == null) {
                    if (callback != null)
                        callback.onResult(false, null);
                } else {
                    LogUtils.d("准备上传图片！");
                    QiniuUploader.putFile(file, md5, qiNiuToken.getToken(), qiNiuToken.getPrefix(), callback);
                }
            }
        });
    }

    /**
     * The cancellation signal reads this upload's own flag, so a failed upload does not cancel
     * other uploads in progress.
     */
    private static void putFile(File file, String key, String token, String prefix, UploadCallback callback) {
        final boolean[] cancelled = {false};
        // The UploadOptions are positional: no custom params, no MIME type, no CRC check and no
        // progress handler, only the cancellation signal.
        uploadManager().put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (callback != null) {
                            // A null info counts as a failure.
                            boolean success = info != null && info.isOK();
                            if (!success) {
                                cancelled[0] = true;
                            }
                            // On success the callback gets prefix + key; for example, prefix
                            // "img/" with key "abc" gives "img/abc".
                            callback.onResult(success, success ? prefix + key : null);
                        }
                        Logger.d("url : %s", prefix + key);
                    }
                }, new UploadOptions(null, null, false,
                        null, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return cancelled[0];
                    }
                }));
    }

    private QiniuUploader() {

    }
}
