/*
 * Uploads a local file to Qiniu cloud storage in two asynchronous steps. First the file's MD5 is
 * sent through NetApi to obtain an upload token and a URL prefix. Then the shared UploadManager
 * stores the file under that MD5 as its key. The callback, when not null, receives (false, null)
 * on every failure path, or (true, prefix + key) on success.
 */
package net.belmelor.kfwknight.utils.qiniu;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.QiNiuToken;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.net.util.MD5Util;

import org.json.JSONObject;

public class FileUploader {
    private FileUploader() {
    }

    /**
     * Holder class: the Configuration and UploadManager are built on the first call to
     * getUploadManager, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class ManagerHolder {
        static Configuration config = QiniuUploader.withUploadHost(new Configuration.Builder())
                .connectTimeout(30) // 链接超时
                .build();
        // 重用uploadmanager。一般地，只需要创建一个uploadmanager对象
        private static UploadManager uploadManager = new UploadManager(config);
    }

    private static UploadManager getUploadManager() {
        return ManagerHolder.uploadManager;
    }

    public static void upload(final File file, final FileUploaderCallback callback) {
        final String md5 = MD5Util.getMD5(file);
        // The listener's three failure hooks (network failure, a non-OK reply, and an OK reply
        // with no data) all report failure the same way.
        NetApi.getQiNiuToken(md5, new BaseHttpListener<DataResponse<QiNiuToken>>(KfwApplication.getApp()) {
            @Override
            protected void onSuccess(DataResponse<QiNiuToken> model, String raw) {
                QiNiuToken data = model.getData();
                // A successful reply without a token body is treated as a failure, because there
                // is nothing to upload with.
                if (data == null) {
                    if (callback != null) {
                        callback.onCompleted(false, null);
                    }
                    return;
                }
                LogUtil.d("准备上传图片！");
                upload(file, md5, data.getToken(), data.getPrefix(), callback);
            }

            @Override
            protected void onFailure() {
                if (callback != null) {
                    callback.onCompleted(false, null);
                }
            }

            @Override
            protected void onSuccessButNotOk(DataResponse<QiNiuToken> model) {
                if (callback != null) {
                    callback.onCompleted(false, null);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "获取七牛token";
            }
        });
    }

    private static void upload(final File file, String md5, String token, final String prefix, final FileUploaderCallback callback) {
        // The flag is a one-element array so the anonymous handler and the cancellation signal can
        // share a mutable value, since captured locals must be effectively final.
        final boolean[] cancelled = {false};
        // The MD5 is used as the storage key, so files with identical content map to the same key.
        getUploadManager().put(file, md5, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (callback != null) {
                            // A null ResponseInfo counts as failure, as does any response that is
                            // not OK.
                            boolean ok = info != null && info.isOK();
                            if (!ok) {
                                cancelled[0] = true;
                            }
                            // For example, prefix "p/" and key "k1" produce "p/k1".
                            callback.onCompleted(ok, ok ? prefix + key : null);
                        }
                        // Runs whether or not a callback exists, and also on failure.
                        Logger.d("url : %s", prefix + key);
                    }
                }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return cancelled[0];
                    }
                }));

    }

}
