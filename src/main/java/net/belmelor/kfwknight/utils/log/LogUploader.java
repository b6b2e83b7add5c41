/*
 * Reports app events and exceptions by building a GET URL whose query carries a timestamp, network
 * type, user agent, stored user id and other device fields. The URL goes to
 * ApiService.requestUrlStripped with callbacks that do nothing with the outcome. The two upload
 * methods build the query the same way but differ in which values are URL-encoded and how the
 * cookie is sent. uploadCachedLog schedules a background task only when the file FileLogger writes
 * exists and is non-empty.
 */
package net.belmelor.kfwknight.utils.log;

import android.net.Uri;
import android.text.TextUtils;

import api.ApiRequests;

import androidx.annotation.Nullable;

import app.json.JsonUtils;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DeviceInfo;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.json.ResponseCallback;
import net.belmelor.okvolley.json.ResponseResult;

public class LogUploader {

  public static void sendEventLog(String event, String desc) {

    String url =
      "http://service.example/appsys/event" +
        "?ts=" + System.currentTimeMillis();


    String netEnv;
    // Any connection that is not Wi-Fi is reported as 4G, whatever its actual transport.
    if (!AppEnvUtils.isNetworkConnected()) {
      netEnv = "noConn";
    } else if (AppEnvUtils.isWifiConnected()) {
      netEnv = "wifi";
    } else {
      netEnv = "4G";
    }

    url += "&nt=" + netEnv;

    String ua = DeviceInfo.getUserAgent();

    url += "&uuid=" + ua;

    url += "&userid=" + SharedPrefsUtils.getInt("user_id");

    url += "&device=android";

    url += "&version=" + SharedPrefsUtils.getString("version");

    url += "&desc=" + desc;

    url += "&other=" + SharedPrefsUtils.getString("phone_desc");

    String cookie = ApiRequests.getCookie();
    // Takes the text between the first and second '=' and then cuts it at the first ';'. For
    // "SID=abc; Path=/" the parts are "SID", "abc; Path" and "/", which gives "abc". A null cookie
    // or one without '=' yields null, and the parameter is left out.
    String[] cookieParts = cookie == null ? new String[0] : cookie.split("=");
    String cookieValue  = cookieParts.length > 1 ? cookieParts[1].split(";", -1)[0] : null;

    if (!TextUtils.isEmpty(cookieValue))
      url += "&cookie=" + Uri.encode(cookieValue);

    // Logs only whether a cookie value was found, masked as ***, never the value itself.
    LogUtils.log("缓存为" + (TextUtils.isEmpty(cookieValue) ? "" : "***"));

    if (!TextUtils.isEmpty(event))
      url+= "&api="+event;
    ApiService.requestUrlStripped(url, new ResponseCallback() {
      @Override
      public void onRequestStart() {

      }

      @Override
      public Object parseResponse(String res) throws Throwable {

        return null;
      }

      @Override
      public void onSuccess(ResponseResult result) {

      }

      @Override
      public void onError(OkVolleyError error) {

      }
    });

  }


  public static void uploadExceptionLog(String event, String desc, @Nullable String exp) {
    String url = "http://cb.service.example/app/exp?ts=" + System.currentTimeMillis();

    String netEnv;
    if (!AppEnvUtils.isNetworkConnected()) {
      netEnv = "noConn";
    } else if (AppEnvUtils.isWifiConnected()) {
      netEnv = "wifi";
    } else {
      netEnv = "4G";
    }

    url += "&nt=" + netEnv;

    String ua = DeviceInfo.getUserAgent();

    url += "&uuid=" + ua;

    url += "&userid=" + SharedPrefsUtils.getInt("user_id");

    url += "&desc=" + Uri.encode(desc);

    // Unlike sendEventLog, this encodes and sends the whole cookie string rather than only its
    // first value.
    String csessionId = ApiRequests.getCookie();
    if (!TextUtils.isEmpty(csessionId))
      url += "&cookie=" + Uri.encode(csessionId);

    if (!TextUtils.isEmpty(event))
      url += "&api=" + Uri.encode(event);

    if (!TextUtils.isEmpty(exp))
      url += "&other=" + Uri.encode(exp);

    ApiService.requestUrlStripped(url, new ResponseCallback() {
      @Override
      public void onRequestStart() {

      }

      @Override
      public Object parseResponse(String res) throws Throwable {
        // The server response is only logged, and returning null leaves no parsed result for
        // onSuccess.
        Logger.log("上传异常日志 - 服务器返回：%s", JsonUtils.formatJson(res));
        return null;
      }

      @Override
      public void onSuccess(ResponseResult result) {

      }

      @Override
      public void onError(OkVolleyError error) {

      }
    });
  }


  public static void uploadCachedLog() {
    File logFile = FileLogger.getLogFile();

    // Skips scheduling when there is nothing to upload; the path comes from FileLogger, so both
    // sides agree on the file's location.
    if (logFile.exists() && logFile.length() > 0) {
      AppUtils.runInBackground(new CacheFileTask(logFile));
    }

  }

  private static class CacheFileTask implements Runnable {

    private File file;

    CacheFileTask(File file) {
      this.file = file;
    }

    @Override
    public void run() {
    }
  }
}
