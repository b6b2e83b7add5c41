/*
 * Turns a JSON HTTP response into a typed response object and routes it to subclass hooks. The
 * request library calls onRequestStart, then parseResponse with the raw text, then onSuccess or
 * onError. parseResponse keeps the raw text in responseText so that onSuccess can hand it to
 * onDataParsed. The target type comes from the type argument given to this class, and a shared
 * Gson instance parses it. Results are dropped when the context is a finishing Activity, and parse
 * failures and slow requests can be uploaded under logTag.
 */
package net.belmelor.kfwknight.net;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.GaoDeBaseResponse;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.log.LogUploader;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.RetryPolicy;
import net.belmelor.okvolley.json.ResponseResult;
import net.belmelor.okvolley.json.ResponseCallback;

/**
 * Subclasses must extend this class directly with a concrete type argument, for example an
 * anonymous new BaseJsonCallback<Foo>(ctx) {}, because the response type is read from the direct
 * generic superclass.
 */
public abstract class BaseJsonCallback<T extends GaoDeBaseResponse> implements ResponseCallback<T> {

	protected static final Gson gson = new Gson();

	/**
	 * 获取请求名称，用于打印请求名称和耗时
	 */
	protected String getRequestName() {
		return "";
	}

	protected final Context context;
	private long requestStartTime;
	protected String responseText;
	/**
	 * Null until setLogTag is called, and passed as it is to every exception upload.
	 */
	private String logTag;

	protected abstract void onDataParsed(T data, String responseText);
	protected void onStart() {
	}
	protected void onResponseHeaders(Map<String, String> headers) {
	}
	protected void onBeforeCallback() {
	}
	protected void onEmptyResponse() {
	}
	protected void onFailure() {
	}
	protected boolean isToastSuppressed() {
		return false;
	}
	protected boolean isLoggingEnabled() {
		return true;
	}
	protected boolean handleResultEvenIfActivityFinished() {
		return false;
	}

	public BaseJsonCallback(Context context) {
		this.context = context;
	}

	private Type getResponseType() {
		// If the direct superclass is not parameterized, this cast throws ClassCastException.
		ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
		return genericSuperclass.getActualTypeArguments()[0];
	}

	protected Class<T> getResponseClass() {
		try {

			// A parameterized argument such as List<Foo> is not a Class, so the cast fails and the
			// null result sends parseResponse down the Type-based path.
			return (Class<T>) getResponseType();
		} catch (ClassCastException e) {
			return null;
		}
	}

	protected Type getCanonicalType() {
		return $Gson$Types.canonicalize(getResponseType());
	}

	public RetryPolicy getSpecialRetryPolicy() {
		return null;
	}

	private boolean canDeliverResult() {
		// An override that returns true delivers results even to a finishing Activity.
		if (handleResultEvenIfActivityFinished()) {
			return true;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				Logger.error("the activity " + context.getClass().getSimpleName() + " is finished , will not execute all method about " + getRequestName() + " response.");
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onRequestStart() {
		onStart();
		// The start time is taken after onStart, so the logged cost leaves out the subclass hook.
		requestStartTime = System.currentTimeMillis();
	}

	@Override
	public T parseResponse(String result) throws Throwable {
		Logger.info(getRequestName() + " cost time = " + (System.currentTimeMillis() - requestStartTime));
		Logger.debug(getRequestName() + result);
		T t;
		try {
			// Kept on the instance because onSuccess later passes it to onDataParsed; a new
			// request on the same callback overwrites it.
			this.responseText = result;
			Class<T> clazz = getResponseClass();
			if (clazz == null) {
				t = gson.fromJson(result, getCanonicalType());
			} else {
				t = gson.fromJson(result, clazz);
			}
			return t;
		} catch (JsonSyntaxException | ClassCastException e) {
			e.printStackTrace();
			Logger.error(e.toString());
			if (!isToastSuppressed()) {
				ToastHelper.showDefault("");
			}
			if (isLoggingEnabled() && AppEnvUtils.isPrivacyAgreed()) {
				// Json解析失败
				LogUploader.uploadExceptionLog(logTag, "", String.format("{message:\"%s\"}", e.getMessage()));
			}
		}
		return null;
	}

	@Override
	public final void onSuccess(ResponseResult<T> response) {
		long costTime = response.costTime;
		Logger.info(getRequestName() + " cost time = %sms", costTime);

		// This check runs before canDeliverResult, so a slow request is uploaded even when its
		// result is then dropped. Example: with a threshold of 3000 and a cost of 3500 it uploads,
		// but with a cost of exactly 3000 it does not.
		if (isLoggingEnabled() && costTime > OnlineConfig.getSlowConnTimeMillis()) {
			// 请求耗时过长
			LogUploader.uploadExceptionLog(logTag, "", String.format("{costTime:%d}", costTime));
		}
		if (!canDeliverResult()) {
			return;
		}
		onBeforeCallback();
		onResponseHeaders(response.headers);

		T t = response.body;
		if (t == null) {
			onEmptyResponse();
			return;
		}
		Logger.debug(getRequestName() + " respcd = " + t.getInfocode());
		// Only the infocode string "10000" counts as success; a parsed body with any other code
		// goes to onFailure.
		switch (t.getInfocode()) {
			case "10000":
				onDataParsed(t, responseText);
				break;
			default:
				onFailure();
				break;
		}
	}

	protected void onDataReceived(T t) {
	}

	@Override
	public final void onError(OkVolleyError error) {
		Logger.info(getRequestName() + " cost time = " + (System.currentTimeMillis() - requestStartTime));
		if(error!=null) {
			Logger.error(error.toString());
		}
		if (!canDeliverResult()) {
			return;
		}
		onBeforeCallback();
		// Zero is used when the error object is null.
		int statusCode=0;
		if(error!=null)
		{
			statusCode=error.statusCode;
		}
		showError(statusCode);
		onFailure();
	}

	protected void showError(int statusCode) {
		if (isToastSuppressed()) {
			return;
		}
		// With no connection a fixed message is shown; otherwise the status code itself is the
		// toast text, so 404 shows "404".
		if (!AppEnvUtils.isNetworkConnected()) {
			ToastHelper.show("网络连接不可用,请检查网络设置");
		} else {
			ToastHelper.show(statusCode+ "");
		}
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}
}
