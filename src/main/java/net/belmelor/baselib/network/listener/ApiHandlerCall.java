/*
 * Callback contract through which ApiHandler hands each request's lifecycle to request-specific
 * code: onHttpStart at start, parseResponse to build the model, then the shouldHandleResult gate,
 * onBeforeHandleResult, and one outcome path chosen by success, failure or respcd.
 */
package net.belmelor.baselib.network.listener;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.Map;

import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.HttpRetryPolicy;

/**
 * Callbacks driven by ApiHandler. None run after shouldHandleResult returns false, except
 * getHttpTaskName for logging.
 */
public interface ApiHandlerCall <DATA>{
  boolean ignoreTips();

  boolean shouldHandleResult(Context context);

  String getHttpTaskName();

  /**
   * Throwing JsonParseException makes ApiHandler log it, tip and return null.
   */
  DataResponse<Data<DATA>> parseResponse(String json) throws JsonParseException;

  HttpRetryPolicy getSpecialRetryPolicy();

  void onLoginError(DataResponse<Data<DATA>> model, String api);

  void onBeforeHandleResult();

  void onSuccess(@NonNull DataResponse<Data<DATA>> model, String json);

  void onSuccessButNotOk(DataResponse<Data<DATA>> model);

  void onHandleHeaders(Map<String, String> headers);

  void onFailure();

  void onShowRespErrorDialog(DataResponse<Data<DATA>> model, Context context);

  void onHttpStart();

  void onModelDataEmpty();
}
