/*
 * Adapts the HTTP library's JSON listener to the app's response envelope: onRequestStart,
 * parseResponse, then onSuccess or onError each forward to an ApiHandlerCall obtained once from
 * the provider. The optional network monitor is registered at request start and removed once a
 * body is parsed, and the optional log handler receives parse errors and slow-call reports.
 * parseResponse stores the raw JSON in a field that onSuccess later passes on, so for one instance
 * the two must run in that order. Results are dropped whenever the call's shouldHandleResult
 * rejects the context.
 */
package net.belmelor.baselib.network.listener;

import android.content.Context;

import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.HttpError;
import net.belmelor.okvolley.json.JsonRequestListener;
import net.belmelor.okvolley.json.JsonResponse;

public class ApiHandler<DATA> implements JsonRequestListener<DataResponse<Data<DATA>>> {

  private final NetworkMonitorHandler networkMonitorHandler;
  private final ApiLogHandler apiLogHandler;
  private final ApiHandlerCall<DATA> apiHandlerCall;
  private final Context context;

  private String api;
  private String responseJson;

  /**
   * Fails fast on a null provider or a null call; the monitor and log handlers may be null and are
   * null-checked at each use.
   */
  public ApiHandler(Context context, String api, ApiHandlerProvider<DATA> provider) {
    if (provider == null) {
      throw new NullPointerException("provider cannot be null");
    }
    this.apiHandlerCall = provider.getApiHandlerCall();
    if (apiHandlerCall == null) {
      throw new NullPointerException("provider.getApiHandlerCall() cannot return null");
    }
    this.api = api;
    this.context = context;
    this.networkMonitorHandler = provider.getNetworkMonitorHandler();
    this.apiLogHandler = provider.getApiLogHandler();
  }

  @Override public final DataResponse<Data<DATA>> parseResponse(String json) throws Throwable {

    if (networkMonitorHandler != null && networkMonitorHandler.shouldCheckNetwork()) {
      networkMonitorHandler.removeMonitor(this);
    }


    try {
      Logger.d(apiHandlerCall.getHttpTaskName() + " - 服务器返回：\n" + JsonUtil.format(json));
      this.responseJson = json;

      return apiHandlerCall.parseResponse(json);
    } catch (JsonParseException | ClassCastException e) {
      // Parse failures are swallowed, and the null returned below sends a later onSuccess down the
      // onModelDataEmpty path. ClassCastException is caught too, e.g. from BaseApiListener's
      // reflective type lookup.
      e.printStackTrace();
      if (apiLogHandler != null && apiLogHandler.shouldSendLog()) {
        apiLogHandler.sendParseErrorLog(api, "Json数据异常",
            String.format("{message:\"%s\"}", e.getMessage()));
      }
      if (!apiHandlerCall.ignoreTips()) {
        Tips.tipShort("数据异常");
      }
    }

    return null;
  }

  @Override
  public final void onSuccess(JsonResponse<DataResponse<Data<DATA>>> response) {
    final long costTime = response.networkTimeMs;

    Logger.i(apiHandlerCall.getHttpTaskName() + " cost time = %sms", costTime);
    // Checked before shouldHandleResult, so slow calls are reported even when the result is then
    // dropped.
    if (apiLogHandler != null && apiLogHandler.shouldSendSlowLog(costTime)) {
      apiLogHandler.sendSlowLog(api, "接口访问慢", Strings.format("{costTime:%d}", costTime));
    }
    if (!apiHandlerCall.shouldHandleResult(context)) {
      return;
    }

    apiHandlerCall.onBeforeHandleResult();
    apiHandlerCall.onHandleHeaders(response.headers);//处理http header

    final DataResponse<Data<DATA>> model = response.model;
    // A null model, as parseResponse returns on bad JSON, or an envelope without data stops here,
    // before any respcd branch.
    if (model == null || model.getData() == null) {
      apiHandlerCall.onModelDataEmpty();
      return;
    }

    Logger.d(apiHandlerCall.getHttpTaskName() + " respcd = " + model.getRespcd());
    // Exactly one branch runs: only 0000 reaches onSuccess; every other code goes through
    // onSuccessButNotOk, with 2002 and 2100 also calling onLoginError and 2108 the error dialog.
    // Only the default branch tips resperr.
    switch (model.getRespcd()) {
      case "0000":
        apiHandlerCall.onSuccess(model, responseJson);
        // Even on success, a non-empty respmsg is shown as a short tip unless tips are suppressed.
        if (!apiHandlerCall.ignoreTips() && !Strings.isEmpty(model.getRespmsg())) {
          Tips.tipShort(model.getRespmsg());
        }
        break;
      case "2002"://未登录、登录已过期
      case "2100"://未登录、登录已过期
        apiHandlerCall.onSuccessButNotOk(model);
        apiHandlerCall.onLoginError(model, api);
        break;
      case "2400":
        apiHandlerCall.onSuccessButNotOk(model);
        break;
      case "2108":
        apiHandlerCall.onSuccessButNotOk(model);
        apiHandlerCall.onShowRespErrorDialog(model, context);
        break;
      default:
        if (!apiHandlerCall.ignoreTips() && !Strings.isEmpty(model.getResperr())) {
          Tips.tipShort(model.getResperr());
        }
        apiHandlerCall.onSuccessButNotOk(model);
        Logger.e("%s request is not ok！！ resperr : '%s' , respmsg : '%s'",
            apiHandlerCall.getHttpTaskName(),
            Strings.nonNull(model.getResperr()), Strings.nonNull(model.getRespmsg()));
        break;
    }
  }

  @Override public final void onError(HttpError error) {
    if (networkMonitorHandler != null && networkMonitorHandler.shouldCheckNetwork()) {
      networkMonitorHandler.onCheckHost();
    }

    if (!apiHandlerCall.shouldHandleResult(context)) {
      return;
    }

    apiHandlerCall.onBeforeHandleResult();
    apiHandlerCall.onFailure();

    if (apiHandlerCall.ignoreTips()) {
      return;
    }
    // A null error reports status 0; a 502 response, for example, yields a tip ending in (502).
    // Connectivity decides which of the two messages appears.
    int statusCode = error == null ? 0 : error.statusCode;
    if (BaseLib.isNetConnected()) {
      Tips.tipShort("服务器连接失败(" + statusCode + ")，请重试");
    } else {
      Tips.tipShort("网络连接不可用,请检查网络设置");
    }
  }

  /**
   * Registering here pairs with removeMonitor in parseResponse.
   */
  @Override public final void onRequestStart() {
    apiHandlerCall.onHttpStart();
    if (networkMonitorHandler != null && networkMonitorHandler.shouldCheckNetwork()) {
      networkMonitorHandler.addMonitor(this, api);
    }
  }
}
