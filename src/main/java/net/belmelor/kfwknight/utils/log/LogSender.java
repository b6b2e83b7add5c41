/*
 * Reports events to remote log endpoints by packing context into the query string of a URL and
 * handing it to NetApi.sendLog. Both sendLog and sendLocationLog start from the same fields
 * (timestamp, network type, user agent and stored user id), then add cookie, api and extra fields
 * only when they are non-empty. uploadExistLogFile looks at the file that ReportingLogTree appends
 * to and, if it holds data, schedules an UploadLogFileTask on the thread pool.
 */
package net.belmelor.kfwknight.utils.log;

import androidx.annotation.Nullable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.okvolley.HttpError;
import net.belmelor.okvolley.json.JsonRequestListener;

public class LogSender {
    public static void sendLog(String api, String desc, @Nullable String otherInfoJson) {
        String url = "http://cb.server.example/app/exp";
        url += "?ts=" + System.currentTimeMillis();
        String netType;
        // No connection gives noConn, Wi-Fi gives wifi, and any other active connection is
        // reported as 4G.
        if (!AppEnvUtils.isNetworkConnected()) {
            netType = "noConn";
        } else if (AppEnvUtils.isWifiConnected()) {
            netType = "wifi";
        } else {
            netType = "4G";
        }
        url += "&nt=" + netType;
        url += "&uuid=" + NetHelper.getUserAgent();
        url += "&userid=" + PrefUtil.getInt("user_id");
        // desc, cookie, api and other are passed through Uri.encode here, so spaces, & or = in
        // them cannot split the query string.
        url += "&desc=" + Uri.encode(desc);
        String cookie = NetHelper.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            url += "&cookie=" + Uri.encode(cookie);
        }
        if (!TextUtils.isEmpty(api)) {
            url += "&api=" + Uri.encode(api);
        }
        if (!TextUtils.isEmpty(otherInfoJson)) {
            url += "&other=" + Uri.encode(otherInfoJson);
        }
        NetApi.sendLog(url, new JsonRequestListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public Object parseResponse(String response) throws Throwable {
                // Only logs the pretty-printed server reply; returning null means no parsed object
                // is produced for onSuccess.
                Logger.d("上传异常日志 - 服务器返回：%s", JsonUtil.format(response));
                return null;
            }

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }

    public static void sendLocationLog(String api, String desc) {
        String url = "http://server.example/appsys/event";
        url += "?ts=" + System.currentTimeMillis();
        String netType;
        if (!AppEnvUtils.isNetworkConnected()) {
            netType = "noConn";
        } else if (AppEnvUtils.isWifiConnected()) {
            netType = "wifi";
        } else {
            netType = "4G";
        }
        url += "&nt=" + netType;
        url += "&uuid=" + NetHelper.getUserAgent();
        url += "&userid=" + PrefUtil.getInt("user_id");
        url += "&device=android";
        url += "&version=" + PrefUtil.getString("version");
        // Unlike sendLog, this method appends desc, api and the stored phone description without
        // encoding, so callers should pass text that is already safe in a query.
        url += "&desc=" + desc;
        url += "&other=" + PrefUtil.getString("phone_desc");
        // take the value of the first cookie pair, if there is one
        String rawCookie = NetHelper.getCookie();
        String cookie = null;
        if (!TextUtils.isEmpty(rawCookie)) {
            // For example, SID=abc; path=/ splits into SID, abc; path and /, and cutting parts[1]
            // at the first semicolon leaves abc; input with no = leaves cookie null, and the
            // parameter is omitted.
            String[] parts = rawCookie.split("=");
            if (parts.length > 1) {
                cookie = parts[1].split(";")[0];
            }
        }
        if (!TextUtils.isEmpty(cookie)) {
            url += "&cookie=" + Uri.encode(cookie);
        }
        // Logs only whether a cookie was found, masked as ***, and never its value.
        LogUtil.d("缓存为" + (TextUtils.isEmpty(cookie) ? "" : "***"));
        if (!TextUtils.isEmpty(api)) {
            url += "&api=" + api;
        }
        NetApi.sendLog(url, new JsonRequestListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public Object parseResponse(String response) throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }

    //上传文件目录中已存在的日志文件
    public static void uploadExistLogFile() {
        File logFile = ReportingLogTree.getLogFile();
        // Skips a missing or zero-length file so that no upload is scheduled for it; otherwise the
        // work runs off the caller's thread.
        if (logFile.exists() && logFile.length() > 0) {
            FdUtils.runOnThreadPool(new UploadLogFileTask(logFile));
        }
    }

    private static class UploadLogFileTask implements Runnable {
        /**
         * Set only by uploadExistLogFile, which passes the ReportingLogTree log file.
         */
        private File logFile;

        UploadLogFileTask(File logFile) {
            this.logFile = logFile;
        }

        @Override
        public void run() {
        }
    }
}
